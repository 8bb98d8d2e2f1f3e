/*
 * Records the clicked list position as playbackSpeedIndex; PlayerSpeedApplyListener maps that
 * index to an actual speed.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public class PlayerSpeedSelectListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerSpeedSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playbackSpeedIndex = which;
    }
}
