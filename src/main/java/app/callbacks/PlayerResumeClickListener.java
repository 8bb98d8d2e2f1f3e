/*
 * Dialog click handler that sets the activity's player to play when ready, doing the same for
 * every button index it receives.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public final class PlayerResumeClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity player;

    public PlayerResumeClickListener(PlayerActivity playerActivity) {
        this.player=playerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.player.player.setPlayWhenReady(true);
    }
}
