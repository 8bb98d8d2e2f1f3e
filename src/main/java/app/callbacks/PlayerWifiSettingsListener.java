/*
 * Dialog click handler that opens the system Wi-Fi settings screen and then cancels the dialog. If
 * the launch throws, the error is only logged and the dialog stays open.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import zalrafen.focusiptv.PlayerActivity;

public final class PlayerWifiSettingsListener implements DialogInterface.OnClickListener {
    public final PlayerActivity player;

    public PlayerWifiSettingsListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            this.player.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            dialogInterface.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
