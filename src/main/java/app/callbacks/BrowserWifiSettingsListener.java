/*
 * Dialog button handler that opens the system Wi-Fi settings screen from the browser activity with
 * request code 0 and then cancels the dialog. If the launch throws, the error is printed and the
 * dialog stays open.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import zalrafen.focusiptv.browser;

public class BrowserWifiSettingsListener implements DialogInterface.OnClickListener {
    public final browser browser;

    public BrowserWifiSettingsListener(browser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            browser.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            dialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
