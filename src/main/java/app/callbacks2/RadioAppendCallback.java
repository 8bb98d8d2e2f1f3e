/*
 * Appends another page of radio entries to an existing ChannelListAdapter. The progress bar is
 * hidden on any outcome, a non-empty page is added to adapter.radioData and the list is redrawn,
 * and failures go to ErrorReporter.
 */
package app.callbacks2;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.adapter.ChannelListAdapter;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.Radio;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.RadioDatum;
import v2.ErrorReporter;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RadioAppendCallback implements Callback<Radio> {

    public final ProgressBar progressBar;
    public final ChannelListAdapter adapter;
    public final Context context;

    @Override
    public final void onResponse(Call<Radio> call, Response<Radio> response) {
        // Hidden first, so the spinner stops whether or not the page has data.
        progressBar.setVisibility(View.GONE);

        // An empty page, a null body or an unsuccessful response leaves the adapter unchanged.
        if (response.isSuccessful() && response.body() != null && response.body().getJs().getData().size() > 0) {
            ArrayList<RadioDatum> data = response.body().getJs().getData();
            adapter.radioData.addAll(data);
            // Rebinds every row rather than only the appended range.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(Call<Radio> call, Throwable errorReporter) {
        progressBar.setVisibility(View.GONE);
        ErrorReporter.report(errorReporter, context, 1);
    }

    public RadioAppendCallback(ProgressBar progressBar, ChannelListAdapter adapter, Context context) {
        this.progressBar = progressBar;
        this.adapter = adapter;
        this.context = context;
    }
}
