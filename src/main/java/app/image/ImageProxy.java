/*
 * Wraps one image frame from one of two sources, a camera Image or a Bitmap, together with its
 * size, pixel format and rotation. The Image constructor records YUV_420_888 along with the
 * caller's size and rotation. The Bitmap constructor takes the size from the bitmap, fixes
 * rotation at 0 and records FORMAT_PRIVATE. getPlanes only yields planes for the Image form.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;

import javax.annotation.concurrent.Immutable;

import checks.Checks;

@Immutable
public final class ImageProxy {
    /**
     * Format recorded for bitmap-backed instances.
     */
    private static final int FORMAT_PRIVATE = -1;

    public final int width;
    public final int height;

    public final int format;

    public volatile ImageWrapper image;
    public volatile Bitmap bitmap;

    public final int rotationDegrees;
    public final Matrix transform;

    /** Constructs a {@link ImageProxy} wrapping a {@link Image}. */
    public ImageProxy(Image image, int width, int height, int rotationDegrees) {
        this.image = new ImageWrapper(image);
        this.width = width;
        this.height = height;
        checkRotation(rotationDegrees);
        this.rotationDegrees = rotationDegrees;
        this.format = ImageFormat.YUV_420_888;
        this.transform = null;
    }

    /** Constructs a {@link ImageProxy} wrapping a {@link Bitmap}. */
    public ImageProxy(Bitmap bitmap) {
        Checks.checkNotNull(bitmap);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        checkRotation(0);
        this.rotationDegrees = 0;
        this.format = FORMAT_PRIVATE;
        this.transform = null;
    }

    /**
     * Rejects any rotation other than the four right angles; for example 45 or -90 fails, while
     * 270 passes.
     */
    public static void checkRotation(int rotationDegrees) {
        Checks.checkArgument(
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently.",
                rotationDegrees == 0
                        || rotationDegrees == 90
                        || rotationDegrees == 180
                        || rotationDegrees == 270);
    }

    public Image.Plane[] getPlanes() {
        // Reads the volatile field once, so the null check and the call use the same wrapper. The
        // Bitmap constructor leaves it null, which makes this method return null.
        ImageWrapper tmp = image;
        if (tmp == null) {
            return null;
        }
        return tmp.image.getPlanes();
    }

}
