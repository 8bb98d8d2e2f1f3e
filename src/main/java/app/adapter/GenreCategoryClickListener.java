/*
 * Handles a tap on a genre row. It clears the selected flag on every genre, sets the flag on the
 * tapped one and asks the adapter to redraw. It then broadcasts the genre's id and title locally
 * under the "series_category_receiver" action. The position is fixed when the adapter binds the
 * row.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class GenreCategoryClickListener implements View.OnClickListener {
    public final CategoryListAdapter adapter;
    public final int position;

    public GenreCategoryClickListener(CategoryListAdapter viewModel, int position) {
        this.adapter = viewModel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i3;
        for (i3 = 0; i3 < adapter.genres.size(); i3++) {
            if (adapter.genres.get(i3).isSelected()) {
                adapter.genres.get(i3).setSelected(false);
                adapter.notifyDataSetChanged();
            }
        }
        // Set after the clearing loop, so exactly one genre ends up selected.
        adapter.genres.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("series_category_receiver").putExtra("category_id", adapter.genres.get(position).id)
                .putExtra("category_name", adapter.genres.get(position).title));
    }
}
