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

/**
 * Builds the movie grid. When the list is non-empty, it also broadcasts the first movie,
 * serialized as JSON, in a "stalker_movie_detail" intent.
 */
public final class VodListCallback implements ra.d<Vod> {
    public final Context context;
    public final RecyclerView recyclerView;

    @Override
    public final void a(
            ra.b_2<Vod> call,
            ra.u_2<Vod> response
    ) {
        try {
            Context ctx = this.context;
            GridLayoutManager gridLayoutManager;
            // Orientation 2 is landscape, which gets four columns plus spacing decoration. Any
            // other orientation, or a null context, gets three columns and no decoration.
            if (ctx != null && ctx.getResources().getConfiguration().orientation == 2) {
                GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(this.context);
                gridLayoutManager = new GridLayoutManager(4);
                this.recyclerView.g(gridSpacingDecoration);
            } else {
                gridLayoutManager = new GridLayoutManager(3);
            }
            this.recyclerView.setLayoutManager(gridLayoutManager);
            if (response.a()) {
                MovieAdapter movieAdapter = new MovieAdapter(response.b.js.data, null, this.context);
                this.recyclerView.setAdapter(movieAdapter);
                if (response.b.js.data.size() > 0) {
                    // The first movie's id is written to PortalUtils.accountName before the
                    // broadcast goes out.
                    PortalUtils.accountName = response.b.js.data.get(0).getId();
                    Intent intent = new Intent("stalker_movie_detail");
                    intent.putExtra("movie_data", new Gson().f(response.b.js.data.get(0)));
                    s1.a_2.a(this.context).c(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, and the grid keeps its previous state.
     */
    @Override
    public final void b(ra.b_2<Vod> call, Throwable th) {
    }

    public VodListCallback(androidx.fragment.app.q_2 context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }
}
