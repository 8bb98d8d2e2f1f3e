/*
 * Shows a back-camera preview and feeds each camera frame to an ML Kit barcode scanner, handing
 * results to a listener that is given this activity. onCreate waits for the camera provider on the
 * main thread and binds the camera only once camera permission is held; otherwise it asks for
 * permission, and onRequestPermissionsResult binds after a grant. Frames run through ScanAnalyzer
 * on a single background thread, while every scan callback is posted back to the main thread.
 * Pressing back returns an empty scanned value.
 */
package zalrafen.focusiptv;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Image;
import android.os.Bundle;
import android.util.Size;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import app.callbacks.ScanFailureListener;
import app.callbacks.ScannerResultListener;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScannerActivity extends AppCompatActivity {
    /**
     * Written on the analysis thread for every frame, before the null-image check, so it can point
     * at a frame whose scan is still in progress.
     */
    public ImageProxy latestImage;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * A single thread means analyze calls never overlap; it is shut down in onDestroy.
     */
    public ExecutorService cameraExecutor;
    public PreviewView previewView;
    public ScanAnalyzer analyzer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_page_layout);

        previewView = (PreviewView) findViewById(R.id.previewView);
        cameraExecutor = Executors.newSingleThreadExecutor();

        analyzer = new ScanAnalyzer();
        // Obtain the shared camera provider, starting its initialization on first use
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor only after the future has completed, so the get
        // call inside it returns without waiting.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Request code 101 must match the check in onRequestPermissionsResult, which
                    // is the only other place that binds the camera.
                    if (ContextCompat.checkSelfPermission(ScannerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                ScannerActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                101
                        );
                        return;
                    }
                    ProcessCameraProvider d = (ProcessCameraProvider) cameraProviderFuture.get();
                    bindCamera(d);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }, ContextCompat.getMainExecutor(ScannerActivity.this));
    }

    public final void bindCamera(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder()
                .build();

        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        ImageCapture useCase = new ImageCapture.Builder().build();

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        // A 1280x720 target is a request; CameraX may choose the nearest size the device supports.
        Size targetSize = new Size(1280, 720);
        builder.setTargetResolution(targetSize);
        // Frames arriving while analyze is still busy are dropped, keeping only the newest, so
        // scanning never falls behind the camera.
        builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);

        ImageAnalysis imageAnalysis = builder.build();
        ExecutorService executor = this.cameraExecutor;
        ScanAnalyzer scanAnalyzer = this.analyzer;
        // Attach the analyzer and its executor to the analysis use case
        imageAnalysis.setAnalyzer(executor, scanAnalyzer);

        // Clears use cases bound earlier so that binding these use cases again does not conflict.
        cameraProvider.unbindAll();
        // Tying the use cases to this activity's lifecycle starts and stops the camera along with
        // it.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, useCase, imageAnalysis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new analysis work but lets an already-submitted frame finish.
        cameraExecutor.shutdown();
    }

    @Override
    public final void onBackPressed() {
        // Back reports RESULT_OK rather than a cancel, so the caller must read an empty value as
        // no scan.
        Intent resultIntent = new Intent().putExtra("scanned_value", "");
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An empty result array, as from a dismissed dialog, or a denial leaves the camera
            // unbound with no new prompt.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    ProcessCameraProvider d = (ProcessCameraProvider) cameraProviderFuture.get();
                    bindCamera(d);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final class ScanAnalyzer implements ImageAnalysis.Analyzer {
        @Override
        public final void analyze(ImageProxy imageProxy) {
            ScannerActivity activity = ScannerActivity.this;
            activity.latestImage = imageProxy;
            Image mediaImage = imageProxy.getImage();
            if (mediaImage == null) {
                return;
            }
            // Passing the rotation lets ML Kit read a frame that the sensor delivered sideways.
            int rotationDegree = imageProxy.getImageInfo().getRotationDegrees();

            // Build the input image from the camera frame
            InputImage inputImage = InputImage.fromMediaImage(mediaImage, rotationDegree);

            // Create the barcode scanner
            // A new scanner is built for every frame.
            BarcodeScanner scanner = BarcodeScanning.getClient();

            // process is asynchronous: analyze returns at once, and all the listeners below run on
            // the main thread.
            Task<List<Barcode>> resultTask = scanner.process(inputImage);
            Executor mainExecutor = TaskExecutors.MAIN_THREAD;
            resultTask.addOnSuccessListener(mainExecutor, new ScannerResultListener(activity));
            // Failures are ignored here, but the completion listeners still run for them.
            resultTask.addOnFailureListener(mainExecutor, e -> { });
            // Registered as a completion listener, so it receives the frame whether the scan
            // succeeded or failed.
            ScanFailureListener completeListener = new ScanFailureListener(imageProxy);
            resultTask.addOnCompleteListener(mainExecutor, completeListener);
            // Closes this frame's scanner once its task finishes, since a new client is obtained
            // per frame.
            resultTask.addOnCompleteListener(mainExecutor, t -> scanner.close());
        }
    }

}
