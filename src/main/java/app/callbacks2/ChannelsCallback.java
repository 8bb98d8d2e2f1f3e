/*
 * Appends the portal channels from a successful Retrofit response to the given adapter and redraws
 * it. A failed call goes to the error reporter with the stored context.
 */
package app.callbacks2;

import android.content.Context;

import zalrafen.focusiptv.Model.StalkerPortal.channel.Channel;

import app.adapter.ChannelAdapter;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChannelsCallback implements Callback<Channel> {
    public final ChannelAdapter adapter;
    public final Context context;

    public ChannelsCallback(ChannelAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<Channel> call, Response<Channel> response) {
        // Each link of the chain (body, js, data) is checked before use. An unsuccessful response,
        // or a body missing any of them, leaves the adapter untouched.
        if (response.isSuccessful() && response.body() != null && response.body().js != null
                && response.body().js.data != null) {
            if (response.body().js.data.size() > 0) {
                // New channels are added after whatever the adapter already holds. An empty list
                // skips both the add and the redraw.
                adapter.portalChannels.addAll(response.body().js.data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<Channel> call, Throwable t) {
        ErrorReporter.report(t, context, 1);
    }
}
