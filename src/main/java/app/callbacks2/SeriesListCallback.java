/*
 * Handles a series-list response for the list screen. It dismisses the loading dialog, and only a
 * non-empty list is shown in a SeriesAdapter, counted in a "series_count" broadcast and made
 * searchable through the search action of the search field. When PortalUtils.debugEnabled is set,
 * it is cleared, and the first series' id and name are stored and the series is broadcast as JSON
 * under "m3u_series_detail". PortalUtils.currentSeries is not set here. Failures dismiss the
 * dialog and go to ErrorReporter.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;

import app.adapter.SeriesAdapter;
import app.portal.PortalUtils;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class SeriesListCallback implements Callback<ArrayList<series>> {

    public final AlertDialog loadingDialog;
    public final android.content.Context context;
    public final RecyclerView recyclerView;
    public final android.widget.EditText searchField;
    public final android.app.Dialog searchDialog;

    public SeriesListCallback(AlertDialog loadingDialog, FragmentActivity context, RecyclerView recyclerView, EditText searchField, Dialog searchDialog) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.searchDialog = searchDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<series>> call, Response<ArrayList<series>> response) {
        // Dismissed first, so every response closes the dialog whatever its content.
        this.loadingDialog.dismiss();
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // An empty list leaves the previous adapter and search listener in place and sends
                // no count.
                if (response.body().size() > 0) {
                    if (PortalUtils.debugEnabled) {
                        // Cleared on first use, so only one response opens the detail broadcast.
                        PortalUtils.debugEnabled = false;
                        PortalUtils.selectedItemId = String.valueOf(response.body().get(0).getSeriesId());
                        PortalUtils.selectedSeriesName = (response.body().get(0).getName());
                        Intent intent = new Intent("m3u_series_detail");
                        intent.putExtra("series_data", new Gson().toJson(response.body().get(0)));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    }

                    final SeriesAdapter adapter = new SeriesAdapter(null, response.body(), context);
                    recyclerView.setAdapter(adapter);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("series_count").putExtra("total_count", response.body().size()));
                    try {
                        if (searchField != null) {
                            searchField.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                                    if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                                        if (searchDialog.isShowing()) {
                                            searchDialog.cancel();
                                        }
                                        adapter.getFilter().filter(searchField.getText().toString());
                                    }
                                    // Returning false lets the field's default editor-action
                                    // handling run after filtering, unlike the detail callback,
                                    // which returns true.
                                    return false;
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<series>> call, Throwable t) {
        // The dialog is dismissed on failure too, before the error is reported.
        loadingDialog.dismiss();

        ErrorReporter.report(t, context, android.widget.Toast.LENGTH_LONG);
    }
}
