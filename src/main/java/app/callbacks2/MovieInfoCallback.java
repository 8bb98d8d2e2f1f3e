/*
 * Handles the VOD info response for one movie. The progress dialog is closed first on both paths,
 * so it closes even when the body is unusable. On success, fields of the movie the request was
 * made for are combined with the tmdb id, duration and plot from the response. The stream URL is
 * built, and everything goes to ShareStream.shareStreamInfoAPI tagged "movie". On failure, the
 * error goes to the error reporter.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.ShareStream;

import app.portal.PortalUtils;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MovieInfoCallback implements Callback<Movie> {
    /**
     * Progress dialog shown while the request runs; every outcome dismisses it.
     */
    public final AlertDialog dialog;
    /**
     * The movie the request was made for; it supplies the stream id, extension, name, icon and
     * rating.
     */
    public final Movie movie;
    public final Context context;
    /**
     * MAC text as given by the caller; it is reformatted by PortalUtils before it is sent.
     */
    public final String mac;

    public MovieInfoCallback(AlertDialog dialog, Movie movie, Context context, String mac) {
        this.dialog = dialog;
        this.movie = movie;
        this.context = context;
        this.mac = mac;
    }

    @Override
    public void onResponse(Call<Movie> call, Response<Movie> response) {
        dialog.dismiss();
        // A missing body or info ends the callback here, after the dialog
        // is already dismissed.
        Movie body = response.body(); //Actual Response
        if (body == null || body.getInfo() == null) {
            return;
        }
        int stream_id = movie.getStream_id();
        String containerExtension = movie.getContainer_extension();
        // The URL comes from the held movie's stream id and container extension, not from the
        // response body.
        String url = PortalUtils.buildMovieStreamUrl(stream_id, context, containerExtension);

        String formattedMac = PortalUtils.formatMacAddress(mac);
        String smac = "0a:3a:02:b1:00:c9";
        String title = movie.getName();
        // Concatenating with an empty string turns the tmdb id into text for the share call.
        String id = body.getInfo().getTmdbId() + "";
        String duration = body.getInfo().getDuration();
        String imageUrl = movie.getStream_icon();
        String rating = movie.getRating();
        String description = body.getInfo().getPlot();

        Log.d("SAVEINFOAPI", "onClick: mac = "+formattedMac+"_ smac = "+smac+"_ title = "+title+" _ ID = "+id+" _ duration = "+duration+" _ imageUrl = "+imageUrl+" _ rating = "+rating+" _ description = "+description);
        Log.d("SAVEINFOAPI_", "Url: "+url);

        // The last two arguments are passed empty for movies.
        ShareStream.shareStreamInfoAPI(context, formattedMac, smac, title, url, id, duration, imageUrl, rating, description, "movie", "", "");
    }

    @Override
    public void onFailure(Call<Movie> call, Throwable t) {
        dialog.dismiss();
        ErrorReporter.report(t, context, 1);
    }
}
