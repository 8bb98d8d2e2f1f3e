/*
 * Shows the movie category list with four local entries placed ahead of the portal's categories,
 * then selects and broadcasts the first portal category. The response list is changed in place,
 * and that same list goes to the CategoryAdapter. Unsuccessful, null or empty responses change
 * nothing, and failures are reported with code 1.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import v2.ErrorReporter;
import zalrafen.focusiptv.Model.category;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentActivity;

public final class MovieCategoriesCallback implements Callback<ArrayList<category>> {

    public final Context context;
    public final RecyclerView recyclerView;

    public MovieCategoriesCallback(FragmentActivity context,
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
            // Inserting at 0 through 3 in this order leaves the portal's own items starting at
            // index 4. E.g. portal [Action, Drama] becomes Favorite, History, Watch Later, All,
            // Action, Drama.
            response.body().add(0, cat);

            category history = new category();
            history.setCategory_name("History");
            history.setCategory_id("custom_history");
            response.body().add(1, history);

            category watchLater = new category();
            watchLater.setCategory_name("Watch Later");
            watchLater.setCategory_id("watch_later");
            response.body().add(2, watchLater);

            category all = new category();
            all.setCategory_name("All");
            all.setCategory_id("*");
            response.body().add(3, all);

            // Index 4 always exists because the body had at least one item before the four
            // insertions. That item is preselected, and its id and name are broadcast on
            // movies_categories_receiver.
            response.body().get(4).setSelected(true);

            CategoryAdapter adapter = new CategoryAdapter(null, response.body(), context);
            recyclerView.setAdapter(adapter);

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("movies_categories_receiver")
                    .putExtra("category_id", response.body().get(4).getCategory_id())
                    .putExtra("category_name", response.body().get(4).getCategory_name()));
        }
    }

    @Override
    public void onFailure(Call<ArrayList<category>> call, Throwable t) {
        ErrorReporter.report(t, context, 1);
    }
}
