/*
 * Searches a channel list by name for a ChannelAdapter and then starts short-EPG loading for the
 * matches. performFiltering builds the match list; publishResults puts it into the adapter,
 * refills the shared static PortalUtils.pendingQueue with every result position, and passes the
 * first position to PortalRequests.loadShortEpg together with the adapter and its new list.
 */
package filter;

import android.content.Context;
import android.widget.Filter;

import app.adapter.ChannelAdapter;
import app.portal.PortalUtils;
import app.callbacks2.PortalRequests;

import zalrafen.focusiptv.Model.channels;

import java.util.ArrayList;
import java.util.Locale;

public final class ChannelFilter extends Filter {
    public ChannelAdapter adapter;
    public Context context;
    public ArrayList<channels> items;

    public ChannelFilter(ArrayList<channels> arrayList, ChannelAdapter channelAdapter, Context context) {
        this.items = arrayList;
        this.adapter = channelAdapter;
        this.context = context;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null or empty query returns the items list itself, not a copy, so the adapter ends up
        // holding that same list object.
        if (charSequence == null || charSequence.length() <= 0) {
            ArrayList arrayList = this.items;
            filterResults.values = arrayList;
            filterResults.count = arrayList.size();
        } else {
            ArrayList arrayList2 = new ArrayList();
            // Matching is a case-insensitive substring test: query and names are both lowercased
            // with Locale.ENGLISH, so "news" or "NEWS" matches "World News".
            String upperCase = charSequence.toString().toUpperCase(Locale.ENGLISH);
            for (int i = 0; i < this.items.size(); i++) {
                if (((channels) this.items.get(i)).getName().toLowerCase(Locale.ENGLISH).contains(upperCase.toString().toLowerCase(Locale.ENGLISH))) {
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
        ChannelAdapter channelAdapter = this.adapter;
        channelAdapter.channels = (ArrayList) filterResults.values;
        channelAdapter.notifyDataSetChanged();
        // Clearing first drops positions still queued from earlier results, since the queue is
        // shared through PortalUtils.
        PortalUtils.pendingQueue.clear();
        // Three matches give a queue of 0, 1, 2; position 0 is polled at once and 1, 2 stay
        // queued. With no matches the queue stays empty and nothing is loaded.
        for (int i = 0; i < ((ArrayList) filterResults.values).size(); i++) {
            PortalUtils.pendingQueue.add(Integer.valueOf(i));
        }
        if (!PortalUtils.pendingQueue.isEmpty()) {
            PortalRequests.loadShortEpg(((Integer) PortalUtils.pendingQueue.poll()).intValue(), this.context, PortalUtils.getPreferences(this.context), this.adapter, this.adapter.channels);
        }
    }
}
