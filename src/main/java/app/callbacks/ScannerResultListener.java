/*
 * On a successful barcode scan, returns the raw value of the first barcode to the caller as the
 * "scanned_value" extra with RESULT_OK, then finishes ScannerActivity. When no barcode is found,
 * the activity is left running and no result is set.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import zalrafen.focusiptv.ScannerActivity;

import java.util.List;

public class ScannerResultListener implements OnSuccessListener<List<Barcode>> {

    public final ScannerActivity activity;

    public ScannerResultListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Barcode> obj) {
        List<Barcode> barcodes = (List) obj;
        if (barcodes.size() > 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("scanned_value", barcodes.get(0).getRawValue()));
            activity.finish();
        }
    }
}
