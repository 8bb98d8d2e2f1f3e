/*
 * Click handler for one row of a series category list, bound to a SeriesAdapter and a fixed
 * position. A tap records the category's id and name in PortalUtils' static fields, rebinds every
 * row, and clears the cached seriesDetail. It then calls loadSeriesDetails with the token, mac and
 * url saved in preferences, each falling back to an empty string.
 */
package app.adapter;

import android.view.View;

import app.callbacks2.PortalRequests2;
import app.portal.PortalUtils;

public final class SeriesCategoryClickListener implements View.OnClickListener {
    public final SeriesAdapter adapter;
    public final int position;

    public SeriesCategoryClickListener(SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // selectedItemId receives the category id and selectedSeriesName its name.
        PortalUtils.selectedItemId = adapter.seriesDatums.get(position).getId();
        // Every row is rebound because the previously selected row, wherever it sits, has to
        // redraw too. This runs after selectedItemId changes, so the rebinds see the new id.
        adapter.notifyItemRangeChanged(0, adapter.seriesDatums.size());
        PortalUtils.selectedSeriesName = adapter.seriesDatums.get(position).getName();
        PortalUtils.seriesDetail = null;
        PortalRequests2.loadSeriesDetails(1, PortalUtils.getPreferences(adapter.context).getString("token", ""), PortalUtils.getPreferences(adapter.context).getString("mac", ""), PortalUtils.getPreferences(adapter.context).getString("url", ""), adapter.context, adapter.seriesDatums.get(position).getId(), adapter.seriesDatums.get(position), 0);
    }
}
