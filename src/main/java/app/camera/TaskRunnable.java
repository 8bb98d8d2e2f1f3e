/*
 * Runs one of three deferred actions chosen by kind, using up to three stored objects. Kind 0
 * registers a capture listener together with its executor, kind 1 forwards a surface-prepared
 * event to a session callback, and any other kind delivers an API call result.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import cameraimpl.CaptureListener;
import capture.CallbackAdapters;
import capture.SessionCallbacks;
import http.ApiCallback;
import http.ApiResponse;
import http.CallAdapters;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class TaskRunnable
implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;


    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        Object value;

        switch (kind) {
            case 0: {
                CameraControlCore.CallbackSet listener = ((CameraControlCore)this.first).callbacks;
                value = this.second;
                CaptureListener callback = (CaptureListener)this.third;
                // The listener and its executor are added together, so the callback set's list and
                // map stay in step for the same callback.
                listener.listeners.add(callback);
                listener.executors.put(callback, (Executor) value);
                return;
            }

            case 1: {
                value = this.first;
                SessionCallbacks.surfacePrepared(((CallbackAdapters.Forwarder) value).callback, (CameraCaptureSession)this.second, (Surface) this.third);
                return;
            }
            default: {
                final CallAdapters.DispatchingCall.Relay callback = (CallAdapters.DispatchingCall.Relay)this.first;
                final ApiCallback callback2 = (ApiCallback) this.second;
                final ApiResponse response = (ApiResponse) this.third;
                // Cancellation is checked when the task runs, not when it was created. A call
                // canceled in between therefore reports an IOException with the message Canceled
                // instead of its response.
                if (callback.outer.delegate.isCanceled()) {
                    callback2.onFailure(callback.outer, new IOException("Canceled"));
                }
                else {
                    callback2.onResponse(callback.outer, response);
                }
            }
        }
    }
}
