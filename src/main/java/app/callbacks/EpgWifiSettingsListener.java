/*
 * Dialog button handler that opens the system Wi-Fi settings screen from EpgPage with request code
 * 0 and then cancels the dialog. A launch that throws is printed, and the dialog is left open.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import zalrafen.focusiptv.EpgPage;

public class EpgWifiSettingsListener implements DialogInterface.OnClickListener {
    public final EpgPage page;

    public EpgWifiSettingsListener(EpgPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            page.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            dialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
