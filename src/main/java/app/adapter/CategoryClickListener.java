/*
 * Handles a tap on a live category row: it clears the shared pending queue, leaves the tapped
 * category as the only selected one and redraws the adapter. It then sends a local broadcast
 * carrying that category's id and name, for whichever receiver listens on that action.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.portal.PortalUtils;

public final class CategoryClickListener implements View.OnClickListener {
    /**
     * Index into adapter.categories, fixed when the listener is built at bind time.
     */
    public final int position;
    public final LiveCategoryAdapter adapter;

    public CategoryClickListener(LiveCategoryAdapter liveCategoryAdapter, int i) {
        this.adapter = liveCategoryAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        PortalUtils.pendingQueue.clear();
        // Deselect every other category before selecting the clicked one
        for (int i = 0; i < this.adapter.categories.size(); i++) {
            if (this.adapter.categories.get(i).isSelected()) {
                this.adapter.categories.get(i).setSelected(false);
                this.adapter.notifyDataSetChanged();
            }
        }
        this.adapter.categories.get(this.position).setSelected(true);
        this.adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(new Intent("live_category_receiver").putExtra("category_id", this.adapter.categories.get(this.position).getCategory_id()).putExtra("category_name", this.adapter.categories.get(this.position).getCategory_name()));
    }
}
