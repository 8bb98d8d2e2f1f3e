/*
 * Turns capture callback events into the outcome of a FutureBridge.ResultSink. A completed capture
 * completes the sink with null, a cancellation fails it with CaptureException code 3, and a
 * failure fails it with code 2.
 */
package app.camera;

import capture.CaptureException;
import concurrent.FutureBridge;
import failure.CaptureError;
import impl.CameraResult;
import impl.CaptureCallback;

public final class RequestCallback extends CaptureCallback
{
    public final FutureBridge.ResultSink completer;

    @Override
    public final void onCaptureFailed(CaptureError failure)
    {
        // A null failure throws NullPointerException here, before the sink is touched.
        failure.getClass();

        String failureMessage = "Capture request failed with reason " + android.support.v4.media.b_2.A(1);
        completer.fail(new CaptureException(2, failureMessage, null));
    }


    public RequestCallback(FutureBridge.ResultSink completer)
    {
        this.completer = completer;
    }

    @Override
    public final void onCaptureCancelled()
    {
        completer.fail(new CaptureException(3, "Capture request is cancelled because camera is closed", null));
    }


    @Override
    public final void onCaptureCompleted(CameraResult result)
    {
        completer.complete(null);
    }
}
