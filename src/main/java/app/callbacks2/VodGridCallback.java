/*
 * Shows the first page of a VOD list in a grid and loads later pages as the user scrolls down.
 * onResponse cancels the dialog, lays out four columns with spacing in landscape or three
 * otherwise, installs a MovieAdapter and broadcasts the total count. pageCounter and endReached
 * are one-element arrays shared with the caller, so the page number and end state outlive this
 * callback. The loading flag blocks a second page request until clearLoadingAfter resets it. Each
 * further page is fetched through StalkerApi.getVodList and appended by VodAppendCallback.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import zalrafen.focusiptv.Model.StalkerPortal.vod.Vod;

import java.net.URLEncoder;
import java.util.TimeZone;

import app.adapter.MovieAdapter;
import app.portal.GridSpacingDecoration;
import app.portal.PortalUtils;
import app.ui.MoviesFragment;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class VodGridCallback implements Callback<Vod> {

    public final AlertDialog dialog;
    /**
     * Single-element array holding the current page number, shared with the caller.
     */
    public final int[] pageCounter;
    /**
     * Single-element array that is true once a short or empty page has arrived; it stops further
     * page loads.
     */
    public final boolean[] endReached;
    public final String token;
    public final String mac;
    public final String url;
    public final String type;
    public final android.content.Context context;
    public final RecyclerView recyclerView;
    /**
     * True while a next-page request is in flight.
     */
    private boolean loading;

    public VodGridCallback(AlertDialog dialog, FragmentActivity context, RecyclerView recyclerView, String token, String mac, String url, String type, int[] pageCounter, boolean[] endReached) {
        this.dialog = dialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.pageCounter = pageCounter;
        this.endReached = endReached;
        this.token = token;
        this.mac = mac;
        this.url = url;
        this.type = type;
    }

    @Override
    public void onResponse(final Call<Vod> call, Response<Vod> response) {
        // The dialog closes before the layout is set, for every response.
        dialog.cancel();
        GridLayoutManager linearLayoutManager;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (context != null && context.getResources().getConfiguration().orientation == 2) {
            GridSpacingDecoration decoration = new GridSpacingDecoration(context);
            linearLayoutManager = new GridLayoutManager(context, 4);
            // Any earlier spacing decoration is removed first, so repeated responses do not stack
            // spacing.
            GridSpacingDecoration.removeFrom(recyclerView);
            recyclerView.addItemDecoration(decoration);
        } else
            linearLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (response.isSuccessful()) {
            final MovieAdapter adapter = new MovieAdapter(response.body().js.data, null, context);
            if (response.body().js.data.size() > 0) {
                // Cleared on first use, so only one response sends the first movie to the detail
                // screen.
                if (PortalUtils.debugEnabled) {
                    PortalUtils.debugEnabled = false;
                    PortalUtils.selectedItemId = response.body().js.data.get(0).getId();
                    Intent intent = new Intent("stalker_movie_detail");
                    intent.putExtra("movie_data", new Gson().toJson(response.body().js.data.get(0)));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.body().js.maxPageItems + " Total " + response.body().js.totalItems);
                recyclerView.setAdapter(adapter);
                PortalUtils.serverInfo = adapter;
                // A full page means more may follow, and a short page marks the end. For example,
                // with maxPageItems 14, a page of 14 items keeps paging on, while a page of 9
                // stops it.
                if (response.body().js.data.size() >= response.body().js.maxPageItems) {
                    endReached[0] = false;
                } else
                    endReached[0] = true;
            } else {
                // An empty list reveals MoviesFragment's root layout and ends paging.
                if (MoviesFragment.rootLayout != null) {
                    MoviesFragment.rootLayout.setVisibility(View.VISIBLE);
                }
                endReached[0] = true;
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("movies_count").putExtra("total_count", response.body().js.totalItems));
            final GridLayoutManager layoutManager = linearLayoutManager;
            // A new listener is added on each successful response, and it captures that response's
            // adapter and body.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (!endReached[0] && !loading) {
                        if (dy > 0) { //check for scroll down
                            // Fires when the last visible row reaches the end of the loaded items.
                            // For example, with the first visible row at 30, 12 rows visible and
                            // 42 loaded, 30 + 12 >= 42, so the next page loads.
                            if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                                // Also requires at least one full page to be loaded, and fewer
                                // items in the adapter than the totalItems reported by the first
                                // response.
                                if (pastVisibleItems >= 0 && totalItemCount >= (response.body()).js.maxPageItems) {
                                    if (adapter.getItemCount() < (response.body()).js.totalItems) {

                                        // The page number is advanced before the request is built.
                                        pageCounter[0]++;
                                        Context context = VodGridCallback.this.context;
                                        try {
                                            // The cookie carries the URL-encoded MAC, a serial
                                            // from PortalUtils.buildSerialNumber, fixed language
                                            // fields and the URL-encoded default time-zone id.
                                            String custom_cookie = "PHPSESSID=null;" +
                                                    "mac=" + (URLEncoder.encode(mac, "UTF-8")) +
                                                    ";sn=" + PortalUtils.buildSerialNumber(mac) +
                                                    ";stb_lang=English language=en" +
                                                    ";timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                                            String authorization = "Bearer " + token;
                                            // The client's base URL is url with the last
                                            // occurrence of its final path segment cut out. For
                                            // example, a url ending in "c/portal.php" becomes the
                                            // same url ending in "c/".
                                            String lastSegment = Uri.parse(url).getLastPathSegment();
                                            int segmentIndex = url.lastIndexOf(lastSegment);
                                            String myUrl = url.substring(0, segmentIndex) + url.substring(segmentIndex + lastSegment.length());
                                            // Set just before the request. The catch clears it if
                                            // building the request throws, so a later scroll can
                                            // retry.
                                            loading = true;
                                            // Passes the full url plus vodAddedListUrl, the type,
                                            // the new page number, the cookie, the bearer token
                                            // and two values built from the url host. The append
                                            // callback is wrapped so the flag is reset.
                                            PortalUtils.getGsonHttpClient(myUrl).create(StalkerApi.class)
                                                    .getVodList(url + PortalUtils.vodAddedListUrl, type, pageCounter[0], custom_cookie, authorization, "http://" + Uri.parse(url).getHost(), Uri.parse(url).getHost())
                                                    .enqueue(clearLoadingAfter(new VodAppendCallback(adapter, context)));
                                        } catch (Exception e) {
                                            loading = false;
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onFailure(Call<Vod> call, Throwable t) {
        // A failed first page only closes the dialog and reports the error; no layout or adapter
        // changes.
        dialog.cancel();
        Log.e("movies", String.valueOf(t.getMessage()));
        ErrorReporter.report(t, context, Toast.LENGTH_LONG);
    }

    /**
     * Wraps a callback so loading is cleared before the wrapped handler runs, on success and
     * failure alike. Without this, no page after the second would ever load.
     */
    private <T> Callback<T> clearLoadingAfter(final Callback<T> inner) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                loading = false;
                inner.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                loading = false;
                inner.onFailure(call, t);
            }
        };
    }
}
