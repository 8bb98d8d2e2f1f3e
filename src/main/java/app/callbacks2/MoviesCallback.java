/*
 * Handles the answer to a Retrofit movie-list request. Both outcomes first close the progress
 * dialog, and a failure goes to the error reporter. A successful, non-empty list becomes a
 * MovieAdapter on the recycler view, and its size is broadcast locally under "movies_count". When
 * a search field was supplied, its search key filters that same adapter, so filtering only works
 * once a list has loaded.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.Movie;

import java.util.ArrayList;

import app.adapter.MovieAdapter;
import app.portal.PortalUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import v2.ErrorReporter;

public final class MoviesCallback implements Callback<ArrayList<Movie>> {
    public final AlertDialog progressDialog;
    public final Context context;
    public final RecyclerView recyclerView;
    public final EditText searchField;
    public final Dialog dialog;

    /**
     * Takes the activity as a FragmentActivity but keeps it only as a Context, used for the
     * adapter, the broadcast manager, opening details and error reporting; searchField may be
     * null.
     */
    public MoviesCallback(AlertDialog progressDialog, FragmentActivity context, RecyclerView recyclerView,
                          EditText searchField, Dialog dialog) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Call<ArrayList<Movie>> call, Response<ArrayList<Movie>> response) {
        // Dismissed before any check, so the spinner also goes away on an error status or an empty
        // body. In those cases nothing else happens and the recycler keeps its previous adapter.
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().size() > 0) {
                // One-shot: remember and open the first movie
                if (PortalUtils.debugEnabled) {
                    // The flag is cleared before opening, so only the first non-empty response
                    // after it is set opens the first movie's detail; later responses just fill
                    // the list.
                    PortalUtils.debugEnabled = false;
                    PortalUtils.selectedItemId = String.valueOf(response.body().get(0).getStream_id());
                    PortalRequests.openMovieDetail(context, response.body().get(0), 0);
                }
                final MovieAdapter adapter = new MovieAdapter(null, response.body(), context);
                recyclerView.setAdapter(adapter);
                // total_count is the size of the whole received list, e.g. 120 for a body of 120
                // movies.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("movies_count").putExtra("total_count", response.body().size()));
                if (searchField != null) {
                    searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                if (dialog.isShowing()) {
                                    dialog.cancel();
                                }
                                adapter.getFilter().filter(searchField.getText().toString());
                            }
                            // Returning true consumes every editor action, not only search, so
                            // other actions such as done never reach the default handling.
                            return true;
                        }
                    });
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<ArrayList<Movie>> call, Throwable t) {
        progressDialog.dismiss();
        // The 1 is passed through unchanged; HTTP error statuses arrive in onResponse, so this
        // path covers network and conversion failures.
        ErrorReporter.report(t, context, 1);
    }
}
