/*
 * Dialog button handler that opens the system Wi-Fi settings screen from MainActivity with request
 * code 0 and then cancels the dialog. If starting the settings activity throws, the error is
 * printed and the dialog is not cancelled.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import zalrafen.focusiptv.MainActivity;

public class MainWifiSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainWifiSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            dialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
