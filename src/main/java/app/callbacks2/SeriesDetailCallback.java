/*
 * Handles a series-list response. It dismisses the loading dialog, shows the series in a
 * SeriesAdapter, broadcasts the total as "series_count" and wires the search action of the search
 * field to the adapter's filter. When PortalUtils.debugEnabled is set, it is cleared and the first
 * series becomes the current selection, stored in PortalUtils and broadcast as JSON under
 * "m3u_series_detail". If that list is empty, SeriesDetailFragment's root layout is made visible
 * instead. A non-success status or a null body does nothing beyond dismissing the dialog.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;

import app.adapter.SeriesAdapter;
import app.portal.PortalUtils;
import app.ui.SeriesDetailFragment;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SeriesDetailCallback implements Callback<ArrayList<series>> {
    public final AlertDialog loadingDialog;
    public final android.content.Context context;
    public final RecyclerView recyclerView;
    public final android.widget.EditText searchField;
    public final android.app.Dialog searchDialog;

    public SeriesDetailCallback(AlertDialog loadingDialog, FragmentActivity context, RecyclerView recyclerView, EditText searchField, Dialog searchDialog) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.searchDialog = searchDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<series>> call, Response<ArrayList<series>> response) {
        // Dismissed before any check, so the dialog closes even for a non-success status or a null
        // body.
        this.loadingDialog.dismiss();
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (PortalUtils.debugEnabled) {
                    // Cleared on first use, so only one response acts on the flag.
                    PortalUtils.debugEnabled = false;
                    if (response.body().size() > 0) {
                        PortalUtils.selectedItemId = String.valueOf(response.body().get(0).getSeriesId());
                        PortalUtils.selectedSeriesName = (response.body().get(0).getName());
                        PortalUtils.currentSeries = response.body().get(0);
                        Intent intent = new Intent("m3u_series_detail");
                        // The whole first series is serialised with Gson so the receiver can
                        // rebuild it from the broadcast.
                        intent.putExtra("series_data", new Gson().toJson(response.body().get(0)));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else if (SeriesDetailFragment.rootLayout != null) {
                        SeriesDetailFragment.rootLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Unlike SeriesListCallback, an empty list is still installed and broadcast with a
                // count of 0.
                final SeriesAdapter adapter = new SeriesAdapter(null, response.body(), context);
                recyclerView.setAdapter(adapter);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("series_count").putExtra("total_count", response.body().size()));
                try {
                    if (searchField != null) {
                        // Reads the query from searchField itself and returns true, consuming
                        // every editor action.
                        searchField.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                                    // A showing search dialog is cancelled before the filter runs.
                                    if (searchDialog.isShowing()) {
                                        searchDialog.cancel();
                                    }
                                    adapter.getFilter().filter(searchField.getText().toString());
                                }
                                return true;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<series>> call, Throwable t) {
        this.loadingDialog.dismiss();

        // Failures also dismiss the dialog, then go to ErrorReporter with a long toast duration.
        ErrorReporter.report(t, this.context, android.widget.Toast.LENGTH_LONG);
    }
}
