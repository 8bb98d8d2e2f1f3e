/*
 * Opens a Stalker movie's detail: it stores the tapped item's id as the selected item, rebinds
 * every row, then broadcasts "stalker_movie_detail" with the item as JSON and its position.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.portal.PortalUtils;

public final class StalkerMovieClickListener implements View.OnClickListener {

    /*field declaration*/
    public final MovieAdapter adapter;
    public final int position;

    /*parameterized consctructor*/
    public StalkerMovieClickListener(MovieAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads from vodData, the Stalker list, not from the movies list used by the other movie
        // listeners.
        PortalUtils.selectedItemId = adapter.vodData.get(position).getId();
        // Rebinds every Stalker row, so the marking of the selected item can move to this one.
        this.adapter.notifyItemRangeChanged(0, this.adapter.vodData.size());

        Intent intent = new Intent("stalker_movie_detail");
        intent.putExtra("movie_data", new Gson().toJson(this.adapter.vodData.get(position)));
        // The position is sent as well, so a receiver can find the same row in the adapter.
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(intent);
    }
}
