/*
 * Sets the player's speed from playbackSpeedIndex, which PlayerSpeedSelectListener records; the
 * clicked button's which value plays no part. Index 0 gives 1.0x, 1 gives 1.5x and 2 gives 2.0x,
 * and any other index leaves the speed unchanged.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public class PlayerSpeedApplyListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerSpeedApplyListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.playbackSpeedIndex == 0) {
            activity.player.setPlaybackSpeed(1.0f);
        } else if (activity.playbackSpeedIndex == 1) {
            activity.player.setPlaybackSpeed(1.5f);
        } else if (activity.playbackSpeedIndex == 2) {
            activity.player.setPlaybackSpeed(2.0f);
        }
    }
}
