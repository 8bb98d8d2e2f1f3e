/*
 * Describes one season of a series for a selection list: a name, number and episode count fixed at
 * construction, a selection flag that can be toggled, and an optional cmd value.
 */
package zalrafen.focusiptv.Model;

import java.io.Serializable;

public class Seasons implements Serializable {
    private String seasonName;
    private int seasonNumber;
    private int episodeCount;
    private boolean isSelected;

    private String cmd;

    /**
     * Leaves cmd null; use the five-argument form or setCmd when one is needed.
     */
    public Seasons(String seasonName, int seasonNumber, int episodeCount, boolean isSelected) {
        this.seasonName = seasonName;
        this.seasonNumber = seasonNumber;
        this.isSelected = isSelected;
        this.episodeCount=episodeCount;
    }

    public Seasons(String seasonName, int seasonNumber, int episodeCount, boolean isSelected,String cmd) {
        this.seasonName = seasonName;
        this.seasonNumber = seasonNumber;
        this.isSelected = isSelected;
        this.episodeCount=episodeCount;
        this.cmd=cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Besides setCmd this is the only mutator; season name, number and episode count stay as
     * constructed.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
