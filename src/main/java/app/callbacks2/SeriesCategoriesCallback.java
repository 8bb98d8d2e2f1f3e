/*
 * Shows the series category list with Favorite, History, Watch Later and All inserted ahead of the
 * portal's own categories, feeding a CategoryListAdapter. The first portal category is
 * preselected, and its id and name are broadcast on series_category_receiver. The response list is
 * changed in place. Unsuccessful, null or empty responses leave the list untouched, and failures
 * are reported with code 1.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryListAdapter;
import v2.ErrorReporter;
import zalrafen.focusiptv.Model.category;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentActivity;

public final class SeriesCategoriesCallback implements Callback<ArrayList<category>> {

    public final Context context;
    public final RecyclerView recyclerView;

    public SeriesCategoriesCallback(FragmentActivity context,
                                    RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(Call<ArrayList<category>> call, Response<ArrayList<category>> response) {
        if (response.isSuccessful() && response.body() != null
                && response.body().size() > 0) {

            category cat = new category();
            cat.setCategory_name("Favorite");
            cat.setCategory_id("fav");
            // Insertions at 0 through 3 shift the portal list by four; e.g. a single portal
            // category Drama ends up at index 4, right after All.
            response.body().add(0, cat);

            category cat2 = new category();
            cat2.setCategory_name("History");
            cat2.setCategory_id("custom_history");
            response.body().add(1, cat2);

            category cat3 = new category();
            cat3.setCategory_name("Watch Later");
            cat3.setCategory_id("watch_later");
            response.body().add(2, cat3);

            category cat4 = new category();
            cat4.setCategory_name("All");
            cat4.setCategory_id("*");
            response.body().add(3, cat4);

            // Index 4 always exists because the body had at least one item before the four
            // insertions.
            response.body().get(4).setSelected(true);

            CategoryListAdapter adapter = new CategoryListAdapter(null, response.body(), context);
            recyclerView.setAdapter(adapter);

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("series_category_receiver")
                    .putExtra("category_id", response.body().get(4).getCategory_id())
                    .putExtra("category_name", response.body().get(4).getCategory_name()));
        }
    }

    @Override
    public void onFailure(Call<ArrayList<category>> call, Throwable t) {
        ErrorReporter.report(t, context, 1);
    }
}
