package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import android.util.Log;

/**
 * An {@link Executor} that ensures that all {@link Runnable} tasks submitted are executed in order
 * using the provided {@link Executor}, and sequentially such that no two will ever be running at
 * the same time.
 */
public final class SequentialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final SequentialExecutor.Drainer drainer = new SequentialExecutor.Drainer();

    // Worker states
    private static final int IDLE = 1;
    private static final int QUEUING = 2;
    private static final int QUEUED = 3;
    private static final int RUNNING = 4;

    /**
     * Starts IDLE, matching the constant values above.
     */
    public int state = 1;

    public long runCount = 0;

    public SequentialExecutor(Executor delegate) {
        if (delegate == null) throw new NullPointerException();
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        Runnable submittedTask;
        long oldRunCount;

        if (runnable == null) throw new NullPointerException();

        synchronized (queue) {
            // A drainer is already submitted or running and will poll this task, so the delegate
            // is not called again.
            if (state == 4 || state == 3) {
                queue.add(runnable);
                return;
            }

            // The snapshot lets the step after submission tell whether a drainer has started
            // since.
            oldRunCount = runCount;
            // Only the task that triggers a submission is wrapped, so removeLastOccurrence on
            // rejection finds this exact instance even if the same runnable is queued elsewhere.
            submittedTask = new SequentialExecutor.SequentialTask(runnable);
            queue.add(submittedTask);
            state = QUEUING;
        }

        try {
            delegate.execute(drainer);
        } catch (final RuntimeException | Error t) {

            synchronized (queue) {
                // Once QUEUED or RUNNING, a drainer may already own the queue, so the task is left
                // in place.
                boolean removed = (state == IDLE || state == QUEUING) && queue.removeLastOccurrence(submittedTask);
                // A rejection is swallowed only when the task could not be taken back out of the queue.
                if ((t instanceof RejectedExecutionException) && !removed) {
                    return;
                }
            }
            // Other exceptions, and rejections whose task was taken back out, reach the caller.
            throw t;
        }

        boolean alreadyMarkedSubmitted = state != QUEUING;
        if (alreadyMarkedSubmitted) {
            return;
        }
        synchronized (queue) {
            // someone else may have done this, check the run count
            boolean skipStateUpdate = oldRunCount != runCount;
            if (skipStateUpdate) {
                return;
            }
            // executor returned, not an exception - so we move state to QUEUED.
            // if someone else came along and is already in RUNNING - that is ok
            // since we have successfully submitted to the delegate.
            if (state == QUEUING) {
                state = QUEUED;
            }
        }
    }

    public final class Drainer implements Runnable {

        @Override
        public void run() {
            try {
                drainQueue();
            } catch (Error e) {
                synchronized (queue) {
                    state = IDLE;
                }
                throw e;
            }
        }

        public void drainQueue() {
            Runnable oldRunnable;
            boolean firstDrain = true;
            boolean interruptThread = false;
            try {
                while (true) {
                    synchronized (queue) {
                        if (firstDrain) {
                            // Another drainer owns the queue; a second one must not run tasks
                            // concurrently.
                            if (state == RUNNING) {
                                return;
                            }
                            runCount++;
                            state = RUNNING;
                            firstDrain = false;
                        }

                        oldRunnable = queue.poll();
                        if (oldRunnable == null) {
                            // An empty queue ends the session; IDLE makes the next execute submit
                            // a new drainer.
                            state = IDLE;
                            return;
                        }
                    }
                    // Clears the interrupt flag so one task's interrupt does not leak into the
                    // next. It is restored on exit.
                    interruptThread |= Thread.interrupted();

                    try {
                        oldRunnable.run();
                    } catch (final RuntimeException e) {
                        Log.e("SequentialExecutor", "Exception while executing runnable " + oldRunnable, e);
                    }
                }
            } finally {
                if (interruptThread) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static final class SequentialTask implements Runnable {
        public final Runnable runnable;

        public SequentialTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}
