package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryListAdapter;
import app.util.ErrorReporter;
import zalrafen.focusiptv.Model.category;

import java.util.ArrayList;

/**
 * Same layout as the movie categories: four fixed entries, then the server list. Index 4 is
 * preselected and broadcast on "series_category_receiver".
 */
public final class SeriesCategoriesCallback implements ra.d<ArrayList<category>> {

    public final Context context;
    public final RecyclerView recyclerView;

    public SeriesCategoriesCallback(androidx.fragment.app.q_2 context,
                                    RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void a(ra.b_2<ArrayList<category>> call, ra.u_2<ArrayList<category>> response) {
        // Nothing is inserted or broadcast for an empty list.
        if (response.a() && response.b != null
                && response.b.size() > 0) {

            category cat = new category();
            cat.setCategory_name("Favorite");
            cat.setCategory_id("fav");
            response.b.add(0, cat);

            category cat2 = new category();
            cat2.setCategory_name("History");
            cat2.setCategory_id("custom_history");
            response.b.add(1, cat2);

            category cat3 = new category();
            cat3.setCategory_name("Watch Later");
            cat3.setCategory_id("watch_later");
            response.b.add(2, cat3);

            category cat4 = new category();
            cat4.setCategory_name("All");
            cat4.setCategory_id("*");
            response.b.add(3, cat4);

            // Index 4 is the first server category once the four fixed entries are in front of it.
            response.b.get(4).setSelected(true);

            CategoryListAdapter adapter = new CategoryListAdapter(null, response.b, context);
            recyclerView.setAdapter(adapter);

            s1.a_2.a(context).c(new Intent("series_category_receiver")
                    .putExtra("category_id", response.b.get(4).getCategory_id())
                    .putExtra("category_name", response.b.get(4).getCategory_name()));
        }
    }

    @Override
    public void b(ra.b_2<ArrayList<category>> call, Throwable t) {
        ErrorReporter.report(t, context, 1);
    }
}
