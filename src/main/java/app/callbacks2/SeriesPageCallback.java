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

public final class SeriesPageCallback implements ra.d<Series> {
    public final AlertDialog dialog;
    public final Context context;
    public final boolean[] isLoading;
    public final int[] page;
    public final RecyclerView recycler_groups;
    public final String serial_number;
    public final String series_category_id;
    public final String serverUrl;
    public final String token;

    public SeriesPageCallback(AlertDialog inprogress, androidx.fragment.app.q_2 activity, RecyclerView seriesRecyclerView,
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
    public void b(ra.b_2<Series> call, Throwable throwable) {
        this.dialog.cancel();
        v2.e_2.g(throwable, this.context, 1);
    }

    @Override
    public void a(ra.b_2<Series> call, ra.u_2<Series> response) {
        this.dialog.cancel();
        if (response.a()) {
            Context context = this.context;
            GridSpacingDecoration itemDecoration = context != null ? new GridSpacingDecoration(context) : null;
            Context orientationContext = this.context;
            GridLayoutManager layoutManager;
            if (orientationContext != null && orientationContext.getResources().getConfiguration().orientation == 2) {
                layoutManager = new GridLayoutManager(4);
                if (itemDecoration != null) {
                    this.recycler_groups.g(itemDecoration);
                }
            } else {
                layoutManager = new GridLayoutManager(3);
            }
            this.recycler_groups.setLayoutManager(layoutManager);
            SeriesAdapter seriesAdapter = new SeriesAdapter(response.b.js.data, null, this.context);
            if (response.b.js.data.size() > 0) {
                if (PortalUtils.seriesDetailsFetchEnabled) {
                    PortalUtils.seriesDetailsFetchEnabled = false;
                    PortalUtils.selectedSeriesId = response.b.js.data.get(0).getId();
                    PortalUtils.selectedSeriesName = response.b.js.data.get(0).getName();
                    PortalUtils.seriesDetail = null;
                    PortalRequests2.loadSeriesDetails(1, this.token, this.serial_number, this.serverUrl, this.context, response.b.js.data.get(0).id, response.b.js.data.get(0), 0);
                }
                StringBuilder builder = android.support.v4.media.b_2.m("Page ");
                builder.append(this.page[0]);
                builder.append(" Size ");
                builder.append(response.b.js.maxPageItems);
                builder.append(" Total ");
                builder.append(response.b.js.totalItems);
                Log.e("page_size_total", builder.toString());
                this.recycler_groups.setAdapter(seriesAdapter);
                this.isLoading[0] = response.b.js.data.size() < response.b.js.curPage.intValue();
            } else {
                View emptyView = SeriesDetailFragment.noResultsView;
                if (emptyView != null) {
                    emptyView.setVisibility(0);
                }
                this.isLoading[0] = true;
            }
            s1.a_2.a(this.context).c(new Intent("series_count").putExtra("total_count", response.b.js.totalItems));
            final GridLayoutManager gridLayoutManager = layoutManager;
            // Fetches the next page once the list is scrolled to its end.
            this.recycler_groups.h(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int findLastVisibleItemPosition = gridLayoutManager.v();
                    int totalItemCount = gridLayoutManager.z();
                    int firstVisibleItem = gridLayoutManager.H0();
                    if (!SeriesPageCallback.this.isLoading[0] && dy > 0 && findLastVisibleItemPosition + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= response.b.js.maxPageItems && seriesAdapter.a() < response.b.js.totalItems) {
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
                            PortalUtils.getGsonHttpClient(serverUrl.replace(Uri.parse(serverUrl).getLastPathSegment(), "")).b(StalkerApi.class).getSeriesPage(serverUrl + PortalUtils.seriesAddedListUrl, series_category_id, nextPage, "PHPSESSID=null;mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" + "stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";", "Authorization Bearer " + token, "http://" + Uri.parse(serverUrl).getHost(), Uri.parse(serverUrl).getHost()).m(new MoreSeriesCallback(pageAdapter, requestContext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
