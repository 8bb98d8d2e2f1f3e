/*
 * Completes Camera2Control's outstanding completer when a capture result carries the matching tag.
 * It clears the field before resolving, so the completer is set only once.
 */
package app.camera.control;

import android.hardware.camera2.TotalCaptureResult;

import app.camera.CameraInternal;
import app.camera.impl.TagBundle;

import app.futures.FutureAdapter;

public final class CaptureCompletionListener implements CameraInternal.Task {
  public final Camera2Control control;

  public CaptureCompletionListener(Camera2Control control) {
    this.control = control;
  }

  @Override
  public final boolean onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
    FutureAdapter.Completer<Void> completer = null;
    // The pending update is done once a request tagged with its completer's hash comes back.
    if (this.control.completer != null) {
      Object tag = totalCaptureResult.getRequest().getTag();
      if (tag instanceof TagBundle) {
        // A tag that is present but not an Integer fails this cast; a missing entry or a different
        // hash leaves the completer in place.
        Integer integer = (Integer) ((TagBundle) tag).getTag("Camera2CameraControl");
        if (integer != null && integer.equals(this.control.completer.hashCode())) {
          completer = this.control.completer;
          this.control.completer = null;
        }
      }
    }

    if (completer != null) {
      completer.set(null);
    }

    // Always false, whether or not a completer matched.
    return false;
  }
}
