/*
 * Handles one page of a portal episode listing by appending each parsed item to the screen's
 * shared selectedVodFiles list. While that list holds fewer items than the reported total_items,
 * it requests the next page through seriesInfo.fetchVodEpisodes, which gets a fresh callback. Once
 * the total is reached and the first item is an episode, it rebuilds the screen's Episodes list
 * and installs a new EpisodeAdapter. The seriesId, categoryId and sourceId are passed unchanged
 * from page to page, and nothing here clears selectedVodFiles between pages.
 */
package app.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;
import android.view.View;

import app.adapter.EpisodeAdapter;
import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.StalkerPortal.VodFile;
import zalrafen.focusiptv.seriesInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpisodesCallback implements Callback<String> {
    public final seriesInfo screen;
    public final int page;
    public final String seriesId;
    public final String categoryId;
    public final String sourceId;
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            Log.e("episodes_url", response.raw().request().url().toString());
            Log.e("episodes", response.body());
            JSONObject js = new JSONObject(response.body()).getJSONObject("js");
            if (js == null) {
                return;
            }
            JSONArray jSONArray = js.getJSONArray("data");
            // An empty page ends the chain here, so the items gathered so far are never shown.
            if (jSONArray.length() < 1) {
                return;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                this.screen.selectedVodFiles.add(VodFile.fromJSON("", jSONArray.getJSONObject(i), null));
            }
            // Keep requesting the next page until all items are loaded
            if (this.screen.selectedVodFiles.size() < Integer.parseInt(js.getString("total_items"))) {
                // Example with 12 items per page and total_items 30: sizes 12 and 24 after pages 1
                // and 2 each request the next page, and after page 3 the size is 30, so the list
                // is built. A non-numeric total throws into the outer catch.
                int seasonNumber = this.page;
                seriesInfo.fetchVodEpisodes(seasonNumber + 1, this.screen, this.seriesId, this.categoryId, this.sourceId);
                return;
            }
            try {
                // get(0) cannot fail because at least one item was just added. Only the first
                // item's is_episode flag decides, and episode numbers are 1, 2, 3 by list order,
                // not taken from the data.
                if (this.screen.selectedVodFiles.get(0).is_episode) {
                    this.screen.episodes.clear();
                    for (int i2 = 0; i2 < this.screen.selectedVodFiles.size(); i2++) {
                        Episodes episodes = new Episodes();
                        episodes.setTitle(this.screen.selectedVodFiles.get(i2).name);
                        episodes.setEpisodeNum(i2 + 1);
                        episodes.setId(this.screen.selectedVodFiles.get(i2).id);
                        episodes.setReleaseDate("N/A");
                        episodes.setPlot("N/A");
                        episodes.setDuration("N/A");
                        this.screen.episodes.add(episodes);
                        episodes.setSeason(this.screen.selectedSeason + 1);
                    }
                    seriesInfo cl = this.screen;
                    cl.episodesAdapter = new EpisodeAdapter(cl.vodDatum, cl.episodes, this.categoryId, cl);
                    cl = this.screen;
                    cl.episodesList.setAdapter(cl.episodesAdapter);
                    cl = this.screen;
                    cl.episodesList.setVisibility(View.VISIBLE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request ends the paging chain silently and leaves the list unbuilt.
     */
    @Override
    public void onFailure(Call<String> call, Throwable th) {
    }

    public EpisodesCallback(int i, seriesInfo seriesinfo, String str, String str2, String str3) {
        this.screen = seriesinfo;
        this.page = i;
        this.seriesId = str;
        this.categoryId = str2;
        this.sourceId = str3;
    }
}
