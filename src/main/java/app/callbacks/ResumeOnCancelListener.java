/*
 * Sets the activity's player back to playing when ready whenever the dialog is cancelled.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public final class ResumeOnCancelListener implements DialogInterface.OnCancelListener {
    public final PlayerActivity player;
    public ResumeOnCancelListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        this.player.player.setPlayWhenReady(true);
    }
}
