package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.category;

import java.util.ArrayList;

import app.adapter.LiveCategoryAdapter;
import app.db.ChannelHistoryDb;

public final class CategoryCallback implements ra.d<ArrayList<category>> {
    public final Context context;
    public final SharedPreferences preferences;
    public final RecyclerView recycler_groups;

    public CategoryCallback(androidx.fragment.app.q_2 activity, SharedPreferences sharedPreferences, RecyclerView recyclerView) {
        this.context = activity;
        this.preferences = sharedPreferences;
        this.recycler_groups = recyclerView;
    }

    @Override
    public void b(ra.b_2<ArrayList<category>> call, Throwable throwable) {
        v2.e_2.g(throwable, this.context, 1);
    }

    @Override
    public void a(ra.b_2<ArrayList<category>> call, ra.u_2<ArrayList<category>> response) {
        if (response.a() && response.b != null && response.b.size() > 0) {
            category favoriteCategory = new category();
            favoriteCategory.setCategory_name("Favorite");
            favoriteCategory.setCategory_id("fav");
            response.b.add(0, favoriteCategory);
            category historyCategory = new category();
            historyCategory.setCategory_name("History");
            historyCategory.setCategory_id("custom_history");
            response.b.add(1, historyCategory);
            category allCategory = new category();
            allCategory.setCategory_name("All");
            allCategory.setCategory_id("*");
            response.b.add(2, allCategory);
            ChannelHistoryDb channelHistoryDb = new ChannelHistoryDb(this.context);
            // Preselect the history category when the user has watched channels, otherwise the first portal category.
            if (channelHistoryDb.getChannels(this.preferences.getString("username", "")).size() > 0) {
                response.b.get(1).setSelected(true);
                this.recycler_groups.setAdapter(new LiveCategoryAdapter(null, response.b, this.context));
                s1.a_2.a(this.context).c(new Intent("live_category_receiver").putExtra("category_id", response.b.get(1).getCategory_id()).putExtra("category_name", response.b.get(1).getCategory_name()));
                return;
            }
            response.b.get(3).setSelected(true);
            this.recycler_groups.setAdapter(new LiveCategoryAdapter(null, response.b, this.context));
            s1.a_2.a(this.context).c(new Intent("live_category_receiver").putExtra("category_id", response.b.get(3).getCategory_id()).putExtra("category_name", response.b.get(3).getCategory_name()));
        }
    }
}
