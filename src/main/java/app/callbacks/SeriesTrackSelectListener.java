/*
 * Records the clicked list position as selectedSubtitleTrack, which SeriesTrackApplyListener uses
 * to pick the entry in subtitleTracks.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.seriesInfo;

public class SeriesTrackSelectListener implements DialogInterface.OnClickListener {
    public final seriesInfo info;

    public SeriesTrackSelectListener(seriesInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        info.selectedSubtitleTrack = which;
    }
}
