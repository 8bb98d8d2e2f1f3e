/*
 * Dialog click handler that seeks the activity's player to a value fixed at construction and then
 * resumes playback. It does the same whichever button index arrives.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public final class ChoiceAndResumeListener implements DialogInterface.OnClickListener {

    public final PlayerActivity player;
    public final int index;

    public ChoiceAndResumeListener(PlayerActivity playerActivity, int i) {
        this.player = playerActivity;
        this.index = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.player.player.seekTo(this.index);
        this.player.player.setPlayWhenReady(true);
    }
}
