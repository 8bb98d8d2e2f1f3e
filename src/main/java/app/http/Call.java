package app.http;

import okhttp3.Request;

/**
 * A call that can be enqueued and canceled.
 */
public interface Call extends Cloneable {
    /** Returns the request of this call. */
    Request request();

    /**
     * The outcome is reported to responseCallback.
     */
    void enqueue(Callback responseCallback);

    boolean isExecuted();

    void cancel();

    interface CallFactory {
        Call newCall(Request request);
    }
}
