// Stand-in for CameraX's androidx.camera.core.ImageCapture (camera-core): the still-capture use case,
// here only built and bound.
package androidx.camera.core;

public final class ImageCapture extends UseCase {

    ImageCapture() {
    }

    public static final class Builder {

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
