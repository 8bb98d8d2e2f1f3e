package app.http;

import impl.CallImpl;

/**
 * A call that can be enqueued and canceled.
 */
public interface Call extends Cloneable {
    /** Returns the request of this call. */
    CaptureConfig request();

    /**
     * The outcome is reported to responseCallback.
     */
    void enqueue(Callback responseCallback);

    boolean isExecuted();

    void cancel();

    interface CallFactory {
        CallImpl newCall(CaptureConfig request);
    }
}
