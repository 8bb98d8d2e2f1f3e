/*
 * Handles the reply listing live categories. On a successful, non-empty reply it puts three fixed
 * entries (Favorite, History, All) ahead of the portal's own categories and marks one entry as
 * selected. It then installs a LiveCategoryAdapter on the given RecyclerView and sends the chosen
 * id and name as a local broadcast named "live_category_receiver". A failure goes to
 * v2.ErrorReporter with code 1. An empty, null or unsuccessful reply changes nothing.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.category;

import java.util.ArrayList;

import app.adapter.LiveCategoryAdapter;
import app.db.ChannelHistoryDb;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentActivity;

public final class CategoryCallback implements Callback<ArrayList<category>> {
    public final Context context;
    public final SharedPreferences preferences;
    public final RecyclerView recycler_groups;

    public CategoryCallback(FragmentActivity activity, SharedPreferences sharedPreferences, RecyclerView recyclerView) {
        this.context = activity;
        this.preferences = sharedPreferences;
        this.recycler_groups = recyclerView;
    }

    @Override
    public void onFailure(Call<ArrayList<category>> call, Throwable throwable) {
        // This only reports the error, so the RecyclerView keeps whatever adapter it already had.
        v2.ErrorReporter.report(throwable, this.context, 1);
    }

    @Override
    public void onResponse(Call<ArrayList<category>> call, Response<ArrayList<category>> response) {
        // An empty portal list is ignored completely, so the fixed entries are never shown alone.
        // This check also guarantees that index 3 exists below, because three entries are added to
        // a list that already holds at least one.
        if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
            category favoriteCategory = new category();
            favoriteCategory.setCategory_name("Favorite");
            favoriteCategory.setCategory_id("fav");
            // The inserts at 0, 1 and 2 are done in that order, which keeps Favorite, History and
            // All ahead of every portal category. The portal categories shift to index 3 and
            // beyond.
            response.body().add(0, favoriteCategory);
            category historyCategory = new category();
            historyCategory.setCategory_name("History");
            historyCategory.setCategory_id("custom_history");
            response.body().add(1, historyCategory);
            category allCategory = new category();
            allCategory.setCategory_name("All");
            allCategory.setCategory_id("*");
            response.body().add(2, allCategory);
            // History is looked up per account, using the "username" value from the preferences
            // this callback was given.
            ChannelHistoryDb channelHistoryDb = new ChannelHistoryDb(this.context);
            // Preselect the history category when the user has watched channels, otherwise the first portal category.
            if (channelHistoryDb.getChannels(this.preferences.getString("username", "")).size() > 0) {
                // The selection flag is set on the list entry before the adapter is built from
                // that same list.
                response.body().get(1).setSelected(true);
                this.recycler_groups.setAdapter(new LiveCategoryAdapter(null, response.body(), this.context));
                // The broadcast carries the History entry's id "custom_history" and its name, as
                // the extras "category_id" and "category_name".
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("live_category_receiver").putExtra("category_id", response.body().get(1).getCategory_id()).putExtra("category_name", response.body().get(1).getCategory_name()));
                return;
            }
            // Without any history, index 3 is the first category sent by the portal. For example,
            // a portal list of [News, Sports] ends up with News selected and broadcast.
            response.body().get(3).setSelected(true);
            this.recycler_groups.setAdapter(new LiveCategoryAdapter(null, response.body(), this.context));
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("live_category_receiver").putExtra("category_id", response.body().get(3).getCategory_id()).putExtra("category_name", response.body().get(3).getCategory_name()));
        }
    }
}
