/*
 * Handles a tap on one series row. It stores the series, its id and its name in PortalUtils'
 * static fields, then rebinds every row. Finally it sends an m3u_series_detail intent through
 * LocalBroadcastManager, carrying the series serialized to JSON with Gson under the series_data
 * extra, so only receivers registered with that local manager receive it.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.portal.PortalUtils;

import com.google.gson.Gson;

public final class SeriesClickListener implements View.OnClickListener {
    public final SeriesAdapter adapter;
    public final int position;

    public SeriesClickListener(SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The PortalUtils fields are filled from the tapped item before the intent is sent.
        // selectedItemId holds the series id converted to text.
        PortalUtils.currentSeries = adapter.seriesItems.get(position);
        PortalUtils.selectedItemId = String.valueOf(adapter.seriesItems.get(position).getSeriesId());
        // All rows rebind because the old and the new selection can be anywhere in the list.
        adapter.notifyItemRangeChanged(0, adapter.seriesItems.size());
        PortalUtils.selectedSeriesName = adapter.seriesItems.get(position).getName();
        Intent intent = new Intent("m3u_series_detail");
        intent.putExtra("series_data", new Gson().toJson(adapter.seriesItems.get(position)));
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
    }
}
