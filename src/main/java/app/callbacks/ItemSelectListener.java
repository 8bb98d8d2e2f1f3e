/*
 * Season click handler that clears the selected flag on every season, marks the clicked one,
 * refreshes the adapter and asks the screen to show that season. Afterwards exactly one season is
 * selected.
 */
package app.callbacks;

import app.adapter.SeasonsAdapter;
import zalrafen.focusiptv.seriesInfo;

public final class ItemSelectListener implements SeasonsAdapter.SeasonClickListener {
    public final seriesInfo screen;
    public final SeasonsAdapter adapter;

    public ItemSelectListener(seriesInfo seriesinfo, SeasonsAdapter seasonsadapter) {
        this.screen = seriesinfo;
        this.adapter = seasonsadapter;
    }

    @Override
    public final void onSeasonClick(int i) {
        for (int i2 = 0; i2 < this.screen.seasons.size(); i2++) {
            if (this.screen.seasons.get(i2).isSelected()) {
                this.screen.seasons.get(i2).setSelected(false);
                this.adapter.notifyDataSetChanged();
            }
        }
        // i must be a valid index into seasons, or get throws.
        this.screen.seasons.get(i).setSelected(true);
        this.adapter.notifyDataSetChanged();
        this.screen.showSeason(this.screen.seasons.get(i));
    }
}
