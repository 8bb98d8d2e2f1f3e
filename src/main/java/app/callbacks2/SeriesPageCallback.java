/*
 * Shows the first reply of a series-by-category request in a grid RecyclerView and fetches later
 * pages as the user scrolls. The caller's one-element arrays page and isLoading are shared state.
 * page[0] is incremented before each follow-up request, and isLoading[0] stops paging once a short
 * or empty page shows nothing more is left. Each reply broadcasts its total item count as
 * "series_count". Follow-up pages are requested through StalkerApi.getSeriesByCategory and handed
 * to a SeriesCallback along with the same adapter.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SeriesAdapter;
import app.portal.GridSpacingDecoration;
import app.portal.PortalUtils;
import app.ui.SeriesDetailFragment;

import zalrafen.focusiptv.Model.StalkerPortal.series.Series;

import java.net.URLEncoder;
import java.util.TimeZone;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentActivity;

public final class SeriesPageCallback implements Callback<Series> {
    public final AlertDialog dialog;
    public final Context context;
    /**
     * This is a one-element array shared with the caller, so a flag set here is seen both by the
     * scroll listener and by whoever created the callback.
     */
    public final boolean[] isLoading;
    public final int[] page;
    public final RecyclerView recycler_groups;
    public final String serial_number;
    public final String series_category_id;
    public final String serverUrl;
    public final String token;

    public SeriesPageCallback(AlertDialog inprogress, FragmentActivity activity, RecyclerView seriesRecyclerView,
                              String token, String serialNumber, String serverUrl, String categoryId,
                              int[] page, boolean[] isLoading) {
        this.dialog = inprogress;
        this.context = activity;
        this.recycler_groups = seriesRecyclerView;
        this.token = token;
        this.series_category_id = categoryId;
        this.serial_number = serialNumber;
        this.serverUrl = serverUrl;
        this.page = page;
        this.isLoading = isLoading;
    }

    @Override
    public void onFailure(Call<Series> call, Throwable throwable) {
        this.dialog.cancel();
        v2.ErrorReporter.report(throwable, this.context, 1);
    }

    @Override
    public void onResponse(Call<Series> call, Response<Series> response) {
        this.dialog.cancel();
        if (response.isSuccessful()) {
            Context context = this.context;
            // The spacing decoration is added only when the orientation value is 2, and that same
            // case picks 4 columns instead of 3.
            GridSpacingDecoration itemDecoration = context != null ? new GridSpacingDecoration(context) : null;
            Context orientationContext = this.context;
            GridLayoutManager layoutManager;
            if (orientationContext != null && orientationContext.getResources().getConfiguration().orientation == 2) {
                layoutManager = new GridLayoutManager(context, 4);
                if (itemDecoration != null) {
                    GridSpacingDecoration.removeFrom(this.recycler_groups);
                    this.recycler_groups.addItemDecoration(itemDecoration);
                }
            } else {
                layoutManager = new GridLayoutManager(context, 3);
            }
            this.recycler_groups.setLayoutManager(layoutManager);
            SeriesAdapter seriesAdapter = new SeriesAdapter(response.body().js.data, null, this.context);
            if (response.body().js.data.size() > 0) {
                // When PortalUtils.debugEnabled is set, it is cleared straight away, so only this
                // one reply acts on it. The first series becomes the stored selection (id and
                // name), any previous seriesDetail is dropped, and its details are requested
                // through loadSeriesDetails.
                if (PortalUtils.debugEnabled) {
                    PortalUtils.debugEnabled = false;
                    PortalUtils.selectedItemId = response.body().js.data.get(0).getId();
                    PortalUtils.selectedSeriesName = response.body().js.data.get(0).getName();
                    PortalUtils.seriesDetail = null;
                    PortalRequests2.loadSeriesDetails(1, this.token, this.serial_number, this.serverUrl, this.context, response.body().js.data.get(0).id, response.body().js.data.get(0), 0);
                }
                StringBuilder builder = new StringBuilder("Page ");
                builder.append(this.page[0]);
                builder.append(" Size ");
                builder.append(response.body().js.maxPageItems);
                builder.append(" Total ");
                builder.append(response.body().js.totalItems);
                Log.e("page_size_total", builder.toString());
                this.recycler_groups.setAdapter(seriesAdapter);
                // A page shorter than maxPageItems is treated as the last one, so paging stops.
                // For example, with maxPageItems 14, a reply of 10 items sets isLoading[0] to
                // true, while 14 items leaves it false.
                this.isLoading[0] = response.body().js.data.size() < response.body().js.maxPageItems;
            } else {
                View emptyView = SeriesDetailFragment.noResultsView;
                if (emptyView != null) {
                    emptyView.setVisibility(0);
                }
                // An empty reply makes SeriesDetailFragment.noResultsView visible (visibility 0)
                // if that view exists, and blocks any further paging.
                this.isLoading[0] = true;
            }
            // The count is broadcast for both full and empty replies, and receivers get totalItems
            // as "total_count".
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("series_count").putExtra("total_count", response.body().js.totalItems));
            final GridLayoutManager gridLayoutManager = layoutManager;
            // Fetches the next page once the list is scrolled to its end.
            this.recycler_groups.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // This holds the item count at which the last page request was made. It starts at
                // -1, so the first scroll that meets the conditions always sends a request.
                private int requestedAtCount = -1;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Despite its name, this holds the number of attached children. Its sum with
                    // firstVisibleItem reaches totalItemCount when the last row is on screen; for
                    // example, 12 children starting at position 30 of 42 items triggers a request.
                    int findLastVisibleItemPosition = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    // Every condition must hold: paging not blocked, scrolling down, end reached,
                    // a valid first position, at least one full page loaded, fewer adapter items
                    // than totalItems, and no request yet at this item count. The last condition
                    // stops repeat calls while the next page is still pending.
                    if (!SeriesPageCallback.this.isLoading[0] && dy > 0 && findLastVisibleItemPosition + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= response.body().js.maxPageItems && seriesAdapter.getItemCount() < response.body().js.totalItems && totalItemCount != requestedAtCount) {
                        requestedAtCount = totalItemCount;
                        int[] pageHolder = SeriesPageCallback.this.page;
                        pageHolder[0] = pageHolder[0] + 1;
                        SeriesPageCallback seriesPageCallback = SeriesPageCallback.this;
                        Context requestContext = seriesPageCallback.context;
                        String token = seriesPageCallback.token;
                        String serialNumber = seriesPageCallback.serial_number;
                        String serverUrl = seriesPageCallback.serverUrl;
                        SeriesAdapter pageAdapter = seriesAdapter;
                        String series_category_id = seriesPageCallback.series_category_id;
                        int nextPage = SeriesPageCallback.this.page[0];
                        try {
                            PortalUtils.getGsonHttpClient(serverUrl.replace(Uri.parse(serverUrl).getLastPathSegment(), "")).create(StalkerApi.class).getSeriesByCategory(serverUrl + PortalUtils.seriesAddedListUrl, series_category_id, nextPage, "PHPSESSID=null;mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" + "stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";", "Bearer " + token, "http://" + Uri.parse(serverUrl).getHost(), Uri.parse(serverUrl).getHost()).enqueue(new SeriesCallback(pageAdapter, requestContext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
