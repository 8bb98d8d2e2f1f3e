/*
 * Takes a full channel-list response, keeps only entries whose stream type equals "radio_streams"
 * (ignoring case) and shows them in a RecyclerView through a ChannelListAdapter. Once the list is
 * shown, the search action of the search field filters the adapter. Tapping a row records it as
 * highlighted and broadcasts a stream link built from the saved url, username and password
 * preferences. A null or empty body shows a toast. A body with no radio entries, or a non-success
 * status, leaves the view unchanged. Failures go to ErrorReporter.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.channels;

import java.util.ArrayList;

import app.adapter.ChannelListAdapter;
import app.portal.PortalUtils;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class RadioChannelsCallback implements Callback<ArrayList<channels>> {

    /**
     * Chooses between a vertical list and a two-column grid; the final value false selects the
     * list.
     */
    public final boolean isGrid = false;
    public final RecyclerView recyclerView;
    public final Context context;
    public final android.widget.EditText searchField;
    public final android.app.Dialog progressDialog;
    /**
     * Source of the url, username and password used to build stream links.
     */
    public final SharedPreferences prefs;

    public RadioChannelsCallback(Dialog progressDialog, FragmentActivity context, SharedPreferences prefs, EditText searchField, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.progressDialog = progressDialog;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(Call<ArrayList<channels>> call, Response<ArrayList<channels>> response) {

        final ArrayList<channels> radioChannels;

        if (response.isSuccessful()) {
            // A null or empty body shows a toast, while a non-success status shows nothing at all.
            if (response.body() != null && response.body().size() > 0) {
                radioChannels = new ArrayList<>();
                LinearLayoutManager linearLayoutManager;
                for (int i = 0; i < response.body().size(); i++) {

                    // Entries with a null stream type are skipped before the comparison.
                    if (response.body().get(i).getStream_type() != null && !response.body().get(i).getStream_type().isEmpty() && response.body().get(i).getStream_type().equalsIgnoreCase("radio_streams")) {
                        radioChannels.add(response.body().get(i));
                    }
                }
                // If nothing matched, no adapter or listener is installed, so the previous list
                // and search handler stay.
                if (radioChannels.size() > 0) {
                    if (!isGrid) {
                        // Orientation 1 is LinearLayoutManager.VERTICAL.
                        linearLayoutManager = new LinearLayoutManager(context, 1, false);
                    } else
                        linearLayoutManager = new GridLayoutManager(context, 2);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    final ChannelListAdapter adapter = new ChannelListAdapter(context, radioChannels);
                    recyclerView.setAdapter(adapter);
                    // Returns true for every action, so the field consumes all editor actions, not
                    // only search. A showing progress dialog is cancelled before filtering.
                    searchField.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                                adapter.getFilter().filter(v.getText().toString());
                            }
                            return true;
                        }
                    });
                    adapter.clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's tag holds its view holder. The position read from it is
                            // used as an index into the adapter's (searched) channels.
                            int pos = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                            PortalUtils.highlightedRowId = String.valueOf(adapter.channels.get(pos).getStream_id());
                            // Rebinds rows across the full unfiltered count so both the old and
                            // the new highlighted rows redraw.
                            adapter.notifyItemRangeChanged(0, radioChannels.size());
                            // The link is url + "live/" + username + "/" + password + "/" + stream
                            // id + ".ts". For example, url U, user a, password b and stream 7 give
                            // U followed by live/a/b/7.ts. No slash is inserted after url, so the
                            // stored url has to end with one.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("radio_stream_link").putExtra("link", prefs.getString("url", "") + "live/" + prefs.getString("username", "") + "/" + prefs.getString("password", "") + "/" + adapter.channels.get(pos).getStream_id() + ".ts").putExtra("name", adapter.channels.get(pos).getName()));


                        }
                    };
                }
            } else
                android.widget.Toast.makeText(context, "No Radio Channels Found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<channels>> call, Throwable t) {

        // Transport or conversion failures are reported with a long toast duration.
        ErrorReporter.report(t, context, Toast.LENGTH_LONG);
    }
}
