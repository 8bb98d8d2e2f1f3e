/*
 * Stores the clicked position as the screen's selectedAudioTrack. SeriesTrackSelectListener2
 * applies it later, so playback does not change here.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.seriesInfo;

public final class QualitySelectListener implements DialogInterface.OnClickListener {
    public final seriesInfo screen;
    public QualitySelectListener(seriesInfo seriesinfo) {
        this.screen = seriesinfo;
    }
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.screen.selectedAudioTrack = i;
    }
}
