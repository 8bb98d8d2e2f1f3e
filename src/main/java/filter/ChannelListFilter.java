/*
 * Filters a channel list by name for a ChannelListAdapter: performFiltering collects channels
 * whose name contains the query, ignoring case in the English locale, and publishResults swaps
 * that result into the adapter's channels and notifies it. Unlike ChannelFilter, no EPG loading
 * follows.
 */
package filter;

import android.widget.Filter;

import app.adapter.ChannelListAdapter;

import zalrafen.focusiptv.Model.channels;

import java.util.ArrayList;
import java.util.Locale;

public final class ChannelListFilter extends Filter {
    public ChannelListAdapter adapter;
    public ArrayList<channels> items;

    public ChannelListFilter(ArrayList<channels> arrayList, ChannelListAdapter channelListAdapter) {
        this.items = arrayList;
        this.adapter = channelListAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query returns the original items list object, so clearing the search
        // restores the full list shared with the adapter.
        if (charSequence == null || charSequence.length() <= 0) {
            ArrayList arrayList = this.items;
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        } else {
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < this.items.size(); i++) {
                // Both sides are lowercased with Locale.ENGLISH before the substring test, so
                // "abc" matches a channel named "My ABC HD".
                if (((channels) this.items.get(i)).getName().toLowerCase(Locale.ENGLISH).contains(charSequence.toString().toLowerCase(Locale.ENGLISH))) {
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
        // Filter delivers publishResults on the UI thread, which is why the adapter can be changed
        // and notified directly here.
        ChannelListAdapter channelListAdapter = this.adapter;
        channelListAdapter.channels = (ArrayList) filterResults.values;
        channelListAdapter.notifyDataSetChanged();
    }
}
