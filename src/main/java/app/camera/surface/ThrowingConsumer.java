/*
 * A Consumer whose accept throws for every input, whatever value is passed.
 */
package app.camera.surface;

public final class ThrowingConsumer<T> implements androidx.core.util.Consumer<T> {
    public ThrowingConsumer() {
    }

    @Override
    public final void accept(T t) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
