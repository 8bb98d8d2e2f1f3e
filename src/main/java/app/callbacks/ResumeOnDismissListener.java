/*
 * Restarts playback on the activity's player each time the dialog is dismissed, whatever closed
 * it.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public final class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity player;

    public ResumeOnDismissListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.player.player.setPlayWhenReady(true);
    }
}
