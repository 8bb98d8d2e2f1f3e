/*
 * Starts playback of one episode when its play control is tapped. Both paths first store the
 * season-and-episode key in PortalUtils.playingEpisode and rebind every row. With no series
 * attached to the adapter, it clears the adapter's files and calls EpisodeAdapter.requestPlayback;
 * otherwise it passes the episode, the series command and the stored url, mac and token to
 * PortalRequests2.openEpisode.
 */
package app.adapter;

import android.view.View;

import app.portal.PortalUtils;
import app.callbacks2.PortalRequests2;

public final class EpisodePlayClickListener implements View.OnClickListener {

    /*field declaration*/
    public final EpisodeAdapter adapter;
    public final int position;

    /*parameterized constructor*/
    public EpisodePlayClickListener(EpisodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null series selects the path through EpisodeAdapter; the other path needs the series
        // for its cmd.
        if (this.adapter.series == null) {
            PortalUtils.playingEpisode = "" + this.adapter.episodes.get(position).getSeason() + this.adapter.episodes.get(position).getEpisodeNum();

            this.adapter.notifyItemRangeChanged(0, this.adapter.episodes.size());

            // The files list is emptied before the request, so nothing from an earlier request
            // remains when the new one fills it.
            this.adapter.files.clear();
            EpisodeAdapter.requestPlayback(1, this.adapter, this.adapter.episodes.get(position), this.adapter.vodCategory, this.adapter.episodes.get(position).getId());
        } else {
            PortalUtils.playingEpisode = "" + this.adapter.episodes.get(position).getSeason() + this.adapter.episodes.get(position).getEpisodeNum();
            this.adapter.notifyItemRangeChanged(0, this.adapter.episodes.size());
            // The episode number is also passed as text, and the url, mac and token are read from
            // preferences at click time.
            PortalRequests2.openEpisode(this.adapter.episodes.get(position), this.adapter.series.cmd, PortalUtils.getPreferences(this.adapter.context).getString("url", ""), PortalUtils.getPreferences(this.adapter.context).getString("mac", ""), PortalUtils.getPreferences(this.adapter.context).getString("token", ""), this.adapter.context, String.valueOf(this.adapter.episodes.get(position).getEpisodeNum()), 1);
        }
    }
}
