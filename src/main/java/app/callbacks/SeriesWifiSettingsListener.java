/*
 * Dialog click handler on the series screen that opens the system Wi-Fi settings and then cancels
 * the dialog. A launch error is only logged, and the dialog then stays open.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import zalrafen.focusiptv.seriesInfo;

public final class SeriesWifiSettingsListener implements DialogInterface.OnClickListener {
    public final seriesInfo screen;

    public SeriesWifiSettingsListener(seriesInfo seriesinfo) {
        this.screen = seriesinfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            this.screen.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            dialogInterface.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
