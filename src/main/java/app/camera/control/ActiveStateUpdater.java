/*
 * Applies one active/inactive change to a Camera2Control: on becoming active it posts any deferred
 * capture update, and on becoming inactive it cancels the outstanding completer.
 */
package app.camera.control;

import app.camera.CameraInternal;
import app.camera.CameraRunnable;
import app.camera.core.OperationCanceledException;

public final class ActiveStateUpdater implements Runnable {
  public final Camera2Control control;
  public final boolean active;

  public ActiveStateUpdater(Camera2Control control, boolean active) {
    this.control = control;
    this.active = active;
  }

  @Override
  public final void run() {
    // A repeated value does nothing, so posting the same state twice neither reposts nor cancels
    // anything.
    if (this.control.isActive != this.active) {
      this.control.isActive = this.active;
      if (this.control.isActive) {
        if (this.control.updatePending) {
          CameraInternal camera = this.control.camera;
          camera.executor.execute(new CameraRunnable(0, camera));
          this.control.updatePending = false;
        }
      } else if (this.control.completer != null) {
        this.control.completer.setException(new OperationCanceledException("The camera control has became inactive."));
        this.control.completer = null;
      }
    }
  }
}
