/*
 * Takes a stream-link response for a VOD item and forwards the item's metadata with the resolved
 * URL to ShareStream.shareStreamInfoAPI as a "movie". The link is the body's js.cmd with every
 * "ffmpeg" removed and the surrounding whitespace trimmed. The MAC is normalised by
 * PortalUtils.formatMacAddress. The other fields are read from the VodDatum given at construction.
 * Non-success responses are ignored, and failures go to ErrorReporter.
 */
package app.callbacks2;

import android.util.Log;

import zalrafen.focusiptv.Model.DateFormat;
import zalrafen.focusiptv.Model.ShareStream;
import zalrafen.focusiptv.Model.StalkerPortal.getlink.GetLink;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;

import app.portal.PortalUtils;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StreamInfoCallback implements Callback<GetLink> {

    public final String mac;
    public final VodDatum vodDatum;
    public final android.content.Context context;

    public StreamInfoCallback(String mac, VodDatum vodDatum, android.content.Context context) {
        this.mac = mac;
        this.vodDatum = vodDatum;
        this.context = context;
    }

    @Override
    public void onResponse(Call<GetLink> call, Response<GetLink> response) {
        if (response.isSuccessful()) {
            String MACADDRESS = mac;
            // Removes every "ffmpeg" occurrence and then trims; for example "ffmpeg S" becomes
            // "S".
            String STREAMURL = response.body().js.cmd.replace("ffmpeg", "").trim();

            MACADDRESS = PortalUtils.formatMacAddress(MACADDRESS);
            final String SMACADRESS = "00:00:00:00:00:00";
            final String title = vodDatum.getName();
            // String concatenation turns the id into text; a null reference would become "null".
            final String tmdb = vodDatum.getTmdbId() + "";
            // The item's time is passed as a string to DateFormat.convertTime for display.
            final String duration = DateFormat.convertTime(String.valueOf(vodDatum.getTime()));
            final String imageUrl = vodDatum.getScreenshotUri();
            final String description = vodDatum.getDescription();
            final String rating = vodDatum.getRatingImdb();
            Log.d("SAVEINFOAPI", "onClick: title = " + title + " _ ID = " + tmdb + " _ duration = " + duration + " _ imageUrl = " + imageUrl + " _ rating = " + rating + " _ description = " + description);
            Log.d("SAVEINFOAPI_", "Url: " + STREAMURL);
            ShareStream.shareStreamInfoAPI(context, MACADDRESS, SMACADRESS, title, STREAMURL, tmdb, duration, imageUrl, rating, description, "movie", "", "");
        }
    }

    @Override
    public void onFailure(Call<GetLink> call, Throwable t) {
        ErrorReporter.report(t, context, android.widget.Toast.LENGTH_LONG);
    }
}
