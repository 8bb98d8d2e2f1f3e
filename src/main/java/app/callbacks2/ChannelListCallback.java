/*
 * Handles the result of a channel-list request. On a successful body it fills the RecyclerView
 * with a ChannelAdapter over the returned list, broadcasts the count under "channels_count", and
 * starts short-EPG loading by seeding the shared PortalUtils.pendingQueue with row indices and
 * requesting the head one. While PortalUtils.debugEnabled is set, the first response also
 * broadcasts the first channel's stream URL, name, icon, id and archive flag under
 * "first_live_stream", or shows LiveChannelsFragment.rootLayout when the list is empty. A scroll
 * listener reseeds the queue from the visible rows each time scrolling stops, and the search box,
 * when given, filters the adapter on the IME search action.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;
import app.portal.PortalUtils;
import app.ui.LiveChannelsFragment;
import zalrafen.focusiptv.Model.channels;
import v2.ErrorReporter;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ChannelListCallback implements Callback<ArrayList<channels>> {
    public final AlertDialog loadingDialog;
    public final Context context;
    public final SharedPreferences prefs;

    public final Dialog searchDialog;
    public final RecyclerView recyclerView;
    public final EditText searchBox;

    @Override
    public final void onResponse(Call<ArrayList<channels>> call, final Response<ArrayList<channels>> response) {
        // Dismissed before any branch, so the dialog closes whether the body is null or the
        // response failed.
        loadingDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {

            //CODE TO START THE CHANNEL IN FIRST OPEN
            if (PortalUtils.debugEnabled) {
                // Cleared at once so later responses skip this block until the flag is set again.
                PortalUtils.debugEnabled = false;

                if (response.body().size() > 0) {
                    // Marks the first channel's id as the highlighted row before its details are
                    // broadcast.
                    PortalUtils.highlightedRowId = String.valueOf(response.body().get(0).getStream_id());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream")
                            .putExtra("first_live_stream", PortalUtils.buildLiveStreamUrl(context, response.body().get(0).getStream_id()))
                            .putExtra("channel_name", response.body().get(0).getName())
                            .putExtra("channel_icon", response.body().get(0).getStream_icon())
                            .putExtra("channel_id", response.body().get(0).getStream_id())
                            .putExtra("has_archive", response.body().get(0).getTv_archive())
                    );
                } else {
                    if (LiveChannelsFragment.rootLayout != null) {
                        LiveChannelsFragment.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The listeners below index response.body() by adapter position, so rows and EPG
            // requests refer to this same list.
            final ChannelAdapter adapter = new ChannelAdapter(null, response.body(), context);
            recyclerView.setHasFixedSize(false);
            recyclerView.setAdapter(adapter);

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("channels_count").putExtra("total_count", response.body().size()));

            int ss = 0;
            // The queue is static and shared; clearing drops indices left from an earlier list
            // before this list's rows are seeded.
            PortalUtils.pendingQueue.clear();
            // A list of 8 or more seeds indices 0 to 7. A shorter list seeds each of its indices;
            // for example, 3 channels give 0, 1 and 2.
            if (response.body().size() >= 8) {
                //do for 8 in beg
                for (ss = 0; ss < 8; ss++) {
                    PortalUtils.pendingQueue.add(ss);
                }
            } else {
                for (ss = 0; ss < response.body().size(); ss++) {
                    PortalUtils.pendingQueue.add(ss);
                }
            }

            // Only the head index is taken and requested here; the other seeded indices remain in
            // PortalUtils.pendingQueue.
            if (!PortalUtils.pendingQueue.isEmpty()) {
                int ssAc = PortalUtils.pendingQueue.poll();
                ArrayList<channels> channelList = response.body();
                SharedPreferences useCache = prefs;
                PortalRequests.loadShortEpg(ssAc, context, useCache, adapter, channelList);
            }


            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    // EPG work is done only when scrolling settles, not on every scroll frame.
                    if (i == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        // Rebuilt from scratch on each stop, so rows that scrolled away are no
                        // longer queued.
                        PortalUtils.pendingQueue.clear();
                        int srr = linearLayoutManager.findFirstVisibleItemPosition();
                        // The +1 makes the bound exclusive; for example, visible positions 4 to 9
                        // give srr 4 and erre 10, so rows 4 through 9 are checked.
                        int erre = linearLayoutManager.findLastVisibleItemPosition() + 1;

                        for (int ssi = srr; ssi < erre; ssi++) {
                            // Rows whose EPG lookup was already tried are skipped, so a row is not
                            // requested again after a later scroll.
                            if (!response.body().get(ssi).isTriedToFindEpg()) {
                                PortalUtils.pendingQueue.add(ssi);
                            }
                        }

                        // As on first load, only the head of the rebuilt queue is requested here.
                        if (!PortalUtils.pendingQueue.isEmpty()) {
                            int ssAc = PortalUtils.pendingQueue.poll();
                            ArrayList<channels> channelList = response.body();
                            SharedPreferences useCache = prefs;
                            PortalRequests.loadShortEpg(ssAc, context, useCache, adapter, channelList);
                        }
                    }
                }

                // dy is +ve when scrolling DOWN, -ve when UP
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }
            });

            if (searchBox != null) {
                searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            // The search dialog is closed first, so the filtered list is visible
                            // once filtering runs.
                            if(searchDialog.isShowing()) {
                                searchDialog.cancel();
                            }

                            adapter.getFilter().filter(searchBox.getText().toString());
                        }

                        // Returns true for every action ID, so the editor's default action
                        // handling never runs, even for actions other than search.
                        return true;
                    }
                });
            }

        } else if (response.isSuccessful()) {
            // Reached only for a successful response with a null body; an unsuccessful response
            // shows nothing.
            Toast.makeText(context, "No Channels Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onFailure(Call<ArrayList<channels>> call, Throwable t) {
        loadingDialog.dismiss();
        // The loading dialog is dismissed before the error is passed to ErrorReporter.
        ErrorReporter.report(t, context, 1);
    }

    /**
     * The activity is kept as the Context used for broadcasts, the adapter and toasts.
     */
    public ChannelListCallback(AlertDialog loadingDialog, FragmentActivity activity, RecyclerView recyclerView,
            SharedPreferences prefs, EditText searchBox, Dialog searchDialog) {
        this.loadingDialog = loadingDialog;
        this.context = activity;
        this.recyclerView = recyclerView;
        this.prefs = prefs;
        this.searchBox = searchBox;
        this.searchDialog = searchDialog;
    }
}
