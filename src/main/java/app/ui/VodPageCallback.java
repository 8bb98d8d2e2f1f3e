/*
 * Handles one page of a paged VOD file request. It parses the js object of the body, appends each
 * entry of its data array to the fragment's vodFiles, and requests the next page until the list
 * reaches total_items. Once the list is complete and the first file is a season, the play button
 * image is switched after 100 ms.
 */
package app.ui;

import android.os.Handler;

import zalrafen.focusiptv.Model.StalkerPortal.VodFile;
import zalrafen.focusiptv.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VodPageCallback implements retrofit2.Callback<String> {
    public final MoviesFragment fragment;
    public final int page;

    @Override
    public final void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        try {
            String body = response.body();
            JSONObject jsonObject = new JSONObject(body).getJSONObject("js");
            if (jsonObject == null) return;
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // An empty data array ends paging even if total_items has not been reached, so a short
            // server list cannot cause endless requests.
            if (jsonArray.length() < 1) return;
            int i = 0;
            while (i < jsonArray.length()) {
                fragment.vodFiles.add(VodFile.fromJSON("", jsonArray.getJSONObject(i), null));
                i++;
            }
            // keep requesting pages until every item in total_items is loaded
            if (fragment.vodFiles.size() < Integer.parseInt(jsonObject.getString("total_items"))) {
                MoviesFragment.fetchVodFiles(fragment, page + 1);
            } else {
                if (fragment.vodFiles.get(0).is_season) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            fragment.playMovieButton.setImageResource(R.drawable.view_seasons_btn);
                        }
                    }, 100);
                }
            }
        } catch (Exception e) {
            // Bad JSON, a missing key or a non-numeric total_items ends up here; the exception is
            // printed and no further page is requested.
            e.printStackTrace();
        }
    }

    /**
     * A failed request is ignored, so paging simply stops at this page.
     */
    @Override
    public final void onFailure(retrofit2.Call<String> call, Throwable th) {
    }

    public VodPageCallback(MoviesFragment moviesFragment, int page) {
        fragment = moviesFragment;
        this.page = page;
    }
}
