/*
 * When the dialog button is clicked, applies the audio track chosen earlier through
 * PlayerActivity.selectTrack; PlayerTrackSelectListener sets audioTrackIndex. An empty audioTracks
 * list makes the click do nothing.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.Model.ExoTrackClass;
import zalrafen.focusiptv.PlayerActivity;

public class PlayerTrackApplyListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerTrackApplyListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.audioTracks.size() > 0) {
            // audioTrackIndex must be within the list's bounds, because get is called without a
            // range check.
            ExoTrackClass track = activity.audioTracks.get(activity.audioTrackIndex);

            Object group = track.getTrackGroups() == null ? null : track.getTrackGroups().get(track.getTrackGroupIndex());

            // An entry with no track groups, or whose group lookup yields null, is passed on as
            // group -1, null groups and renderer -1 instead of its own indices.
            if (group == null) {
                PlayerActivity.selectTrack(activity, -1, null, -1);
            } else {
                PlayerActivity.selectTrack(activity, track.getTrackGroupIndex(), track.getTrackGroups(), track.getRendererIndex());
            }
        }
    }
}
