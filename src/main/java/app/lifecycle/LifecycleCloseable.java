/*
 * A Closeable lifecycle observer: once registered, the annotation makes close() run when the
 * observed lifecycle reaches ON_DESTROY.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import u5.FeatureProvider;

public interface LifecycleCloseable extends LifecycleObserver, Closeable, FeatureProvider {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
