/*
 * Callable that, when run, resolves the held request's key through Resolver.INSTANCE and returns
 * that result.
 */
package app.encoding;

import java.util.concurrent.Callable;

import lookup.Resolver;

public final class MetricsTask implements Callable {
    public final ResolveRequest task;

    public MetricsTask(ResolveRequest task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        return Resolver.INSTANCE.resolve(task.key);
    }
}
