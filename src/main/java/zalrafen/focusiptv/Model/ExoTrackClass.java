package zalrafen.focusiptv.Model;

import u4.f0_2;

public class ExoTrackClass {
    private int trackGroupIndex;
    private f0_2 trackGroups;
    private int rendererIndex;
    private String mLabel;
    private int selectedItemIs;
    public static String stalkerAppNameIs = "stalkerinformati";

    public ExoTrackClass(int trackGroupIndex, f0_2 trackGroups, int rendererIndex, String mLabel) {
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

    public f0_2 getTrackGroups() {
        return trackGroups;
    }

    public void setSelectedItemIs(int selectedItemIs) {
        this.selectedItemIs = selectedItemIs;
    }
}
