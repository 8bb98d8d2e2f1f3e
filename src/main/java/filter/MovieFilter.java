/*
 * Filters a movie list by name for a MovieAdapter: performFiltering keeps movies whose trimmed,
 * lowercased name contains the lowercased query, and publishResults puts the result into the
 * adapter's movies list and refreshes it.
 */
package filter;

import android.widget.Filter;

import app.adapter.MovieAdapter;

import zalrafen.focusiptv.Model.Movie;

import java.util.ArrayList;
import java.util.Locale;

public final class MovieFilter extends Filter {
    public MovieAdapter adapter;
    public ArrayList<Movie> items;

    public MovieFilter(ArrayList<Movie> arrayList, MovieAdapter movieAdapter) {
        this.items = arrayList;
        this.adapter = movieAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query returns the unfiltered items list object itself, so clearing the
        // search shows every movie again.
        if (charSequence == null || charSequence.length() <= 0) {
            ArrayList arrayList = this.items;
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        } else {
            ArrayList arrayList2 = new ArrayList();
            // Upper- then lowercasing leaves a plain lowercase query. Only the name is trimmed, so
            // spaces in the query stay: " star" does not match "Star Wars".
            String upperCase = charSequence.toString().toUpperCase(Locale.ENGLISH);
            for (int i = 0; i < this.items.size(); i++) {
                if (((Movie) this.items.get(i)).getName().toLowerCase(Locale.ENGLISH).trim().contains(upperCase.toString().toLowerCase(Locale.ENGLISH))) {
                    arrayList2.add(this.items.get(i));
                }
            }
            filterResults.values = arrayList2;
            filterResults.count = arrayList2.size();
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Both branches of performFiltering store an ArrayList in values, which keeps this cast
        // valid.
        MovieAdapter movieAdapter = this.adapter;
        movieAdapter.movies = (ArrayList) filterResults.values;
        movieAdapter.notifyDataSetChanged();
    }
}
