/*
 * Runs each submitted task at once on the calling thread, without queuing.
 */
package app.concurrent;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static volatile DirectExecutor INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
