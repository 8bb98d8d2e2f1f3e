/*
 * Closes the camera frame once barcode scanning ends. As an OnCompleteListener it runs on success
 * and on failure, so the frame is released either way; CameraX analysis delivers no further frames
 * until the current one is closed.
 */
package app.callbacks;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

public class ScanFailureListener implements OnCompleteListener<List<Barcode>> {

    public final ImageProxy proxy;

    public ScanFailureListener(ImageProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onComplete(Task<List<Barcode>> task) {
        proxy.close();
    }
}
