/*
 * Holds the state that a pending capture-options update shares: the active flag, the
 * update-pending flag and the completer that finishes when a tagged capture comes back.
 * setCompleter installs a new completer and either posts the update at once or leaves it pending
 * for ActiveStateUpdater. buildOptions tags the options with the completer's hash code so that
 * CaptureCompletionListener can match the result.
 */
package app.camera.control;

import java.util.concurrent.Executor;

import app.camera.CameraInternal;
import app.camera.CameraRunnable;
import app.camera.core.OperationCanceledException;
import app.camera.impl.OptionsBundle;
import app.camera.options.CaptureOptions;

import app.concurrent.SequentialExecutor;

import app.futures.FutureAdapter;

public final class Camera2Control {
  public final CameraInternal camera;
  public final Executor executor;
  public boolean isActive = false;
  public boolean updatePending = false;
  public final Object lock = new Object();
  public FutureAdapter.Completer<Void> completer;
  public CaptureOptions.Builder optionsBuilder = new CaptureOptions.Builder();
  public final CaptureCompletionListener captureListener = new CaptureCompletionListener(this);

  public Camera2Control(CameraInternal camera, SequentialExecutor executor) {
    this.camera = camera;
    this.executor = executor;
  }


  public final void setCompleter(FutureAdapter.Completer<Void> completer) {
    this.updatePending = true;
    // The new completer is stored before the old one is failed, so code reacting to that
    // cancellation already sees the replacement.
    FutureAdapter.Completer<Void> previous = this.completer;
    if (previous == null) {
      previous = null;
    }
    this.completer = completer;
    if (this.isActive) {
      CameraInternal cameraInternal = this.camera;
      cameraInternal.executor.execute(new CameraRunnable(0, cameraInternal));
      this.updatePending = false;
    }
    if (previous != null) {
      previous.setException(new OperationCanceledException("Camera2CameraControl was updated with new options."));
    }
  }

  public final CaptureOptions buildOptions() {
    synchronized (this.lock) {
      FutureAdapter.Completer<Void> completer = this.completer;
      if (completer != null) {
        // This hash code is the only link between a returning capture result and the completer it
        // should finish.
        this.optionsBuilder.bundle.put(CaptureOptions.TAG_KEY, completer.hashCode());
      }

      CaptureOptions.Builder builder = this.optionsBuilder;
      return new CaptureOptions(OptionsBundle.from(builder.bundle));
    }
  }
}
