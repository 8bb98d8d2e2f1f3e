/*
 * Dialog click handler that resumes playback on the activity's player, whichever button was
 * pressed. It does not seek or change tracks.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public final class PlaybackResumeClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity player;

    public final void onClick(DialogInterface dialogInterface, int i) {
        player.player.setPlayWhenReady(true);
    }

    public PlaybackResumeClickListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }
}
