/*
 * Dialog click listener that records the clicked position as audioTrackIndex, which
 * TrackApplyListener reads when applying the choice.
 */
package app.ui;

import android.content.DialogInterface;

public final class TrackIndexListener implements DialogInterface.OnClickListener {

    public final MoviesFragment fragment;

    public TrackIndexListener(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.audioTrackIndex = which;
    }
}
