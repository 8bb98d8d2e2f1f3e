/*
 * Receives the resolved stream link for a series episode and forwards it, with the episode and
 * series metadata, to ShareStream.shareStreamInfoAPI. The same values are logged under
 * "SAVEINFOAPI" first. A failure goes to v2.ErrorReporter with code 1, and an unsuccessful reply
 * does nothing.
 */
package app.callbacks2;

import android.content.Context;
import android.util.Log;

import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.ShareStream;
import zalrafen.focusiptv.Model.StalkerPortal.getlink.GetLink;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;

import app.portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShareStreamCallback implements Callback<GetLink> {
    public final Context context;
    public final Episodes episodes;
    public final String serial_number;
    public final SeriesDatum seriesDatum;

    public ShareStreamCallback(String serialNumber, Episodes episodes, SeriesDatum seriesDatum, Context context) {
        this.serial_number = serialNumber;
        this.episodes = episodes;
        this.seriesDatum = seriesDatum;
        this.context = context;
    }

    @Override
    public void onFailure(Call<GetLink> call, Throwable throwable) {
        v2.ErrorReporter.report(throwable, this.context, 1);
    }

    @Override
    public void onResponse(Call<GetLink> call, Response<GetLink> response) {
        if (response.isSuccessful()) {
            String replace = response.body().js.cmd.replace("ffmpeg", "");
            // The serial number is passed through PortalUtils.formatMacAddress and sent as the
            // first address. The fixed address string below is sent as the second.
            String formatMacAddress = PortalUtils.formatMacAddress(this.serial_number);
            String title = this.episodes.getTitle();
            String valueOf = String.valueOf(this.seriesDatum.getTmdbId());
            String duration = this.episodes.getDuration();
            String movie_image = this.episodes.getMovie_image();
            String plot = this.episodes.getPlot();
            StringBuilder builder = new StringBuilder();
            builder.append("onClick: mac = ");
            builder.append(formatMacAddress);
            builder.append("_ smac = ");
            builder.append("0a:3a:02:b1:00:c9");
            builder.append("_ title = ");
            builder.append(title).append(" _ ID = ").append(valueOf).append(" _ duration = ");
            builder.append(duration).append(" _ imageUrl = ").append(movie_image).append(" _ rating = ");
            builder.append(this.seriesDatum.getRatingImdb());
            builder.append(" _ description = ");
            builder.append(plot);
            Log.d("SAVEINFOAPI", builder.toString());
            Log.d("SAVEINFOAPI_", "Url: " + replace);
            // The content type is fixed to "series". Season and episode are sent as labels, so
            // season 2 and episode 5 give " Season 2" and "Episode 5".
            ShareStream.shareStreamInfoAPI(this.context, formatMacAddress, "0a:3a:02:b1:00:c9", title, replace, valueOf, duration, movie_image, this.seriesDatum.getRatingImdb(), plot, "series", new StringBuilder(" Season ").append(this.episodes.getSeason()).toString(), new StringBuilder("Episode ").append(this.episodes.getEpisodeNum()).toString());
        }
    }
}
