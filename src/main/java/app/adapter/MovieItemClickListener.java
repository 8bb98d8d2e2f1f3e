/*
 * Opens a movie's detail when its card is tapped: it records the movie's stream id as the selected
 * item, rebinds every row, then asks PortalRequests to open the detail for that movie and
 * position.
 */
package app.adapter;

import android.view.View;

import app.callbacks2.PortalRequests;
import app.portal.PortalUtils;

public final class MovieItemClickListener implements View.OnClickListener {

    /*field declaration*/
    public final MovieAdapter adapter;
    public final int position;

    /*paramnterized constructor*/
    public MovieItemClickListener(MovieAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored as text, so it can be compared with the ids that other code keeps as strings.
        PortalUtils.selectedItemId = String.valueOf(this.adapter.movies.get(position).getStream_id());
        // Rebinds all rows, so the marking of the previously selected card can follow the new
        // selection.
        this.adapter.notifyItemRangeChanged(0, this.adapter.movies.size());
        PortalRequests.openMovieDetail(this.adapter.context, this.adapter.movies.get(position), this.position);
    }
}
