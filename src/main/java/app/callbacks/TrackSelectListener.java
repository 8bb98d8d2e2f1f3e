/*
 * Confirm handler that applies the subtitle track at subtitleTrackIndex through
 * PlayerActivity.selectTrack. It passes its group index, groups and renderer index, or -1, null
 * and -1 when the track has no group list or no entry at its index.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.Model.ExoTrackClass;
import zalrafen.focusiptv.PlayerActivity;

public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final PlayerActivity player;

    public final void onClick(DialogInterface dialogInterface, int i) {
        // An empty subtitle list does nothing; otherwise subtitleTrackIndex must be in range, or
        // get throws.
        if (this.player.subtitleTracks.size() > 0) {
            ExoTrackClass exoTrackClass = this.player.subtitleTracks.get(this.player.subtitleTrackIndex);
            if ((exoTrackClass.getTrackGroups() == null ? null : exoTrackClass.getTrackGroups().get(exoTrackClass.getTrackGroupIndex())) == null) {
                PlayerActivity.selectTrack(this.player, -1, null, -1);
            } else {
                PlayerActivity.selectTrack(this.player, exoTrackClass.getTrackGroupIndex(), exoTrackClass.getTrackGroups(), exoTrackClass.getRendererIndex());
            }
        }
    }

    public TrackSelectListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }
}
