// Stand-in for CameraX's androidx.camera.core.Preview (camera-core): the preview use case. The stand-in
// camera draws no preview, so the surface provider is never asked for a surface.
package androidx.camera.core;

public final class Preview extends UseCase {

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
