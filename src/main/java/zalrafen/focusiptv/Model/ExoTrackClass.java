/*
 * Value object describing one selectable ExoPlayer track. The renderer index, the group index
 * inside its TrackGroupArray, that array and a display label are fixed at construction, and a
 * mutable selected index starts at 0.
 */
package zalrafen.focusiptv.Model;

import com.google.android.exoplayer2.source.TrackGroupArray;

public class ExoTrackClass {
    private int trackGroupIndex;
    private TrackGroupArray trackGroups;
    private int rendererIndex;
    private String mLabel;
    private int selectedItemIs;
    /**
     * Static and non-final, so a single value is shared by every instance and by any code that
     * reassigns it.
     */
    public static String stalkerAppNameIs = "stalkerinformati";

    public ExoTrackClass(int trackGroupIndex, TrackGroupArray trackGroups, int rendererIndex, String mLabel) {
        this.trackGroupIndex = trackGroupIndex;
        this.trackGroups = trackGroups;
        this.rendererIndex = rendererIndex;
        this.mLabel = mLabel;
        this.selectedItemIs = 0;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getRendererIndex() {
        return rendererIndex;
    }

    public int getSelectedItemIs() {
        return selectedItemIs;
    }

    public int getTrackGroupIndex() {
        return trackGroupIndex;
    }

    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    public void setSelectedItemIs(int selectedItemIs) {
        this.selectedItemIs = selectedItemIs;
    }
}
