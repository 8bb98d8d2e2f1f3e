// Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core): a camera frame handed to an
// ImageAnalysis.Analyzer; the analyzer closes it when done with it.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {

    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
