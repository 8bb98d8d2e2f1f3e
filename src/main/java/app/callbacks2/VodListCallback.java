/*
 * Shows a VOD-list reply as a movie grid and announces the first movie. The grid layout is set
 * before the reply is checked: four columns with a spacing decoration in landscape, three
 * otherwise. On success a MovieAdapter is installed and the first movie goes out by local
 * broadcast. Any exception is printed and swallowed, and onFailure does nothing.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.adapter.MovieAdapter;
import app.portal.GridSpacingDecoration;
import app.portal.PortalUtils;

import zalrafen.focusiptv.Model.StalkerPortal.vod.Vod;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentActivity;

public final class VodListCallback implements Callback<Vod> {
    public final Context context;
    public final RecyclerView recyclerView;

    @Override
    public final void onResponse(
            Call<Vod> call,
            Response<Vod> response
    ) {
        try {
            Context ctx = this.context;
            GridLayoutManager gridLayoutManager;
            // Orientation 2 is landscape; the layout is applied even when the response later turns
            // out unsuccessful.
            if (ctx != null && ctx.getResources().getConfiguration().orientation == 2) {
                GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(this.context);
                gridLayoutManager = new GridLayoutManager(context, 4);
                GridSpacingDecoration.removeFrom(this.recyclerView);
                this.recyclerView.addItemDecoration(gridSpacingDecoration);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 3);
            }
            this.recyclerView.setLayoutManager(gridLayoutManager);
            if (response.isSuccessful()) {
                MovieAdapter movieAdapter = new MovieAdapter(response.body().js.data, null, this.context);
                this.recyclerView.setAdapter(movieAdapter);
                if (response.body().js.data.size() > 0) {
                    // The first movie's id is written to PortalUtils.selectedItemId before the
                    // broadcast goes out.
                    PortalUtils.selectedItemId = response.body().js.data.get(0).getId();
                    Intent intent = new Intent("stalker_movie_detail");
                    // Receivers of stalker_movie_detail get the first movie as Gson JSON in the
                    // movie_data extra, so they can rebuild it with Gson into the same model type.
                    intent.putExtra("movie_data", new Gson().toJson(response.body().js.data.get(0)));
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call<Vod> call, Throwable th) {
    }

    public VodListCallback(FragmentActivity context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }
}
