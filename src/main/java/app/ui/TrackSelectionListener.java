/*
 * Dialog click handler that applies the text track stored at the fragment's textTrackIndex. It
 * ignores which item was clicked and does nothing when the fragment has no text tracks.
 */
package app.ui;

import android.content.DialogInterface;

import zalrafen.focusiptv.Model.ExoTrackClass;

public final class TrackSelectionListener implements DialogInterface.OnClickListener {
    public final MoviesFragment fragment;

    public TrackSelectionListener(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index comes from the fragment, so it must be set and in range before the click; an
        // index past the end of the list throws.
        if (fragment.textTracks.size() > 0) {
            ExoTrackClass mappedTrackInfo = fragment.textTracks.get(fragment.textTrackIndex);
            // a track without a group at its index is selected as -1 / null
            if ((mappedTrackInfo.getTrackGroups() == null ? null
                    : mappedTrackInfo.getTrackGroups().get(mappedTrackInfo.getTrackGroupIndex())) != null) {
                MoviesFragment.selectTrack(fragment, mappedTrackInfo.getTrackGroupIndex(), mappedTrackInfo.getTrackGroups(), mappedTrackInfo.getRendererIndex());
            } else {
                MoviesFragment.selectTrack(fragment, -1, null, -1);
            }
        }
    }
}
