/*
 * Confirm handler that applies the audio track chosen through selectedAudioTrack by passing its
 * group index, groups and renderer index to seriesInfo.selectTrack. It passes -1, null and -1
 * instead when the track has no group list or no entry at its index.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.Model.ExoTrackClass;
import zalrafen.focusiptv.seriesInfo;

public final class SeriesTrackSelectListener2 implements DialogInterface.OnClickListener {
    public final seriesInfo screen;

    public final void onClick(DialogInterface dialogInterface, int i) {
        // An empty list does nothing; otherwise selectedAudioTrack must be in range, or get
        // throws.
        if (this.screen.audioTracks.size() > 0) {
            ExoTrackClass exoTrackClass = this.screen.audioTracks.get(this.screen.selectedAudioTrack);
            if ((exoTrackClass.getTrackGroups() == null ? null : exoTrackClass.getTrackGroups().get(exoTrackClass.getTrackGroupIndex())) == null) {
                seriesInfo.selectTrack(this.screen, -1, null, -1);
            } else {
                seriesInfo.selectTrack(this.screen, exoTrackClass.getTrackGroupIndex(), exoTrackClass.getTrackGroups(), exoTrackClass.getRendererIndex());
            }
        }
    }

    public SeriesTrackSelectListener2(seriesInfo seriesinfo) {
        this.screen = seriesinfo;
    }
}
