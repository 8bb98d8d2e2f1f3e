/*
 * Appends one page of series results to an existing SeriesAdapter's list and refreshes it. Earlier
 * items are kept, so successive pages accumulate; failures are reported with code 1.
 */
package app.callbacks2;

import android.content.Context;

import zalrafen.focusiptv.Model.StalkerPortal.series.Series;

import app.adapter.SeriesAdapter;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SeriesCallback implements Callback<Series> {

    public final SeriesAdapter adapter;
    public final Context context;

    public SeriesCallback(SeriesAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<Series> call, Response<Series> response) {
        if (response.isSuccessful()) {
            // Unsuccessful responses are ignored, leaving the adapter's list unchanged.
            adapter.seriesDatums.addAll(response.body().js.data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<Series> call, Throwable t) {
        ErrorReporter.report(t, context, 1);
    }
}
