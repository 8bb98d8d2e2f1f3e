/*
 * Turns a channel-list response into the channel RecyclerView and starts short-EPG lookups for it.
 * onResponse dismisses the loading dialog and may broadcast the first channel. It then installs a
 * ChannelAdapter, broadcasts the total count, and seeds the shared PortalUtils.pendingQueue with
 * up to eight row indices, handing the first to PortalRequests.loadShortEpg. Later, a scroll
 * listener refills that same queue with the visible rows whose EPG has not been tried, and a
 * search listener filters the adapter. onFailure dismisses the dialog and reports the error.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;
import app.portal.PortalUtils;
import v2.ErrorReporter;
import zalrafen.focusiptv.Model.channels;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentActivity;

public final class ChannelsCallback2 implements Callback<ArrayList<channels>> {

    /**
     * Loading dialog, dismissed at the start of both onResponse and onFailure whatever the
     * outcome.
     */
    public final AlertDialog dialog;
    public final Context context;
    public final RecyclerView recyclerView;
    public final SharedPreferences preferences;
    /**
     * May be null, and then no search listener is installed; searchDialog is only touched from
     * inside that listener, so it matters only when searchText is set.
     */
    public final EditText searchText;
    public final Dialog searchDialog;

    public ChannelsCallback2(AlertDialog dialog, FragmentActivity context,
                             RecyclerView recyclerView, SharedPreferences preferences,
                             EditText searchText, Dialog searchDialog) {
        this.dialog = dialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.preferences = preferences;
        this.searchText = searchText;
        this.searchDialog = searchDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<channels>> call, Response<ArrayList<channels>> response) {
        dialog.dismiss();

        // An unsuccessful response does nothing beyond the dismissal above; only a successful
        // response with a null or empty body shows the toast.
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().size() > 0) {

                // One-shot. The first non-empty list after debugEnabled is set broadcasts channel
                // 0 as "first_live_stream" and stores its id in highlightedRowId. Clearing the flag stops
                // later loads from repeating it.
                if (PortalUtils.debugEnabled) {
                    PortalUtils.debugEnabled = false;
                    PortalUtils.highlightedRowId = String.valueOf(response.body().get(0).getStream_id());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream")
                            .putExtra("first_live_stream", PortalUtils.buildLiveStreamUrl(context, response.body().get(0).getStream_id()))
                            .putExtra("channel_name", response.body().get(0).getName())
                            .putExtra("channel_icon", response.body().get(0).getStream_icon())
                            .putExtra("channel_id", response.body().get(0).getStream_id())
                            .putExtra("has_archive", response.body().get(0).getTv_archive()));
                }

                // The same response list goes to the adapter and to every loadShortEpg call below,
                // and the scroll listener reads isTriedToFindEpg from it.
                ChannelAdapter adapter = new ChannelAdapter(null, response.body(), context);
                recyclerView.setHasFixedSize(false);
                recyclerView.setAdapter(adapter);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("channels_count")
                        .putExtra("total_count", response.body().size()));

                // The queue is static and shared, so clearing it first drops indices left from an
                // earlier channel list, which would otherwise point into this new one.
                PortalUtils.pendingQueue.clear();

                // Eight or more channels queue indices 0 through 7. Fewer queue each one, e.g. 3
                // channels queue 0, 1, 2.
                if (response.body().size() >= 8) {
                    for (int i = 0; i < 8; i++) {
                        PortalUtils.pendingQueue.add(i);
                    }
                } else {
                    for (int i = 0; i < response.body().size(); i++) {
                        PortalUtils.pendingQueue.add(i);
                    }
                }

                // Only one index is polled here; the remaining indices stay in the shared queue
                // after this call returns.
                if (!PortalUtils.pendingQueue.isEmpty()) {
                    int nextIndex = PortalUtils.pendingQueue.poll();
                    PortalRequests.loadShortEpg(nextIndex, context, preferences,
                            adapter, response.body());
                }

                // setOnScrollListener keeps a single listener, so each new channel list replaces
                // the previous listener together with the response and adapter it captured.
                recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The cast requires the list to use a LinearLayoutManager or a
                            // subclass; any other layout manager throws ClassCastException here.
                            LinearLayoutManager layoutManager = (LinearLayoutManager)
                                    recyclerView.getLayoutManager();

                            // Clearing discards rows that have scrolled away so lookups follow
                            // what is on screen now. E.g. with rows 10 to 14 visible and row 12
                            // already tried, the queue becomes 10, 11, 13, 14.
                            PortalUtils.pendingQueue.clear();

                            // Queue EPG lookups for the visible channels not tried yet
                            for (int i = layoutManager.findFirstVisibleItemPosition();
                                 i < layoutManager.findLastVisibleItemPosition() + 1; i++) {
                                if (!response.body().get(i).isTriedToFindEpg()) {
                                    PortalUtils.pendingQueue.add(i);
                                }
                            }

                            if (!PortalUtils.pendingQueue.isEmpty()) {
                                int nextIndex = PortalUtils.pendingQueue.poll();
                                PortalRequests.loadShortEpg(nextIndex, context, preferences,
                                        adapter, response.body());
                            }
                        }
                    }
                });

                if (searchText != null) {
                    // Returning true consumes every editor action, so actions other than search
                    // are swallowed and do nothing.
                    searchText.setOnEditorActionListener((v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (searchDialog.isShowing()) searchDialog.cancel();
                            // The open search dialog is closed first, then the adapter's Filter
                            // runs against the typed text.
                            adapter.getFilter().filter(searchText.getText().toString());
                        }
                        return true;
                    });
                }

            } else {
                Toast.makeText(context, "No Channels Found", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<channels>> call, Throwable t) {
        dialog.dismiss();
        ErrorReporter.report(t, context, 1);
    }
}
