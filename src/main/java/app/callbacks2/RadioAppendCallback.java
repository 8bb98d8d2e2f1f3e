package app.callbacks2;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.adapter.ChannelListAdapter;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.Radio;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.RadioDatum;
import util.ErrorReporter;

import java.util.ArrayList;

/**
 * Appends a further radio page to an adapter that an earlier callback set up.
 */
public final class RadioAppendCallback implements ra.d<Radio> {

    public final ProgressBar progressBar;
    public final ChannelListAdapter adapter;
    public final Context context;

    @Override
    public final void a(ra.b_2<Radio> call, ra.u_2<Radio> response) {
        // The progress bar is hidden first, on every outcome.
        progressBar.setVisibility(View.GONE);

        // Empty pages, unsuccessful responses and null bodies leave the adapter unchanged.
        if (response.a() && response.b != null && response.b.getJs().getData().size() > 0) {
            ArrayList<RadioDatum> data = response.b.getJs().getData();
            adapter.items.addAll(data);
            adapter.c();
        }
    }

    @Override
    public final void b(ra.b_2<Radio> call, Throwable errorReporter) {
        // A failure is reported with code 1; the adapter stays as it was.
        progressBar.setVisibility(View.GONE);
        ErrorReporter.report(errorReporter, context, 1);
    }

    public RadioAppendCallback(ProgressBar progressBar, ChannelListAdapter adapter, Context context) {
        this.progressBar = progressBar;
        this.adapter = adapter;
        this.context = context;
    }
}
