package app.callbacks2;

import android.content.Context;

import zalrafen.focusiptv.Model.StalkerPortal.series.Series;

import app.adapter.SeriesAdapter;
import app.util.ErrorReporter;

/**
 * Appends each response's data to adapter.seriesDatums, so successive pages accumulate rather than
 * replace earlier ones.
 */
public final class SeriesCallback implements ra.d<Series> {

    public final SeriesAdapter adapter;
    public final Context context;

    public SeriesCallback(SeriesAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void a(ra.b_2<Series> call, ra.u_2<Series> response) {
        if (response.a()) {
            adapter.seriesDatums.addAll(response.b.js.data);
            adapter.c();
        }
    }

    @Override
    public void b(ra.b_2<Series> call, Throwable t) {
        ErrorReporter.report(t, context, 1);
    }
}
