/*
 * Handles a tap on a live-category row. It makes the tapped item the only selected entry in the
 * adapter's list and refreshes the list. It then announces the choice through an in-process local
 * broadcast carrying the category's id and title, which any receiver registered for that action
 * gets.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.portal.PortalUtils;

public final class CategoryClickListener2 implements View.OnClickListener {
   public final LiveCategoryAdapter adapter;
   public final int position;

   public CategoryClickListener2(LiveCategoryAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      PortalUtils.pendingQueue.clear();

      // Clears every earlier selection so that only the tapped item stays selected afterwards.
      for(int index = 0; index < this.adapter.items.size(); ++index) {
         if (this.adapter.items.get(index).isSelected()) {
            this.adapter.items.get(index).setSelected(false);
            this.adapter.notifyDataSetChanged();
         }
      }

      this.adapter.items.get(this.position).setSelected(true);
      this.adapter.notifyDataSetChanged();
      LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this.adapter.context);
      Intent intent = new Intent("live_category_receiver");
      intent.putExtra("category_id", this.adapter.items.get(this.position).getId());
      intent.putExtra("category_name", this.adapter.items.get(this.position).getTitle());
      broadcaster.sendBroadcast(intent);
   }
}
