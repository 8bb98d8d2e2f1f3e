/*
 * Resumes playback on the activity's player whenever the dialog is dismissed, including dismissals
 * that follow a cancel or a button press.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity player;

    public PlayerDismissListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.player.player.setPlayWhenReady(true);
    }
}
