/*
 * Handles a tap on one category row: it marks that row as the only selected category in the
 * adapter's list, refreshes the list, and sends a local broadcast carrying the chosen category's
 * id and name.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class CategoryClickListener3 implements View.OnClickListener {

    public final int position;
    public final CategoryAdapter adapter;

    public CategoryClickListener3(CategoryAdapter categoryAdapter, int position) {
        this.adapter = categoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Every selected entry is cleared first so at most one row stays selected;
        // notifyDataSetChanged runs once per cleared entry, then once more after the new
        // selection.
        for (int i = 0; i < this.adapter.categories.size(); i++) {
            if (this.adapter.categories.get(i).isSelected()) {
                this.adapter.categories.get(i).setSelected(false);
                this.adapter.notifyDataSetChanged();
            }
        }
        this.adapter.categories.get(this.position).setSelected(true);
        this.adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(new Intent("movies_categories_receiver").putExtra("category_id", this.adapter.categories.get(this.position).getCategory_id()).putExtra("category_name", this.adapter.categories.get(this.position).getCategory_name()));
    }
}
