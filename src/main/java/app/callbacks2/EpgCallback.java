/*
 * Records the result of one channel's short EPG request on the channel adapter, then starts the
 * next queued request. Every outcome marks the channel at position as tried and stores either the
 * EPG body or null on the adapter. It then polls PortalUtils.pendingQueue and hands any waiting
 * position to PortalRequests.loadShortEpg, so queued channels are fetched in turn, each completion
 * triggering the next. The channels list and the adapter are shared with that next request.
 */
package app.callbacks2;

import android.content.SharedPreferences;

import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.Model.channels;

import java.util.ArrayList;

import app.adapter.ChannelAdapter;
import app.portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EpgCallback implements Callback<Epg_XC> {

    /**
     * Index of this request's channel in both the channels list and the adapter.
     */
    public final int position;
    public final android.content.Context context;
    public final android.content.SharedPreferences prefs;
    public final ChannelAdapter adapter;
    /**
     * Raw list; its element is cast to channels when it is marked as tried.
     */
    public final java.util.ArrayList channels;


    public EpgCallback(int position, android.content.Context mContext, SharedPreferences prefs, ChannelAdapter adapter, ArrayList channels) {
        this.adapter = adapter;
        this.position = position;
        this.channels = channels;
        this.prefs = prefs;
        this.context = mContext;
    }

    @Override
    public void onResponse(Call<Epg_XC> call, Response<Epg_XC> response) {
        // A non-success response is treated like a failure: no EPG is stored and the queue
        // still advances.
        if (response.isSuccessful()) {
            // A missing or empty listing list stores null, the same as an error.
            if (response.body().getEpgListings() != null && response.body().getEpgListings().size() > 0) {
                adapter.setChannelEpg(response.body(), position);
            } else {
                adapter.setChannelEpg(null, position);
            }
            ((channels) channels.get(position)).setTriedToFindEpg(true);
            // The next position is taken only after this one is recorded; an empty queue ends the
            // chain.
            if (!PortalUtils.pendingQueue.isEmpty()) {
                int pos = PortalUtils.pendingQueue.poll();
                PortalRequests.loadShortEpg(pos, context, prefs, adapter, channels);
            }
        } else {
            ((channels) channels.get(position)).setTriedToFindEpg(true);
            adapter.setChannelEpg(null, position);
            if (!PortalUtils.pendingQueue.isEmpty()) {
                int pos = PortalUtils.pendingQueue.poll();
                PortalRequests.loadShortEpg(pos, context, prefs, adapter, channels);
            }
        }
    }

    /**
     * A network or conversion failure is handled like an empty result, so the chain does not
     * stall.
     */
    @Override
    public void onFailure(Call<Epg_XC> call, Throwable t) {
        ((channels) channels.get(position)).setTriedToFindEpg(true);
        adapter.setChannelEpg(null, position);
        if (!PortalUtils.pendingQueue.isEmpty()) {
            int pos = PortalUtils.pendingQueue.poll();
            PortalRequests.loadShortEpg(pos, context, prefs, adapter, channels);
        }
    }

}
