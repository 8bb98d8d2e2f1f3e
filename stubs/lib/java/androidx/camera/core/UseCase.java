// Stand-in for CameraX's androidx.camera.core.UseCase (camera-core): the base of the use cases that
// ProcessCameraProvider binds. onStateAttached/onStateDetached are CameraX's own hooks for "the camera
// is open / closed for this use case".
package androidx.camera.core;

public abstract class UseCase {

    public void onStateAttached() {
    }

    public void onStateDetached() {
    }
}
