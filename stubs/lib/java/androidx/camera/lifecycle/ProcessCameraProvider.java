// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (camera-lifecycle). There is
// one camera, the stand-in's (frames from a picture file, see ImageAnalysis). As in CameraX, the bound
// use cases get the open camera while their lifecycle owner is started, and only if the app holds the
// CAMERA permission (a camera can't be opened without it); it closes on stop, and the use cases are
// unbound when the owner is destroyed.
package androidx.camera.lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {

    private final Context context;
    private final List<UseCase> bound = new ArrayList<>();
    private LifecycleOwner owner;
    private LifecycleEventObserver observer;

    private ProcessCameraProvider(Context context) {
        this.context = context;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(new ProcessCameraProvider(context.getApplicationContext()));
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        if (owner == null) {
            owner = lifecycleOwner;
            observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_START) {
                    open();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    close();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    unbindAll();
                }
            };
            owner.getLifecycle().addObserver(observer);
        } else if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            open();
        }
    }

    public void unbindAll() {
        close();
        bound.clear();
        if (owner != null) {
            owner.getLifecycle().removeObserver(observer);
            owner = null;
            observer = null;
        }
    }

    private void open() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            for (UseCase useCase : bound) {
                useCase.onStateAttached();
            }
        }
    }

    private void close() {
        for (UseCase useCase : bound) {
            useCase.onStateDetached();
        }
    }
}
