package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.q_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;

import app.adapter.SeriesAdapter;
import app.portal.PortalUtils;
import v2.ErrorReporter;

/**
 * Works like SeriesDetailCallback, but an empty list is ignored entirely: no adapter, no count
 * broadcast, and debugEnabled stays set.
 */
public final class SeriesListCallback implements ra.d<ArrayList<series>> {

    public final AlertDialog loadingDialog;
    public final android.content.Context context;
    public final RecyclerView recyclerView;
    public final android.widget.EditText searchField;
    public final android.app.Dialog searchDialog;

    public SeriesListCallback(AlertDialog loadingDialog, q_2 context, RecyclerView recyclerView, EditText searchField, Dialog searchDialog) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.searchDialog = searchDialog;
    }

    @Override
    public void a(ra.b_2<ArrayList<series>> call, ra.u_2<ArrayList<series>> response) {
        this.loadingDialog.dismiss();
        if (response.a()) {
            if (response.b != null) {
                if (response.b.size() > 0) {
                    // The one-shot detail broadcast is used up only by a non-empty list.
                    if (PortalUtils.debugEnabled) {
                        PortalUtils.debugEnabled = false;
                        PortalUtils.accountName = String.valueOf(response.b.get(0).getSeriesId());
                        PortalUtils.sessionKey = (response.b.get(0).getName());
                        Intent intent = new Intent("m3u_series_detail");
                        intent.putExtra("series_data", new Gson().f(response.b.get(0)));
                        s1.a_2.a(context).c(intent);

                    }

                    // The adapter wraps response.b directly.
                    final SeriesAdapter adapter = new SeriesAdapter(null, response.b, context);
                    recyclerView.setAdapter(adapter);
                    s1.a_2.a(context).c(new Intent("series_count").putExtra("total_count", response.b.size()));
                    try {
                        // With a null searchField, search wiring is skipped. Exceptions from
                        // listener setup are only logged.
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
                                    // Returning false lets the editor's default handling run after
                                    // filtering, unlike the other search handlers here, which
                                    // return true.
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
    public void b(ra.b_2<ArrayList<series>> call, Throwable t) {
        // The dialog also closes on failure before the error is shown.
        loadingDialog.dismiss();

        ErrorReporter.showError(t, context, android.widget.Toast.LENGTH_LONG);
    }
}
