/*
 * Handles a movie-list response. It dismisses the loading dialog, fills the RecyclerView with a
 * MovieAdapter over the returned list, broadcasts the total under "movies_count", and wires the
 * search box to filter the adapter on the IME search action. While PortalUtils.debugEnabled is
 * set, the first response also opens the detail of the first movie, or shows
 * MoviesFragment.rootLayout when the list is empty, then clears the flag. A failed call goes to
 * ErrorReporter, while an unsuccessful or empty-bodied response only closes the dialog.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MovieAdapter;
import app.portal.PortalUtils;
import app.ui.MoviesFragment;
import zalrafen.focusiptv.Model.Movie;
import v2.ErrorReporter;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class MovieListCallback implements Callback<ArrayList<Movie>> {
    public final AlertDialog loadingDialog;
    public final Context context;

    public final Dialog searchDialog;
    public final RecyclerView recyclerView;
    public final EditText searchBox;

    @Override
    public final void onResponse(Call<ArrayList<Movie>> call, final Response<ArrayList<Movie>> response) {
        // Dismissed before the body is checked, so the dialog closes on every response.
        loadingDialog.dismiss();

        if (response.isSuccessful() && response.body() != null) {
            if (PortalUtils.debugEnabled) {
                // Cleared first, so this first-open step runs only once each time the flag is set.
                PortalUtils.debugEnabled = false;

                if (response.body().size() > 0) {
                    // The first movie's id is stored as the selected item before its detail is
                    // opened.
                    PortalUtils.selectedItemId = String.valueOf(response.body().get(0).getStream_id());

                    PortalRequests.openMovieDetail(context, response.body().get(0), 0);
                } else {
                    if (MoviesFragment.rootLayout != null) {
                        MoviesFragment.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // No per-row EPG loading or scroll listener is attached to this list.
            final MovieAdapter adapter = new MovieAdapter(null, response.body(), context);
            recyclerView.setAdapter(adapter);

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("movies_count").putExtra("total_count", response.body().size()));


            if (searchBox != null) {
                searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            if(searchDialog.isShowing()) {
                                searchDialog.cancel();
                            }

                            // Filters the adapter by the typed text; the dialog above is closed
                            // first if still showing.
                            adapter.getFilter().filter(searchBox.getText().toString());
                        }

                        // Returns true for every action ID, so the editor's default handling never
                        // runs.
                        return true;
                    }
                });
            }


        }
    }

    @Override
    public final void onFailure(Call<ArrayList<Movie>> call, Throwable t) {
        loadingDialog.dismiss();
        ErrorReporter.report(t, context, 1);
    }

    public MovieListCallback(AlertDialog loadingDialog, FragmentActivity activity, RecyclerView recyclerView,
            EditText searchBox, Dialog searchDialog) {
        this.loadingDialog = loadingDialog;
        this.context = activity;
        this.recyclerView = recyclerView;
        this.searchBox = searchBox;
        this.searchDialog = searchDialog;
    }
}
