package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import zalrafen.focusiptv.ScannerActivity;

import java.util.List;

public class ScannerResultListener implements p6.e_2 {

    public final ScannerActivity activity;

    public ScannerResultListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object obj) {
        List<a9.a_2> barcodes = (List) obj;
        if (barcodes.size() > 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("scanned_value", barcodes.get(0).a.b()));
            activity.finish();
        }
    }
}
