// Stand-in for CameraX's androidx.camera.core.ImageAnalysis (camera-core). The camera is a device: while
// the use case is attached to the open (stand-in) camera, every 200 ms a frame is made from the picture
// file named by the system property "camera.picture" (PNG or JPEG) and handed to the analyzer on its
// executor, as a YUV_420_888 image of the picture's own size. Without that setting no frame arrives.
// As with STRATEGY_KEEP_ONLY_LATEST, no frame is delivered while the analyzer still holds the last one.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Size;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The scheduler is created on the first attach and shut down on detach, so frames stop while
 * detached. Each tick reads the file again, so a changed picture shows at the next frame. A tick
 * with no analyzer or with an unreadable file just delivers nothing.
 */
public final class ImageAnalysis extends UseCase {

    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;
    private ScheduledExecutorService camera;
    private Frame lastFrame;

    ImageAnalysis() {
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public synchronized void onStateAttached() {
        if (camera == null) {
            camera = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "camera");
                thread.setDaemon(true);
                return thread;
            });
            camera.scheduleWithFixedDelay(this::nextFrame, 0, 200, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void onStateDetached() {
        if (camera != null) {
            camera.shutdownNow();
            camera = null;
        }
    }

    private void nextFrame() {
        String picture = System.getProperty("camera.picture");
        Executor frameExecutor;
        Analyzer frameAnalyzer;
        synchronized (this) {
            if (picture == null || analyzer == null || (lastFrame != null && !lastFrame.closed)) {
                return;
            }
            frameExecutor = executor;
            frameAnalyzer = analyzer;
        }
        BufferedImage decoded;
        try {
            decoded = ImageIO.read(new File(picture));
        } catch (IOException e) {
            return;
        }
        if (decoded == null) {
            return;
        }
        Frame frame = new Frame(decoded);
        synchronized (this) {
            lastFrame = frame;
        }
        frameExecutor.execute(() -> frameAnalyzer.analyze(frame));
    }

    public interface Analyzer {

        void analyze(ImageProxy image);
    }

    public static final class Builder {

        // The stand-in camera's frames have the picture's own size.
        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        // Frames are only ever delivered keeping the latest.
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    /** A YUV_420_888 frame (planes Y, U, V; chroma at half size) that is its own ImageProxy. */
    private static final class Frame extends Image implements ImageProxy, ImageInfo {

        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;
        volatile boolean closed;

        Frame(BufferedImage picture) {
            width = picture.getWidth();
            height = picture.getHeight();
            int[] rgb = picture.getRGB(0, 0, width, height, null, 0, width);
            int chromaWidth = (width + 1) / 2;
            byte[] y = new byte[width * height];
            byte[] u = new byte[chromaWidth * ((height + 1) / 2)];
            byte[] v = new byte[u.length];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int pixel = rgb[row * width + col];
                    int r = (pixel >> 16) & 0xff;
                    int g = (pixel >> 8) & 0xff;
                    int b = pixel & 0xff;
                    y[row * width + col] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                    if (row % 2 == 0 && col % 2 == 0) {
                        int chroma = (row / 2) * chromaWidth + col / 2;
                        u[chroma] = (byte) ((-169 * r - 331 * g + 500 * b) / 1000 + 128);
                        v[chroma] = (byte) ((500 * r - 419 * g - 81 * b) / 1000 + 128);
                    }
                }
            }
            planes = new Plane[]{new FramePlane(y, width), new FramePlane(u, chromaWidth), new FramePlane(v, chromaWidth)};
        }

        @Override
        public Image getImage() {
            return this;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        /**
         * Always 0 here, whereas CameraX reports the frame's rotation relative to the display.
         */
        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        /**
         * Only marks the frame closed so that a later tick may deliver again; CameraX's close also
         * releases the underlying image.
         */
        @Override
        public void close() {
            closed = true;
        }
    }

    private static final class FramePlane extends Image.Plane {

        private final byte[] data;
        private final int rowStride;

        FramePlane(byte[] data, int rowStride) {
            this.data = data;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data);
        }
    }
}
