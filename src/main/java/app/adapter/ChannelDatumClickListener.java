/*
 * Handles a tap on a row of the adapter's portalChannels list. It sets the highlighted row id and
 * redraws the list. Unless the category is adult or the channel is already stored, it saves the
 * channel in the history table under the adapter's portalName. It then asks
 * PortalRequests2.playLink to start playback and sends no broadcast itself. The channel's cmd,
 * name, logo, id and archive flag go to playLink along with the saved url, mac and token
 * preferences.
 */
package app.adapter;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import app.db.ChannelHistoryDb;
import app.portal.PortalUtils;
import app.callbacks2.PortalRequests2;
import app.ui.VodGridFragment;
import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;

public final class ChannelDatumClickListener implements View.OnClickListener {
    public final ChannelAdapter adapter;
    public final int position;

    public ChannelDatumClickListener(ChannelAdapter channelAdapter, int position) {
        this.adapter = channelAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The channel id is kept in PortalUtils.highlightedRowId exactly as the portal returned it.
        PortalUtils.highlightedRowId = this.adapter.portalChannels.get(this.position).getId();
        this.adapter.notifyItemRangeChanged(0, this.adapter.portalChannels.size());
        // Channels of adult categories are not recorded in the history
        if (!(VodGridFragment.categoryNameView.getText().toString().toLowerCase().contains("xxx") || VodGridFragment.categoryNameView.getText().toString().toLowerCase().contains("adult") || VodGridFragment.categoryNameView.getText().toString().toLowerCase().contains("adults"))) {
            // The string id is parsed with Integer.parseInt because the stored ids are compared as
            // integers, so the id must be numeric.
            if (!this.adapter.channelStore.getChannelIds(this.adapter.portalName).contains(Integer.parseInt(this.adapter.portalChannels.get(this.position).getId()))) {
                ChannelHistoryDb channelStore = this.adapter.channelStore;
                ChannelDatum datum = this.adapter.portalChannels.get(this.position);
                try {
                    if (channelStore.openDb()) {
                        ContentValues values = new ContentValues();
                        values.put("ch_id", String.valueOf(datum.getId()));
                        // In this list the added column stores the channel's cmd value.
                        values.put("added", datum.getCmd());
                        values.put("ch_name", datum.getName());
                        values.put("ch_icon", datum.getLogo());
                        values.put("category_id", datum.getTvGenreId());
                        // Archive values arrive as numbers whose text may end in .0; for example
                        // 1.0 becomes "1" after the replace and is stored as 1.
                        values.put("tv_archive", Integer.valueOf(Integer.parseInt(datum.getArchive().toString().replace(".0", ""))));
                        values.put("tv_archive_duration", Integer.valueOf(Integer.parseInt(datum.getTvArchiveDuration().toString().replace(".0", ""))));
                        values.put("username", PortalUtils.getPreferences(channelStore.context).getString("portalName", ""));
                        channelStore.db.insert("historychannelsDB", null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // A null logo, or one that is already an absolute http or https URL, is passed to
            // playLink unchanged; the return skips the relative-path handling below.
            if (this.adapter.portalChannels.get(this.position).logo == null || this.adapter.portalChannels.get(this.position).logo.startsWith("http://") || this.adapter.portalChannels.get(this.position).logo.startsWith("https://")) {
                PortalRequests2.playLink(this.adapter.portalChannels.get(this.position).cmd, PortalUtils.getPreferences(this.adapter.context).getString("url", ""), PortalUtils.getPreferences(this.adapter.context).getString("mac", ""), PortalUtils.getPreferences(this.adapter.context).getString("token", ""), this.adapter.context, 2, this.adapter.portalChannels.get(this.position).getName(), this.adapter.portalChannels.get(this.position).getLogo(), this.adapter.portalChannels.get(this.position).id, Integer.parseInt(this.adapter.portalChannels.get(this.position).archive.toString().replace(".0", "")));
                return;
            }
            // Relative logo paths are resolved against the portal's logo folder
            int indexOf = Uri.parse(PortalUtils.getPreferences(this.adapter.context).getString("url", "")).getPath().indexOf("/", 1);
            if (indexOf < 0) {
                indexOf = Uri.parse(PortalUtils.getPreferences(this.adapter.context).getString("url", "")).getPath().length();
            }
            PortalRequests2.playLink(this.adapter.portalChannels.get(this.position).cmd, PortalUtils.getPreferences(this.adapter.context).getString("url", ""), PortalUtils.getPreferences(this.adapter.context).getString("mac", ""), PortalUtils.getPreferences(this.adapter.context).getString("token", ""), this.adapter.context, 2, this.adapter.portalChannels.get(this.position).getName(), Uri.parse(PortalUtils.getPreferences(this.adapter.context).getString("url", "")).getScheme() + "://" + Uri.parse(PortalUtils.getPreferences(this.adapter.context).getString("url", "")).getHost() + "/" + Uri.parse(PortalUtils.getPreferences(this.adapter.context).getString("url", "")).getPath().substring(1, indexOf) + "/misc/logos/320/" + this.adapter.portalChannels.get(this.position).getLogo(), this.adapter.portalChannels.get(this.position).id, Integer.parseInt(this.adapter.portalChannels.get(this.position).archive.toString().replace(".0", "")));
        } catch (Exception e) {
            // Any failure here, including a non-numeric archive value or a url without a path, is
            // printed and playback is not started.
            e.printStackTrace();
        }
    }
}
