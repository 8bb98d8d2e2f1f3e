/*
 * Appends the next page of VOD items to an existing MovieAdapter. Only a successful response whose
 * body, js and js.data are all present changes anything. The items are added to the adapter's
 * vodData and the whole list is refreshed.
 */
package app.callbacks2;

import zalrafen.focusiptv.Model.StalkerPortal.vod.Vod;

import app.adapter.MovieAdapter;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VodAppendCallback implements Callback<Vod> {

    public final MovieAdapter adapter;
    public final android.content.Context context;

    public VodAppendCallback(MovieAdapter adapter, android.content.Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<Vod> call, Response<Vod> response) {
        if (response.isSuccessful() && response.body() != null && response.body().js != null
                && response.body().js.data != null) {
            // An empty page adds nothing and sends no change notification.
            if (response.body().js.data.size() > 0) {
                adapter.vodData.addAll(response.body().js.data);
                // A full refresh is used rather than a range insert, so every row rebinds.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<Vod> call, Throwable t) {
        ErrorReporter.report(t, context, android.widget.Toast.LENGTH_LONG);
    }
}
