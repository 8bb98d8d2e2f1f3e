package app.concurrent;

/**
 * Clears the owner's pending value and, if one was still set, removes the owner
 * from the handler's callbacks.
 */
public final class CancelRunnable implements Runnable {
    public final TimeoutTask mTask;

    public CancelRunnable(TimeoutTask timeoutTask) {
        mTask = timeoutTask;
    }

    @Override
    public void run() {
        // getAndSet clears atomically, so only the caller that still saw a value removes the
        // callbacks.
        if (mTask.mOwner.mPending.getAndSet(null) != null) {
            mTask.mHandler.removeCallbacks(mTask.mOwner);
        }
    }
}
