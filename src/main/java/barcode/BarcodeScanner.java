/*
 * Holds the setup for a BarhopperV3 barcode recognizer: RecognitionOptions filled from a
 * configuration object, the Context, and two constant numeric tables. A static helper copies
 * fields from a decoded barcode into a result object and pulls one extra value out of the raw text
 * with a regular expression.
 */
package barcode;

import android.content.Context;

import com.google.android.libraries.barhopper.BarhopperV3;
import com.google.android.libraries.barhopper.RecognitionOptions;

import app.settings.p_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import k6.f0_2;
import k6.j_2;
import k6.x_2;

public final class BarcodeScanner extends f0_2 {

    public final RecognitionOptions options;

    public BarcodeScanner(Context context, x_2 barcodeConfig) {
        super();
        // options is created and given two values from barcodeConfig before any scanner exists;
        // this constructor never sets scanner, so it stays null until assigned.
        this.options = new RecognitionOptions();
        this.context = context;
        options.a(barcodeConfig.i);
        options.b(barcodeConfig.j);
    }

    // Copies the barcode's values into a result; the last value is the first group of templatePattern in rawValue, if found.
    public static j_2 buildResult(p_2 barcode, String rawValue, String templatePattern) {
        // Returns null instead of throwing when barcode or rawValue is null. templatePattern is
        // not checked, so a null or malformed pattern throws from Pattern.compile.
        if (barcode == null || rawValue == null) return null;
        Pattern pattern = Pattern.compile(templatePattern);
        Matcher matcher = pattern.matcher(rawValue);

        // find() searches anywhere in rawValue: with pattern id=(\d+) and raw text x?id=42&y, the
        // last value is 42, and it is null when nothing matches. The pattern needs at least one
        // capturing group, or group(1) throws after a match.
        return new j_2(
                barcode.z(), barcode.x(), barcode.u(), barcode.v(), barcode.w(), barcode.y(), barcode.C(),
                matcher.find() ? matcher.group(1) : null
        );
    }

    public BarhopperV3 scanner;
    public final Context context;

    /**
     * Its six entries add up to 36, the number of rows in ratios.
     */
    public static final int[] lengths = new int[]{5, 7, 7, 7, 5, 5};

    public static final double[][] ratios = {
            {0.075D, 1D},
            {0.1D, 1D},
            {0.125D, 1D},
            {0.2D, 2D}, {0.2D, 0.5D},
            {0.15D, 1D}, {0.2D, 1D}, {0.25D, 1D},
            {0.35D, 2D}, {0.35D, 0.5D}, {0.35D, 3D}, {0.35D, 0.3333D},
            {0.3D, 1D}, {0.4D, 1D}, {0.5D, 1D},
            {0.5D, 2D}, {0.5D, 0.5D}, {0.5D, 3D}, {0.5D, 0.3333D},
            {0.6D, 1D}, {0.8D, 1D}, {1D, 1D},
            {0.65D, 2D}, {0.65D, 0.5D}, {0.65D, 3D}, {0.65D, 0.3333D},
            {1D, 1D},
            {0.8D, 2D}, {0.8D, 0.5D}, {0.8D, 3D}, {0.8D, 0.3333D},
            {1D, 1D},
            {0.95D, 2D},
            {0.95D, 0.5D},
            {0.95D, 3D},
            {0.95D, 0.3333D}
    };
}
