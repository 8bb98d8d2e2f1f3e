/*
 * Handles the series info response for the seriesInfo screen. The raw body is kept as
 * episodesJson, the "info" object fills seriesData and the release-date text, and a TMDB search
 * starts, by id when "tmdb" is present and by series name otherwise. Seasons are then built from
 * the whole body through loadSeasons, and the duration text is set from the keys of "episodes". A
 * failed call changes nothing.
 */
package app.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalrafen.focusiptv.seriesInfo;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesInfoCallback implements Callback<String> {

    public final seriesInfo info;

    public SeriesInfoCallback(seriesInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());

            // The body is stored once it parses as an object and before any field checks, so it is
            // kept even when info is absent.
            info.episodesJson = response.body();

            if (jsonObject.has("info")) {
                // An empty info arrives as the JSON array "[]" rather than an object, so it is
                // skipped by its text form before getJSONObject, which would throw on an array.
                if (!jsonObject.get("info").toString().equals("[]")) {
                    JSONObject infoJson = jsonObject.getJSONObject("info");
                    // Release date, plot and genre fall back to "N/A" when the key is missing or
                    // the value is empty. "N/A" is non-empty, so SeriesDetailsCallback later keeps
                    // it ahead of the TMDB overview and genres.
                    info.seriesData.setReleaseDate(infoJson.has("releaseDate") ? !infoJson.getString("releaseDate").isEmpty() ? infoJson.getString("releaseDate") : "N/A" : "N/A");
                    info.seriesData.setPlot(infoJson.has("plot") ? !infoJson.getString("plot").isEmpty() ? infoJson.getString("plot") : "N/A" : "N/A");
                    info.seriesData.setGenre(infoJson.has("genre") ? !infoJson.getString("genre").isEmpty() ? infoJson.getString("genre") : "N/A" : "N/A");
                    if (infoJson.has("youtube_trailer") && !infoJson.isNull("youtube_trailer")) {
                        if (!infoJson.getString("youtube_trailer").isEmpty()) {
                            info.seriesData.setYoutube_trailer(infoJson.getString("youtube_trailer"));
                        }
                    }

                    // backdrop_path is read as an array of URL strings, and a missing or non-array
                    // value counts as empty. An empty list leaves the existing backdrops in
                    // seriesData unchanged.
                    JSONArray backdropsArray = infoJson.optJSONArray("backdrop_path");
                    if (backdropsArray == null) backdropsArray = new JSONArray();
                    ArrayList<String> backdropsList = new ArrayList<>();
                    for (int i = 0; i < backdropsArray.length(); i++) {
                        String url = backdropsArray.getString(i);
                        backdropsList.add(url);
                    }

                    if (backdropsArray.length() > 0) {
                        info.seriesData.setBackdrop_path(backdropsList);
                    }

                    info.releaseDateText.setText(info.seriesData.getReleaseDate());
                    // With a tmdb value the search runs by id with an empty name; without it, it
                    // runs by name with an empty id.
                    if (infoJson.has("tmdb")) {
                        info.seriesData.setTmdbId(infoJson.getString("tmdb"));
                        seriesInfo.searchSeries(info, "", infoJson.getString("tmdb"));
                    } else {
                        seriesInfo.searchSeries(info, info.seriesData.getName(), "");
                    }
                }
            }

            // loadSeasons runs for every body that parsed, even without info, and it receives the
            // raw string rather than the parsed object.
            seriesInfo.loadSeasons(info, response.body());

            if (jsonObject.has("episodes")) {
                if (!jsonObject.get("episodes").toString().equals("[]")) {
                    jsonObject = jsonObject.getJSONObject("episodes");
                    // Each key overwrites the text, so the key iterated last wins; for example
                    // keys 1, 2, 3 in that order leave "3 Seasons".
                    jsonObject.keys().forEachRemaining(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            info.durationText.setText(s + " Seasons");
                        }
                    });
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
