/*
 * Handles a tap on an Xtream category row. It clears the selected flag on every category, selects
 * the tapped one, has the adapter redraw and broadcasts the category's id and name locally. It
 * uses the same "series_category_receiver" action and extra keys as GenreCategoryClickListener, so
 * a receiver for that action gets the same extras from either portal kind.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SeriesCategoryClickListener2 implements View.OnClickListener {
    public final CategoryListAdapter adapter;
    public final int position;

    public SeriesCategoryClickListener2(CategoryListAdapter viewModel, int position) {
        this.adapter = viewModel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i;
        for (i = 0; i < adapter.categories.size(); i++) {
            if (adapter.categories.get(i).isSelected()) {
                adapter.categories.get(i).setSelected(false);
                adapter.notifyDataSetChanged();
            }
        }
        // Set after the clearing loop, so exactly one category ends up selected.
        adapter.categories.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("series_category_receiver").putExtra("category_id", adapter.categories.get(position).getCategory_id()).putExtra("category_name", adapter.categories.get(position).getCategory_name()));
    }

}
