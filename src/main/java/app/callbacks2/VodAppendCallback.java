package app.callbacks2;

import zalrafen.focusiptv.Model.StalkerPortal.vod.Vod;

import app.adapter.MovieAdapter;
import v2.ErrorReporter;

/**
 * Appends a further page of VOD results to the adapter created by VodGridCallback.
 */
public final class VodAppendCallback implements ra.d<Vod> {

    public final MovieAdapter adapter;
    public final android.content.Context context;

    public VodAppendCallback(MovieAdapter adapter, android.content.Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void a(ra.b_2<Vod> call, ra.u_2<Vod> response) {
        if (response.a()) {
            // An empty page leaves the adapter untouched and skips the refresh.
            if (response.b.js.data.size() > 0) {
                adapter.vodData.addAll(response.b.js.data);
                adapter.c();
            }
        }
    }

    @Override
    public void b(ra.b_2<Vod> call, Throwable t) {
        ErrorReporter.showError(t, context, android.widget.Toast.LENGTH_LONG);
    }
}
