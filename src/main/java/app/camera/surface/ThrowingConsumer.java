package app.camera.surface;

public final class ThrowingConsumer<T> implements f1.a_2<T> {
    public ThrowingConsumer() {
    }

    @Override
    public final void accept(T t) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
