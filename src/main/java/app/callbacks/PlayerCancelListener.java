/*
 * Resumes playback on the activity's player when the dialog is cancelled, for example by the back
 * key or a tap outside it.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
    public final PlayerActivity player;

    public PlayerCancelListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.player.player.setPlayWhenReady(true);
    }
}
