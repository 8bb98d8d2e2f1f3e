/*
 * Applies the audio track chosen earlier in a dialog. It ignores the clicked button index and
 * reads fragment.audioTrackIndex, which TrackIndexListener sets.
 */
package app.ui;

import android.content.DialogInterface;

import zalrafen.focusiptv.Model.ExoTrackClass;

public final class TrackApplyListener implements DialogInterface.OnClickListener {

    public final MoviesFragment fragment;

    public TrackApplyListener(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no audio tracks, nothing is selected.
        if (fragment.audioTracks.size() > 0) {
            ExoTrackClass track = fragment.audioTracks.get(fragment.audioTrackIndex);
            // A track without groups, or with a null group at its index, is passed on as -1, null,
            // -1. Otherwise its group index, groups and renderer index are passed.
            Object tracksObj = track.getTrackGroups() != null ? track.getTrackGroups().get(track.getTrackGroupIndex()) : null;
            if (tracksObj == null)
                MoviesFragment.selectTrack(fragment, -1, null, -1);
            else
                MoviesFragment.selectTrack(fragment, track.getTrackGroupIndex(), track.getTrackGroups(), track.getRendererIndex());

        }
    }
}
