/*
 * Records the clicked list position as audioTrackIndex, which PlayerTrackApplyListener then uses
 * to pick the entry in audioTracks.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public class PlayerTrackSelectListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerTrackSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.audioTrackIndex = which;
    }
}
