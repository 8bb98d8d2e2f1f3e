// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (vision-common): the image a detector
// works on, here made only from a camera frame (android.media.Image, YUV_420_888).
package com.google.mlkit.vision.common;

import android.media.Image;

public class InputImage {

    private final Image mediaImage;

    private InputImage(Image mediaImage) {
        this.mediaImage = mediaImage;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image);
    }

    public Image getMediaImage() {
        return mediaImage;
    }
}
