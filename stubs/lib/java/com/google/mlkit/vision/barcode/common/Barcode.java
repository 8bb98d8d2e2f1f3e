// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (barcode-scanning): a barcode
// found in an image, with its raw value.
package com.google.mlkit.vision.barcode.common;

public class Barcode {

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
