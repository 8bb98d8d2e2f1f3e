package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.util.ErrorReporter;
import zalrafen.focusiptv.Model.category;

import java.util.ArrayList;

/**
 * Puts four fixed entries ahead of the server's categories: Favorite, History, Watch Later and
 * All. It then selects and broadcasts the first server category.
 */
public final class MovieCategoriesCallback implements ra.d<ArrayList<category>> {

    public final Context context;
    public final RecyclerView recyclerView;

    public MovieCategoriesCallback(androidx.fragment.app.q_2 context,
                                   RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void a(ra.b_2<ArrayList<category>> call, ra.u_2<ArrayList<category>> response) {
        // An empty or missing list leaves the view untouched: no fixed entries, no adapter, no
        // broadcast.
        if (response.a() && response.b != null
                && response.b.size() > 0) {

            category cat = new category();
            cat.setCategory_name("Favorite");
            cat.setCategory_id("fav");
            response.b.add(0, cat);

            category history = new category();
            history.setCategory_name("History");
            history.setCategory_id("custom_history");
            response.b.add(1, history);

            category watchLater = new category();
            watchLater.setCategory_name("Watch Later");
            watchLater.setCategory_id("watch_later");
            response.b.add(2, watchLater);

            category all = new category();
            all.setCategory_name("All");
            all.setCategory_id("*");
            response.b.add(3, all);

            // After four inserts, index 4 is the first server category. The size check above
            // guarantees it exists.
            response.b.get(4).setSelected(true);

            CategoryAdapter adapter = new CategoryAdapter(null, response.b, context);
            recyclerView.setAdapter(adapter);

            // Receivers listen on "movies_categories_receiver" to load the initially selected
            // category.
            s1.a_2.a(context).c(new Intent("movies_categories_receiver")
                    .putExtra("category_id", response.b.get(4).getCategory_id())
                    .putExtra("category_name", response.b.get(4).getCategory_name()));
        }
    }

    @Override
    public void b(ra.b_2<ArrayList<category>> call, Throwable t) {
        ErrorReporter.report(t, context, 1);
    }
}
