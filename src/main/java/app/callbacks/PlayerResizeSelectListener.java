/*
 * Records the clicked list position as the player's aspectRatioIndex; PlayerResizeApplyListener
 * turns that index into a resize mode.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public class PlayerResizeSelectListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerResizeSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.aspectRatioIndex = which;
    }
}
