/*
 * Handles a tap on an episode's info control. It marks that episode as the one now playing,
 * refreshes every row of the episode list so their bound state can follow, and broadcasts an
 * "episode_info" intent with the episode's stream URL and the episode serialized to JSON.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.portal.PortalUtils;

public final class EpisodeInfoClickListener implements View.OnClickListener {

    /*field declaration*/
    public final EpisodeAdapter adapter;
    public final int position;

    /*parameterized constructor*/
    public EpisodeInfoClickListener(EpisodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The key is the season followed by the episode number with no separator, so season 1,
        // episode 12 gives "112".
        PortalUtils.playingEpisode = "" + this.adapter.episodes.get(position).getSeason() + this.adapter.episodes.get(position).getEpisodeNum();

        // Rebinds every row, so any row whose look depends on the playing episode is redrawn.
        this.adapter.notifyItemRangeChanged(0, this.adapter.episodes.size());

        Intent intent = new Intent("episode_info");
        intent.putExtra("channel_url", PortalUtils.buildSeriesStreamUrl(this.adapter.context, this.adapter.episodes.get(position).getId(), this.adapter.episodes.get(position).getContainer_extension()));
        // The whole episode object is sent as JSON, so a receiver can rebuild it without a shared
        // reference.
        intent.putExtra("selected_episode", new Gson().toJson(this.adapter.episodes.get(position)));
        LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(intent);
    }
}
