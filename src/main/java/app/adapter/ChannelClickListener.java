/*
 * Handles a tap on a row of the adapter's channels list. It records the tapped stream id as the
 * highlighted row and redraws the list. It adds the channel to the history table when the shown
 * category is not an adult one and the channel is not already stored for the adapter's username.
 * Last, it broadcasts the play link, whether or not the history insert ran or failed.
 */
package app.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import app.db.ChannelHistoryDb;
import app.portal.PortalUtils;
import app.ui.VodGridFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import zalrafen.focusiptv.Model.channels;

public final class ChannelClickListener implements View.OnClickListener {
    public final int position;
    public final ChannelAdapter adapter;

    public ChannelClickListener(ChannelAdapter channelAdapter, int position) {
        this.adapter = channelAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The clicked channel's stream id is kept in PortalUtils.highlightedRowId as text.
        PortalUtils.highlightedRowId = String.valueOf(this.adapter.channels.get(this.position).getStream_id());
        // Every row is redrawn, not only the tapped one, so the row that held the earlier
        // highlight can lose it.
        this.adapter.notifyItemRangeChanged(0, this.adapter.channels.size());
        // Channels of adult categories are not recorded in the history
        if (!(VodGridFragment.categoryNameView.getText().toString().toLowerCase().contains("xxx") || VodGridFragment.categoryNameView.getText().toString().toLowerCase().contains("adult") || VodGridFragment.categoryNameView.getText().toString().toLowerCase().contains("adults"))) {
            // The duplicate check compares integer stream ids stored under adapter.username; a
            // channel found there is not inserted again.
            if (!this.adapter.channelStore.getChannelIds(this.adapter.username).contains(this.adapter.channels.get(this.position).getStream_id())) {
                ChannelHistoryDb channelStore = this.adapter.channelStore;
                channels channel = this.adapter.channels.get(this.position);
                try {
                    if (channelStore.openDb()) {
                        ContentValues values = new ContentValues();
                        values.put("ch_id", String.valueOf(channel.getStream_id()));
                        values.put("ch_name", channel.getName());
                        values.put("ch_icon", channel.getStream_icon());
                        values.put("added", channel.getAdded());
                        values.put("category_id", channel.getCategory_id());
                        values.put("tv_archive", channel.getTv_archive());
                        values.put("tv_archive_duration", channel.getTv_archive_duration());
                        values.put("username", PortalUtils.getPreferences(channelStore.context).getString("username", ""));
                        channelStore.db.insert("historychannelsDB", null, values);
                    }
                } catch (Exception e) {
                    // Failures while opening or inserting are only printed, so the tap still goes
                    // on to the broadcast below.
                    e.printStackTrace();
                }
            }
        }
        // Receivers of the link action get the URL built from the stream id, plus the name, icon,
        // id, and the tv_archive value as has_archive.
        LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(new Intent("link").putExtra("link", PortalUtils.buildLiveStreamUrl(this.adapter.context, this.adapter.channels.get(this.position).getStream_id())).putExtra("channel_name", this.adapter.channels.get(this.position).getName()).putExtra("channel_icon", this.adapter.channels.get(this.position).getStream_icon()).putExtra("channel_id", this.adapter.channels.get(this.position).getStream_id()).putExtra("has_archive", this.adapter.channels.get(this.position).getTv_archive()));
    }
}
