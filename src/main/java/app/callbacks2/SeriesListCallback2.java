/*
 * Shows a series-list reply as a grid and loads details for its first series. Landscape gets four
 * columns and a spacing decoration, and anything else gets three columns. A null body or an
 * unsuccessful reply changes nothing, and onFailure does nothing either.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SeriesAdapter;
import app.portal.GridSpacingDecoration;
import app.portal.PortalUtils;

import zalrafen.focusiptv.Model.StalkerPortal.series.Series;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.FragmentActivity;

public final class SeriesListCallback2 implements Callback<Series> {
    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * Source of the token, mac and url passed to loadSeriesDetails.
     */
    public final SharedPreferences preferences;

    @Override
    public final void onResponse(
            Call<Series> call,
            Response<Series> response
    ) {
        Series series = response.body();
        if (series != null && response.isSuccessful() && response.isSuccessful()) {
            Context ctx = this.context;
            GridSpacingDecoration gridSpacingDecoration;
            if (ctx != null) {
                gridSpacingDecoration = new GridSpacingDecoration(ctx);
            } else {
                gridSpacingDecoration = null;
            }
            Context ctx2 = this.context;
            GridLayoutManager gridLayoutManager;
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. A null context gives no
            // decoration and falls through to the three-column grid.
            if (ctx2 != null && ctx2.getResources().getConfiguration().orientation == 2) {
                gridLayoutManager = new GridLayoutManager(context, 4);
                if (gridSpacingDecoration != null) {
                    // Each landscape load first calls removeFrom on the recycler and then adds a
                    // single new decoration; portrait loads add none.
                    GridSpacingDecoration.removeFrom(this.recyclerView);
                    this.recyclerView.addItemDecoration(gridSpacingDecoration);
                }
            } else {
                gridLayoutManager = new GridLayoutManager(context, 3);
            }
            this.recyclerView.setLayoutManager(gridLayoutManager);
            SeriesAdapter seriesAdapter = new SeriesAdapter(response.body().js.data, null, this.context);
            this.recyclerView.setAdapter(seriesAdapter);
            // The first series' id goes into selectedItemId and its name into selectedSeriesName.
            // seriesDetail is cleared so no earlier series' detail remains while this one loads.
            if (response.body().js.getData().size() > 0) {
                PortalUtils.selectedItemId = response.body().js.data.get(0).getId();
                PortalUtils.selectedSeriesName = response.body().js.data.get(0).getName();
                PortalUtils.seriesDetail = null;
                // Uses the stored token, mac and url; the first series' id and its full data
                // object are both passed.
                PortalRequests2.loadSeriesDetails(1, this.preferences.getString("token", ""), this.preferences.getString("mac", ""), this.preferences.getString("url", ""), this.context, response.body().js.data.get(0).id, response.body().js.data.get(0), 0);
            }
        }
    }

    @Override
    public final void onFailure(Call<Series> call, Throwable th) {
    }

    public SeriesListCallback2(FragmentActivity context, SharedPreferences sharedPreferences, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.preferences = sharedPreferences;
    }
}
