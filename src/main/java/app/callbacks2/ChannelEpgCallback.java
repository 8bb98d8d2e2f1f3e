/*
 * Handles the reply to a short-EPG request for one channel row and keeps a chain of such requests
 * going. Whether the call succeeds or fails, it marks the channel as tried, stores the programme
 * list on the adapter's row at the same position and refreshes that row. The list is empty when
 * there is none. It then polls the next index from the shared PortalUtils.pendingQueue and calls
 * PortalRequests2.loadChannelStream for it, so lookups queued by ChannelListCallback2 run one
 * after another.
 */
package app.callbacks2;

import android.content.Context;
import android.util.Log;

import app.adapter.ChannelAdapter;
import app.portal.PortalUtils;

import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.focusiptv.Model.StalkerPortal.shortEpg.ShortEpg;
import zalrafen.focusiptv.Model.StalkerPortal.shortEpg.ShortEpgDatum;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChannelEpgCallback implements Callback<ShortEpg> {
    /**
     * Channel list handed on to the next loadChannelStream call; position indexes into it and into
     * the adapter's portalChannels.
     */
    public final ArrayList channels;
    public final int position;
    public final ChannelAdapter adapter;
    public final Context context;

    @Override
    public final void onResponse(
            Call<ShortEpg> call,
            Response<ShortEpg> response
    ) {
        // The channel is marked as tried first. The scroll listener in ChannelListCallback2 only
        // queues rows whose isTriedToFindEpg is false, so it will not ask for this channel again.
        try {
            ((ChannelDatum) this.channels.get(this.position)).setTriedToFindEpg(true);
            ChannelAdapter channelAdapter = this.adapter;
            // A reply with no body yields an empty list, so the row's programme info is still
            // replaced.
            ArrayList<ShortEpgDatum> js = response.body() != null ? response.body().js : new ArrayList<ShortEpgDatum>();
            int pos = this.position;
            try {
                channelAdapter.portalChannels.get(pos).setProgramsInfo(js);
                channelAdapter.notifyItemChanged(pos);
            } catch (IndexOutOfBoundsException e) {
                // The position can fall outside portalChannels when the adapter holds fewer rows;
                // the error is logged and the queue still advances.
                Log.e("SetChannelEPG: ", e.getMessage());
            }
            // Continue with the next queued channel
            if (!PortalUtils.pendingQueue.isEmpty()) {
                int intValue = ((Integer) PortalUtils.pendingQueue.poll()).intValue();
                Context ctx = this.context;
                ArrayList channelList = this.channels;
                PortalRequests2.loadChannelStream(intValue, ctx, this.adapter, channelList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ChannelEpgCallback(int i, Context context, ChannelAdapter channelAdapter, ArrayList arrayList) {
        this.channels = arrayList;
        this.position = i;
        this.adapter = channelAdapter;
        this.context = context;
    }

    /**
     * Same steps as onResponse with an empty programme list, so a failed lookup is not queued
     * again and the chain carries on.
     */
    @Override
    public final void onFailure(Call<ShortEpg> call, Throwable th) {
        ((ChannelDatum) this.channels.get(this.position)).setTriedToFindEpg(true);
        ChannelAdapter channelAdapter = this.adapter;
        ArrayList<ShortEpgDatum> list = new ArrayList<>();
        int pos = this.position;
        try {
            channelAdapter.portalChannels.get(pos).setProgramsInfo(list);
            channelAdapter.notifyItemChanged(pos);
        } catch (IndexOutOfBoundsException e) {
            Log.e("SetChannelEPG: ", e.getMessage());
        }
        if (!PortalUtils.pendingQueue.isEmpty()) {
            int intValue = ((Integer) PortalUtils.pendingQueue.poll()).intValue();
            Context ctx = this.context;
            ArrayList channelList = this.channels;
            PortalRequests2.loadChannelStream(intValue, ctx, this.adapter, channelList);
        }
    }
}
