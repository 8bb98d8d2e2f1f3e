/*
 * Filters a series list by name for a SeriesAdapter: performFiltering keeps series whose trimmed,
 * lowercased name contains the lowercased query, and publishResults puts the result into the
 * adapter's seriesItems and refreshes it.
 */
package filter;

import android.widget.Filter;

import app.adapter.SeriesAdapter;

import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;
import java.util.Locale;

public final class SeriesFilter extends Filter {
    public SeriesAdapter adapter;
    public ArrayList<series> items;

    public SeriesFilter(ArrayList<series> arrayList, SeriesAdapter seriesAdapter) {
        this.items = arrayList;
        this.adapter = seriesAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query returns the items list object itself rather than a copy, so the
        // adapter shows every series again.
        if (charSequence == null || charSequence.length() <= 0) {
            ArrayList arrayList = this.items;
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        } else {
            ArrayList arrayList2 = new ArrayList();
            String upperCase = charSequence.toString().toUpperCase(Locale.ENGLISH);
            for (int i = 0; i < this.items.size(); i++) {
                // Only the name is trimmed; the query keeps its spaces, so "game " fails to match
                // a name ending in "game" while "GAME" matches "Board Game".
                if (((series) this.items.get(i)).getName().toLowerCase(Locale.ENGLISH).trim().contains(upperCase.toString().toLowerCase(Locale.ENGLISH))) {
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
        // Filter calls publishResults on the UI thread, so the adapter list can be replaced and
        // notified directly.
        SeriesAdapter seriesAdapter = this.adapter;
        seriesAdapter.seriesItems = (ArrayList) filterResults.values;
        seriesAdapter.notifyDataSetChanged();
    }
}
