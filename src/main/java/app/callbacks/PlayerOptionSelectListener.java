/*
 * Stores the list position chosen in a dialog as the player's subtitleTrackIndex; this handler
 * does not change the player itself.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public class PlayerOptionSelectListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerOptionSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.subtitleTrackIndex = which;
    }
}
