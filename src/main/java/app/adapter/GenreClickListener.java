package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Makes the clicked genre the only selected one, redraws the list, then passes an intent named
 * movies_categories_receiver carrying category_id and category_name to LocalBroadcastManager.
 */
public final class GenreClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public GenreClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Every earlier selection is cleared first, so at most one genre stays selected.
        for(int i=0;i<adapter.genres.size();i++){
            if(adapter.genres.get(i).isSelected()){
                adapter.genres.get(i).setSelected(false);
                adapter.notifyDataSetChanged();
            }
        }
        adapter.genres.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("movies_categories_receiver").putExtra("category_id" , adapter.genres.get(position).getId()).putExtra("category_name",adapter.genres.get(position).getTitle()));
    }
}
