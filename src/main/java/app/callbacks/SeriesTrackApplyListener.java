/*
 * When the dialog button is clicked, applies the subtitle track chosen earlier through
 * seriesInfo.selectTrack; SeriesTrackSelectListener sets selectedSubtitleTrack. An empty
 * subtitleTracks list makes the click do nothing.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.Model.ExoTrackClass;
import zalrafen.focusiptv.seriesInfo;

public class SeriesTrackApplyListener implements DialogInterface.OnClickListener {
    public final seriesInfo info;

    public SeriesTrackApplyListener(seriesInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (info.subtitleTracks.size() > 0) {
            // selectedSubtitleTrack must be within the list's bounds, because get is called
            // without a range check.
            ExoTrackClass track = info.subtitleTracks.get(info.selectedSubtitleTrack);

            Object group = track.getTrackGroups() == null ? null : track.getTrackGroups().get(track.getTrackGroupIndex());

            // An entry with no track groups, or whose group lookup yields null, is passed on as
            // group -1, null groups and renderer -1.
            if (group == null) {
                seriesInfo.selectTrack(info, -1, null, -1);
            } else {
                seriesInfo.selectTrack(info, track.getTrackGroupIndex(), track.getTrackGroups(), track.getRendererIndex());
            }
        }
    }
}
