package zalrafen.focusiptv;

import a0.f_2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.h_2;
import androidx.camera.core.j_2;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import i6.d0_2;

import app.wire.qg;
import app.wire.rg;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.encoding.bb;
import app.encoding.e7_2;
import app.encoding.j7_2;
import app.encoding.k7_2;
import app.encoding.l7_2;
import app.encoding.q7_2;
import app.encoding.qa_2;
import app.encoding.xa;
import app.encoding.ya;
import app.encoding.za;

import app.camera.h1_2;

import p6.i_2;
import p6.r_2;
import p6.v_2;
import p6.w_2;

import scan.ImageCompleteListener;
import scan.ScanSuccessListener;

import v.a1_2;
import v.m_2;
import v.o_2;
import v.s_2;
import v.v0_2;

import w5.k_2;
import w5.n_2;

import w8.g_2;

import x.c1_2;
import x.l0_2;
import x.p0_2;
import x.t0;

/**
 * Full-screen camera page that decodes barcodes from the live feed and returns the text to the
 * caller under the "scanned_value" extra.
 */
public class ScannerActivity extends e.d {
    public j_2 latestImage;
    public a0.b_2 cameraProviderFuture;
    public ExecutorService cameraExecutor;
    public PreviewView previewView;
    public ScanAnalyzer analyzer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_page_layout);

        previewView = (PreviewView) findViewById(R.id.previewView);
        // One worker thread, so frames reach the analyzer one at a time and in arrival order.
        cameraExecutor = Executors.newSingleThreadExecutor();
        o();

        analyzer = new ScanAnalyzer();
        // Obtain the shared camera provider, starting its initialization on first use
        ProcessCameraProvider provider = ProcessCameraProvider.f;
        n0.b_2.d initFuture;
        // Only the first caller creates the init future; later calls reuse the one stored in
        // provider.b, so initialization runs once per process.
        synchronized (provider.a) {
            initFuture = provider.b;
            if (initFuture == null) {
                s_2 cameraX = new s_2(this);
                initFuture = n0.b_2.a(new a1_2(1, provider, cameraX));
                provider.b = initFuture;
            }
        }
        cameraProviderFuture = f_2.h(initFuture, new h1_2(7, this), d0_2.m());
        cameraProviderFuture.c(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Binding waits for the camera permission; if it is missing, the request is
                    // made here and binding is retried in onRequestPermissionsResult.
                    if (x0.a_2.a(ScannerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        w0.a_2.c(
                                101,
                                ScannerActivity.this,
                                new String[]{Manifest.permission.CAMERA}
                        );
                        return;
                    }
                    ProcessCameraProvider d = (ProcessCameraProvider) cameraProviderFuture.get();
                    bindCamera(d);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }, x0.a_2.b(ScannerActivity.this));
    }

    /**
     * Called both from the provider listener and after the permission reply, so it may run more
     * than once for the same activity.
     */
    public final void bindCamera(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder()
                .c();

        LinkedHashSet<m_2> filters = new LinkedHashSet<>();
        filters.add(new t0(1));

        o_2 cameraSelector = new o_2(filters);
        preview.A(previewView.getSurfaceProvider());

        h_2 useCase = new h_2.e_2().c();

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        // Frames are requested at 1280x720.
        Size targetSize = new Size(1280, 720);
        builder.a.G(p0_2.m, targetSize);
        builder.a.G(l0_2.z, 0);

        // A target resolution and a target aspect ratio must not both be set
        c1_2 options = builder.a;
        x.d aspectRatioOption = p0_2.j;
        Object resolution = null;
        Object aspectRatio = null;
        try {
            aspectRatio = options.h(aspectRatioOption);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        if (aspectRatio != null) {
            c1_2 resolutionOptions = builder.a;
            x.d resolutionOption = p0_2.m;
            try {
                resolution = resolutionOptions.h(resolutionOption);
            } catch (IllegalArgumentException e) {
                // option not set
            }
            if (resolution != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }

        ImageAnalysis imageAnalysis = new ImageAnalysis(new l0_2(c1_2.D(builder.a)));
        ExecutorService executor = this.cameraExecutor;
        ScanAnalyzer scanAnalyzer = this.analyzer;
        // Attach the analyzer and its executor to the analysis use case
        synchronized (imageAnalysis.m) {
            androidx.camera.core.f_2 analyzerHolder = imageAnalysis.l;
            h1_2 analyzerCallback = new h1_2(5, scanAnalyzer);
            synchronized (analyzerHolder.z) {
                analyzerHolder.i = analyzerCallback;
                analyzerHolder.o = executor;
            }

            // Setup below runs only when no analyzer was attached before; replacing an analyzer
            // skips it.
            if (imageAnalysis.n == null) {
                imageAnalysis.c = 1;

                imageAnalysis.l();
            }
            imageAnalysis.n = scanAnalyzer;
        }

        cameraProvider.b();
        cameraProvider.a(this, cameraSelector, preview, useCase, imageAnalysis);
    }

    @Override
    public final void onBackPressed() {
        // Back navigation still reports RESULT_OK, with an empty string, so callers must treat ""
        // as no scan rather than expect RESULT_CANCELED.
        Intent resultIntent = new Intent().putExtra("scanned_value", "");
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 must match the request code used in onCreate.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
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
        public final void a(v0_2 imageProxy) {
            ScannerActivity activity = ScannerActivity.this;
            // Stored before the null check, so it also holds frames that carry no image.
            activity.latestImage = imageProxy;
            Image mediaImage = imageProxy.B();
            if (mediaImage == null) {
                return;
            }
            int rotationDegree = imageProxy.m.c();

            // Build the input image from the camera frame
            long startTime = SystemClock.elapsedRealtime();
            d9.a_2.b(rotationDegree);
            // 256 is ImageFormat.JPEG and 35 is ImageFormat.YUV_420_888; any other format throws
            // here.
            n_2.a("Only JPEG and YUV_420_888 are supported now",
                    mediaImage.getFormat() == 256 || mediaImage.getFormat() == 35);
            Image.Plane[] planes = mediaImage.getPlanes();
            d9.a_2 inputImage;
            int byteSize;
            if (mediaImage.getFormat() == 256) {
                byteSize = mediaImage.getPlanes()[0].getBuffer().limit();
                n_2.a("Only JPEG is supported now", mediaImage.getFormat() == 256);
                Image.Plane[] jpegPlanes = mediaImage.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                ((Buffer) buffer).rewind();
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                int width = decoded.getWidth();
                int height = decoded.getHeight();
                Bitmap rotated;
                // With no rotation, the bitmap is copied without a transform matrix.
                if (rotationDegree == 0) {
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegree);
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                }
                inputImage = new d9.a_2(rotated);
            } else {
                // Each plane is rewound so the detector reads it from the start.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        ((Buffer) plane.getBuffer()).rewind();
                    }
                }
                int width = mediaImage.getWidth();
                int height = mediaImage.getHeight();
                inputImage = new d9.a_2(mediaImage, width, height, rotationDegree);
                // YUV 4:2:0 size is the luma plane plus half again for chroma, e.g. 921600 * 3 / 2
                // = 1382400 bytes for 1280x720.
                byteSize = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }

            int imageFormat = mediaImage.getFormat();
            int inputImg_h = mediaImage.getHeight();
            int inputImg_w = mediaImage.getWidth();

            // Obtain the vision-common logger
            Class<bb> loggerClass = bb.class;
            ya logger;
            synchronized (loggerClass) {
                byte setProperties = (byte) ((byte) 1 | 2);
                if (setProperties != 3) {
                    StringBuilder missing = new StringBuilder();
                    if ((setProperties & 1) == 0) {
                        missing.append(" enableFirelog");
                    }
                    if ((setProperties & 2) == 0) {
                        missing.append(" firelogEventType");
                    }
                    String message = "Missing required properties:".concat(missing.toString());
                    throw new IllegalStateException(message);
                }
                qa_2 loggingOptions = new qa_2("vision-common", true, 1);
                synchronized (loggerClass) {
                    if (bb.i == null) {
                        bb.i = new qg(1);
                    }
                    logger = (ya) bb.i.d(loggingOptions);
                }
            }

            // The elapsed time also includes the logger lookup above, not only the image build.
            long inputImg_ts = SystemClock.elapsedRealtime() - startTime;
            q7_2 eventType = q7_2.INPUT_IMAGE_CONSTRUCTION;
            long now = SystemClock.elapsedRealtime();
            // Log the image construction at most once every 30 seconds
            if (logger.i.get(eventType) == null || now - (Long) logger.i.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
                logger.i.put(eventType, now);
                j7_2 imageInfo = new j7_2();

                final e7_2 formatType;
                // Keys are ImageFormat values, with -1 for bitmaps; any other format, JPEG (256)
                // included, is reported as UNKNOWN_FORMAT.
                switch (imageFormat) {
                    case -1:
                        formatType = e7_2.BITMAP;
                        break;
                    case 35:
                        formatType = e7_2.YUV_420_888;
                        break;
                    case 842094169:
                        formatType = e7_2.YV12;
                        break;
                    case 16:
                        formatType = e7_2.NV16;
                        break;
                    case 17:
                        formatType = e7_2.NV21;
                        break;
                    default:
                        formatType = e7_2.UNKNOWN_FORMAT;
                }
                imageInfo.c = formatType;
                imageInfo.b = k7_2.ANDROID_MEDIA_IMAGE;
                // Masking clears the sign bit, so logged values are never negative, e.g. -1
                // becomes 2147483647.
                imageInfo.d = Integer.valueOf(byteSize).intValue() & 0x7fffffff;
                imageInfo.f = Integer.valueOf(inputImg_h).intValue() & 0x7fffffff;
                imageInfo.e = Integer.valueOf(inputImg_w).intValue() & 0x7fffffff;
                imageInfo.a = Long.valueOf(inputImg_ts) & 0x7fffffffffffffffL;
                imageInfo.g = Integer.valueOf(rotationDegree).intValue() & 0x7fffffff;
                l7_2 imageDetails = new l7_2(imageInfo);
                f3.l_2 event = new f3.l_2();
                event.k = imageDetails;
                za logEvent = new za(event);
                String version = logger.e.d() ? (String) logger.e.c() : k_2.c.a(logger.g);
                Object sharedInstance = w8.f_2.b;
                w8.o_2.INSTANCE.execute(new xa(logger, logEvent, version));
            }

            // Create the barcode scanner
            y8.b_2 scannerOptions = new y8.b_2(0);
            // A new scanner is built for every frame.
            c9.c_2 scannerFactory = g_2.c().a(c9.c_2.class);
            BarcodeScannerImpl scanner = new BarcodeScannerImpl(scannerOptions, (c9.f_2) scannerFactory.a.d(scannerOptions),
                    (Executor) scannerFactory.b.a.get(),
                    rg.j(true != c9.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning"));

            // Start processing, or fail right away when the scanner is closed or the image too small
            w_2 processTask;
            synchronized (scanner) {
                if (scanner.i.get()) {
                    processTask = new w_2<>();
                    processTask.e(new s8.a_2("This detector is already closed!", 14));
                } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                    processTask = scanner.j.a(scanner.l, new e9.e_2(scanner, inputImage), (g8.a_2) scanner.k.i);
                } else {
                    processTask = new w_2<>();
                    processTask.e(new s8.a_2("InputImage width and height should be at least 32!", 3));
                }
            }

            int inputWidth = inputImage.c;
            int inputHeight = inputImage.d;
            c9.b_2 resultMapper = new c9.b_2(scanner, inputWidth, inputHeight);
            v_2 mainExecutor = i_2.a;
            w_2 resultTask = new w_2<>();
            // Raw results are mapped on the main executor, using the input size captured above.
            processTask.b.a(new r_2<>(mainExecutor, resultMapper, resultTask));
            processTask.i();
            // Success, failure and completion listeners all run on the main executor.
            resultTask.b(mainExecutor, new ScanSuccessListener(activity));
            resultTask.a(mainExecutor, new com.google.gson.internal.b_2());
            // The frame proxy goes to the completion listener, so it stays referenced until the
            // scan task finishes.
            ImageCompleteListener completeListener = new ImageCompleteListener(imageProxy);
            resultTask.b.a(new p6.n_2(mainExecutor, completeListener));
            resultTask.i();
        }
    }

}
