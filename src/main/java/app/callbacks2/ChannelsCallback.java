package app.callbacks2;

import android.content.Context;

import zalrafen.focusiptv.Model.StalkerPortal.channel.Channel;

import app.adapter.ChannelAdapter;
import app.util.ErrorReporter;
import ra.b_2;
import ra.d;
import ra.u_2;

/**
 * Appends portal channels to the adapter rather than replacing them, so each successful response
 * adds to the list.
 */
public final class ChannelsCallback implements d<Channel> {
    public final ChannelAdapter adapter;
    public final Context context;

    public ChannelsCallback(ChannelAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void a(b_2<Channel> call, u_2<Channel> response) {
        // An unsuccessful response or an empty data list leaves the adapter unchanged.
        if (response.a()) {
            if (response.b.js.data.size() > 0) {
                adapter.portalChannels.addAll(response.b.js.data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void b(b_2<Channel> call, Throwable t) {
        ErrorReporter.handleError(t, context, 1);
    }
}
