package app.callbacks2;

import android.content.Context;
import android.util.Log;

import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.ShareStream;
import zalrafen.focusiptv.Model.StalkerPortal.getlink.GetLink;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;

import app.portal.PortalUtils;

public final class ShareStreamCallback implements ra.d<GetLink> {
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
    public void b(ra.b_2<GetLink> call, Throwable throwable) {
        v2.e_2.g(throwable, this.context, 1);
    }

    @Override
    public void a(ra.b_2<GetLink> call, ra.u_2<GetLink> response) {
        if (response.a()) {
            String replace = response.b.js.cmd.replace("ffmpeg", "");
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
            v2.e_2.f(builder, title, " _ ID = ", valueOf, " _ duration = ");
            v2.e_2.f(builder, duration, " _ imageUrl = ", movie_image, " _ rating = ");
            builder.append(this.seriesDatum.getRatingImdb());
            builder.append(" _ description = ");
            builder.append(plot);
            Log.d("SAVEINFOAPI", builder.toString());
            Log.d("SAVEINFOAPI_", "Url: " + replace);
            ShareStream.shareStreamInfoAPI(this.context, formatMacAddress, "0a:3a:02:b1:00:c9", title, replace, valueOf, duration, movie_image, this.seriesDatum.getRatingImdb(), plot, "series", android.support.v4.media.b_2.m(" Season ").append(this.episodes.getSeason()).toString(), android.support.v4.media.b_2.m("Episode ").append(this.episodes.getTitle()).toString());
        }
    }
}
