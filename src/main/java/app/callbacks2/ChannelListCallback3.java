/*
 * Handles the reply to a portal channel-list request by dismissing the progress dialog, filling
 * the recycler view with a ChannelAdapter over the returned channels, and recording in the
 * caller's one-element arrays whether more pages exist. When PortalUtils.debugEnabled is set, it
 * clears the flag and starts playback of the first channel through PortalRequests2.playLink. It
 * then queues up to eight row indices in the shared PortalUtils.pendingQueue and loads the stream
 * for the head index. Two scroll listeners follow: one rebuilds that queue from the visible rows
 * when scrolling stops, and the other requests the next page at the list end, handing the reply to
 * ChannelsCallback.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;
import app.portal.PortalUtils;
import app.ui.LiveChannelsFragment;
import zalrafen.focusiptv.Model.StalkerPortal.channel.Channel;

import java.net.URLEncoder;
import java.util.TimeZone;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ChannelListCallback3 implements Callback<Channel> {

    public final AlertDialog progressDialog;
    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * One-element array shared with the caller so page changes made here are seen outside; the
     * paging listener pre-increments element 0 before each request, so page 1 becomes 2.
     */
    public final int[] pageCounter;
    /**
     * One-element array shared with the caller; element 0 turns true when a reply holds no items
     * or fewer than maxPageItems, and that stops the paging listener.
     */
    public final boolean[] endReached;
    public final String token;
    public final String macAddress;
    public final String portalUrl;
    public final String sessionKey;

    public ChannelListCallback3(AlertDialog progressDialog,
                               FragmentActivity context,
                               RecyclerView recyclerView,
                               String token,
                               String macAddress,
                               String portalUrl,
                               String sessionKey,
                               int[] pageCounter,
                               boolean[] endReached) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.pageCounter = pageCounter;
        this.endReached = endReached;
        this.token = token;
        this.macAddress = macAddress;
        this.portalUrl = portalUrl;
        this.sessionKey = sessionKey;
    }

    @Override
    public final void onResponse(Call<Channel> call, final Response<Channel> response) {
        // Dismissed before any check, so the dialog closes for successful, unsuccessful and empty
        // replies alike.
        progressDialog.dismiss();
        if (response.body() != null) Log.e("channels", String.valueOf(response.body().js.data.size()));

        if (response.isSuccessful()) {
            if (PortalUtils.debugEnabled && !response.body().js.data.isEmpty()) {
                PortalUtils.highlightedRowId = response.body().js.data.get(0).id;
            }

            // Orientation 1 is vertical, and false keeps the layout unreversed.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
            recyclerView.setLayoutManager(layoutManager);
            final ChannelAdapter adapter = new ChannelAdapter(response.body().js.data, null, context);

            if (response.body().js.data.size() > 0) {
                Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.body().js.maxPageItems + " Total " + response.body().js.totalItems);
                recyclerView.setAdapter(adapter);
                if (PortalUtils.debugEnabled) {
                    PortalUtils.debugEnabled = false;
                    if (response.body().js.data.size() > 0) {
                        String logoUrl = "";
                        if (response.body().js.data.get(0).logo != null && !response.body().js.data.get(0).logo.startsWith("http://") && !response.body().js.data.get(0).logo.startsWith("https://")) {
                            // Relative logo paths are resolved against the portal's base path
                            try {
                                // pos is the index of the second slash in the stored url's path,
                                // so the substring keeps the first path segment: a path
                                // "/stalker_portal/c/" gives pos 15 and "stalker_portal". With no
                                // second slash pos is -1, the substring throws, and logoUrl stays
                                // empty.
                                int pos = Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getPath().indexOf("/", 1);
                                String portal = Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getScheme() + "://" + Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getHost() + "/" + Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getPath().substring(1, pos);
                                logoUrl = portal + "/misc/logos/320/" + response.body().js.data.get(0).getLogo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The archive value is turned into an int by removing ".0" from its
                            // string form, so a value printed as 1.0 becomes 1.
                            PortalRequests2.playLink(response.body().js.data.get(0).cmd, PortalUtils.getPreferences(context).getString("url", ""), PortalUtils.getPreferences(context).getString("mac", ""), PortalUtils.getPreferences(context).getString("token", ""), context, 2, response.body().js.data.get(0).getName(), logoUrl, response.body().js.data.get(0).id, Integer.parseInt(response.body().js.data.get(0).archive.toString().replace(".0", "")));
                        } else {
                            PortalRequests2.playLink(response.body().js.data.get(0).cmd, PortalUtils.getPreferences(context).getString("url", ""), PortalUtils.getPreferences(context).getString("mac", ""), PortalUtils.getPreferences(context).getString("token", ""), context, 2, response.body().js.data.get(0).getName(), response.body().js.data.get(0).getLogo(), response.body().js.data.get(0).id, Integer.parseInt(response.body().js.data.get(0).archive.toString().replace(".0", "")));
                        }
                    } else if (LiveChannelsFragment.rootLayout != null) {
                        LiveChannelsFragment.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Further pages are assumed only while the returned list holds at least maxPageItems
                // items.
                endReached[0] = response.body().js.data.size() >= response.body().js.maxPageItems.intValue() ? false : true;
            } else {
                endReached[0] = true;
            }

            // Receivers listening for "channels_count" get the portal's total item count, even
            // when this page is empty.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("channels_count").putExtra("total_count", response.body().js.totalItems));

            PortalUtils.pendingQueue.clear();

            // At most the first eight rows are queued; only the head is polled here, and the rest
            // stay in the queue for PortalRequests2 to take.
            if (response.body().js.data.size() >= 8) {
                for (int i = 0; i < 8; i++)
                    PortalUtils.pendingQueue.add(i);
            } else {
                for (int i = 0; i < response.body().js.data.size(); i++)
                    PortalUtils.pendingQueue.add(i);
            }

            if (!PortalUtils.pendingQueue.isEmpty()) {
                PortalRequests2.loadChannelStream(PortalUtils.pendingQueue.poll(), context, adapter, response.body().js.data);
            }

            // On scroll state 0, the idle state, the queue is rebuilt from the visible rows whose
            // EPG lookup has not been tried yet, and the first of them is loaded.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    if (i == 0) {
                        try {
                            PortalUtils.pendingQueue.clear();
                            // Either position is -1 when no row is visible, and the loop is then
                            // skipped.
                            if (layoutManager.findFirstVisibleItemPosition() != -1 && layoutManager.findLastVisibleItemPosition() != -1) {
                                for (int i2 = layoutManager.findFirstVisibleItemPosition(); i2 < layoutManager.findLastVisibleItemPosition() + 1; i2++) {
                                    if (!adapter.portalChannels.get(i2).isTriedToFindEpg()) {
                                        PortalUtils.pendingQueue.add(i2);
                                    }
                                }
                            }
                            if (!PortalUtils.pendingQueue.isEmpty()) {
                                PortalRequests2.loadChannelStream(PortalUtils.pendingQueue.poll(), context, adapter, adapter.portalChannels);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Item count at the last page request, so repeated onScrolled calls at the same
                // list end ask only once per count; -1 never equals a real count, so the first
                // request can go through.
                private int requestedAtCount = -1;

                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Only downward scrolls on a list that may still have pages go on to the
                    // checks below.
                    if ((endReached[0]) || dy <= 0)
                        return;

                    // A page is requested when the last visible row reaches the end, the list
                    // holds at least one full page, the adapter has fewer items than the portal
                    // total, and the count changed since the last request. With 14 items per page,
                    // 28 loaded and 40 in total, reaching row 27 requests the next page.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount
                            && firstVisibleItem >= 0
                            && totalItemCount >= response.body().js.maxPageItems.intValue()
                            && adapter.getItemCount() < response.body().js.totalItems.intValue()
                            && totalItemCount != requestedAtCount) {
                        // Set before the request is sent, so a failed or slow request is not
                        // retried at the same item count.
                        requestedAtCount = totalItemCount;

                        int currentPage = ++pageCounter[0];

                        try {
                            String cookie = "PHPSESSID=null;" + "mac=" + URLEncoder.encode(macAddress, "UTF-8") + ";" + "sn=" + PortalUtils.buildSerialNumber(macAddress) + ";" + "stb_lang=English language=en;" + "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                            String authToken = "Bearer " + token;

                            // The client's base url is portalUrl with the text of its last path
                            // segment removed, and the page reply goes to ChannelsCallback with
                            // the same adapter.
                            PortalUtils.getGsonHttpClient(portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "")).create(StalkerApi.class)
                                    .getChannelList(portalUrl + PortalUtils.itvOrderedListUrl, sessionKey, currentPage, cookie, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                                    .enqueue(new ChannelsCallback(adapter, context));

                        } catch (Exception e) {
                            // Encoding or request-building errors are only printed, and the page
                            // counter stays incremented.
                            e.printStackTrace();
                        }
                    }
                }
           });

        }
    }

    @Override
    public final void onFailure(Call<Channel> call, Throwable t) {
        // String.valueOf logs "null" when the throwable carries no message.
        Log.e("channels", String.valueOf(t.getMessage()));
        progressDialog.dismiss();
    }
}
