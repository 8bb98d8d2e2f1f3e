/*
 * Fills the movie detail views held by MoviesFragment once a details request returns, as a
 * Retrofit callback whose String body is parsed as JSON. Values already on the movie's own info
 * win for plot, duration, genre and trailer, and the JSON object under "details" fills whatever
 * those leave empty. Release date comes only from the movie's info. The backdrop tries the details
 * image path, then the info's first backdrop URL, then the fallback movie's stream icon. A failed
 * call, an empty body or an exception during parsing shows only the movie's own info, and wherever
 * title text is set it comes from fallbackMovie.
 */
package app.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.portal.PortalUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import zalrafen.focusiptv.R;
import zalrafen.focusiptv.Model.Movie;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state beyond the three references passed in. Each callback writes straight into the
 * fragment's views and its trailerId field.
 */
public final class MovieInfoCallback implements retrofit2.Callback<String> {

    public final MoviesFragment fragment;
    public final Movie movie;
    /**
     * Supplies the title text and the last-resort backdrop (its stream icon), while movie supplies
     * the info fields.
     */
    public final Movie fallbackMovie;

    public MovieInfoCallback(MoviesFragment fragment, Movie movie, Movie fallbackMovie) {
        this.fragment = fragment;
        this.movie = movie;
        this.fallbackMovie = fallbackMovie;
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        // Network or conversion failure. Only info fields that are non-null and non-empty are
        // written, so views with no value keep their earlier text. Nothing at all happens when
        // movie or its info is null.
        if (movie != null && movie.getInfo() != null) {
            if (movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty()) {
                fragment.descriptionView.setText(movie.getInfo().getPlot());
            }
            if (movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                fragment.durationView.setText(movie.getInfo().getDuration());
            }
            if (movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                fragment.releaseDateView.setText(movie.getInfo().getReleasedate());
            }
            if (movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty()) {
                fragment.genresView.setText(movie.getInfo().getGenre());
            }
            // Images are loaded only while the fragment has an activity, because Glide.with binds
            // the request to that activity's lifecycle.
            if (fragment.getActivity() != null) {
                // Only the first entry of the info's backdrop list is used. An empty or missing
                // list drops to the fallback movie's stream icon, center-cropped to fill the view.
                if (movie.getInfo().getBackdrop_path() != null && movie.getInfo().getBackdrop_path().size() > 0) {
                    Glide.with(fragment.getActivity())
                            .load(movie.getInfo().getBackdrop_path().get(0))
                            .into(fragment.backdropView);
                } else {
                    if (fallbackMovie != null) {
                        Glide.with(fragment.getActivity())
                                .load(fallbackMovie.getStream_icon())
                                .centerCrop()
                                .into(fragment.backdropView);
                    }
                }

            }
            // The trailer button is only ever made visible here, never hidden, so it keeps its
            // earlier state when no trailer id is present.
            if (movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {
                fragment.trailerId = movie.getInfo().getYoutube_trailer();
                fragment.trailerButton.setVisibility(View.VISIBLE);
            }
            fragment.movieNameView.setVisibility(View.VISIBLE);
            fragment.movieNameView.setText(fallbackMovie.getName());
            // String.valueOf prints a null trailer id as the text "null" rather than throwing.
            Log.e("selected_movie_trailer", String.valueOf(movie.getInfo().getYoutube_trailer()));
        }
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // Parsing and all view updates sit inside this try. Any exception, such as a malformed
        // body or a missing key, jumps to the catch below, which reapplies the movie's own info.
        try {
            Log.e("tmdb_info", response.raw().request().url().toString());
            // Retrofit leaves body() null for non-2xx responses. Those responses, like an empty
            // string, take the else branch and use local data only.
            if (response.body() != null && !response.body().isEmpty()) {
                JSONObject result = new JSONObject(response.body());
                // getJSONObject throws when "details" is absent, which sends the whole response to
                // the catch block.
                JSONObject movieInfo = result.getJSONObject("details");
                // The local plot wins. The details "overview" is used only when the plot is null
                // or empty.
                if (movie != null && movie.getInfo() != null && movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty())
                    fragment.descriptionView.setText(movie.getInfo().getPlot());
                else if (movieInfo.has("overview"))
                    fragment.descriptionView.setText(movieInfo.getString("overview"));
                if (movie != null && movie.getInfo() != null && movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                    fragment.durationView.setText(movie.getInfo().getDuration());
                } else {
                    if (movieInfo.has("runtime")) {
                        // Runtime is in minutes and is split into hours and minutes. For example,
                        // 135 gives 135 / 60 = 2 and 135 % 60 = 15, shown as "2h 15 m". Exactly 60
                        // shows "1h 0 m", and 45 stays "45 m".
                        if (movieInfo.getInt("runtime") >= 60) {
                            int mins = movieInfo.getInt("runtime") % 60;
                            int hours = movieInfo.getInt("runtime") / 60;
                            fragment.durationView.setText(hours + "h " + mins + " m");
                        } else {
                            fragment.durationView.setText(movieInfo.getInt("runtime") + " m");
                        }
                    }
                }
                // Release date has no fallback from the details object, so the view is left
                // untouched when the info has none.
                if (movie != null && movie.getInfo() != null && movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                    fragment.releaseDateView.setText(movie.getInfo().getReleasedate());
                }
                if (movie != null && movie.getInfo() != null && movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty())
                    fragment.genresView.setText(movie.getInfo().getGenre());
                else {
                    if (movieInfo.has("genres")) {
                        List<String> genres = new ArrayList<>();
                        JSONArray arr = movieInfo.getJSONArray("genres");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            // getString throws if a genre entry lacks "name", which sends control
                            // to the catch.
                            genres.add(obj.getString("name"));
                        }
                        // Names are joined by printing the list and stripping brackets. ["Action",
                        // "Drama"] prints as "[Action, Drama]" and becomes "Action, Drama". Any
                        // bracket inside a name is stripped too, and an empty array yields an
                        // empty string.
                        String genreResult = String.valueOf(genres).replace("[", "").replace("]", "");
                        fragment.genresView.setText(genreResult);
                    }
                }

                // The details backdrop_path is appended to PortalUtils.tmdbImageBaseUrl and
                // center-cropped. It wins over the info's own backdrop list. dontAnimate shows the
                // image without a transition.
                if (movieInfo.has("backdrop_path")) {

                    Glide.with(fragment.getActivity())
                            .load(PortalUtils.tmdbImageBaseUrl + movieInfo.getString("backdrop_path"))
                            .centerCrop()
                            .dontAnimate()
                            .into(fragment.backdropView);
                } else if (movie.getInfo().getBackdrop_path() != null && movie.getInfo().getBackdrop_path().size() > 0) {

                    Glide.with(fragment.getActivity())
                            .load(movie.getInfo().getBackdrop_path().get(0))
                            .dontAnimate()
                            .into(fragment.backdropView);
                } else if (fallbackMovie != null) {
                    Glide.with(fragment.getActivity())
                            .load(fallbackMovie.getStream_icon())
                            .dontAnimate()
                            .centerCrop()
                            .into(fragment.backdropView);
                }
                // A title logo replaces the name text only when images.logos has a first entry
                // with a non-empty file_path. Every other branch below shows fallbackMovie's name
                // and hides the logo view.
                if (movieInfo.has("images")) {
                    Log.e("images", movieInfo.getJSONObject("images").toString());
                    if (movieInfo.getJSONObject("images").has("logos")) {
                        if (movieInfo.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject logoList = movieInfo.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (logoList.has("file_path")) {
                                if (!logoList.getString("file_path").isEmpty()) {
                                    // Asks Glide for a 500x200 decode and caches the original
                                    // source data on disk (DiskCacheStrategy.DATA).
                                    @SuppressLint("CheckResult") RequestBuilder glideRequest = Glide.with(fragment.getActivity())
                                            .load(PortalUtils.tmdbImageBaseUrl + logoList.getString("file_path"))
                                            .override(500, 200)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA);
                                    // Loading through a CustomTarget means the swap from name to
                                    // logo happens only after the image has actually arrived.
                                    glideRequest.into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                            try {
                                                // The cast assumes a BitmapDrawable. Any other
                                                // drawable type throws, the exception is printed,
                                                // and both views are left unchanged. The bitmap is
                                                // then scaled to exactly 500x200, whatever its
                                                // aspect ratio.
                                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                                Drawable scaledDrawable = new BitmapDrawable(
                                                        fragment.getResources(),
                                                        Bitmap.createScaledBitmap(bitmap, 500, 200, true)
                                                );
                                                fragment.movieNameView.setVisibility(GONE);
                                                fragment.titleLogo.setVisibility(VISIBLE);
                                                fragment.titleLogo.setImageDrawable(scaledDrawable);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable drawable) {

                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            // A failed logo load ends in the same state as having
                                            // no logo: name shown, logo hidden.
                                            fragment.movieNameView.setVisibility(VISIBLE);
                                            fragment.titleLogo.setVisibility(GONE);
                                            fragment.movieNameView.setText(fallbackMovie.getName());
                                        }
                                    });
                                } else {
                                    fragment.movieNameView.setVisibility(VISIBLE);
                                    fragment.titleLogo.setVisibility(GONE);
                                    fragment.movieNameView.setText(fallbackMovie.getName());
                                }
                            } else {
                                fragment.movieNameView.setVisibility(VISIBLE);
                                fragment.titleLogo.setVisibility(GONE);
                                fragment.movieNameView.setText(fallbackMovie.getName());
                            }

                        } else {
                            fragment.movieNameView.setVisibility(VISIBLE);
                            fragment.titleLogo.setVisibility(GONE);
                            fragment.movieNameView.setText(fallbackMovie.getName());
                        }
                    } else {
                        fragment.movieNameView.setVisibility(VISIBLE);
                        fragment.titleLogo.setVisibility(GONE);
                        fragment.movieNameView.setText(fallbackMovie.getName());
                    }

                } else {
                    fragment.movieNameView.setVisibility(VISIBLE);
                    fragment.titleLogo.setVisibility(GONE);
                    fragment.movieNameView.setText(fallbackMovie.getName());
                }
                // The local trailer id wins. Otherwise the "key" of the first entry in
                // details.videos.results becomes trailerId. A "videos" object without "results"
                // throws into the catch.
                if (movie != null && movie.getInfo() != null && movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {
                    fragment.trailerId = movie.getInfo().getYoutube_trailer();
                    fragment.trailerButton.setVisibility(View.VISIBLE);
                } else {
                    if (movieInfo.has("videos")) {
                        JSONArray results = movieInfo.getJSONObject("videos").getJSONArray("results");
                        if (results.length() > 0) {
                            fragment.trailerButton.setVisibility(VISIBLE);
                            fragment.trailerId = results.getJSONObject(0).getString("key");
                        }
                    }
                }
            } else {
                // Empty or null body. This branch shows the movie's own info only, and nothing
                // happens when movie or its info is null.
                if (movie != null && movie.getInfo() != null) {
                    if (movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty()) {
                        fragment.descriptionView.setText(movie.getInfo().getPlot());
                    }
                    if (movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                        fragment.durationView.setText(movie.getInfo().getDuration());
                    }
                    if (movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                        fragment.releaseDateView.setText(movie.getInfo().getReleasedate());
                    }
                    if (movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty()) {
                        fragment.genresView.setText(movie.getInfo().getGenre());
                    }
                    // This path sets the bundled placeholder directly on the view instead of
                    // loading a remote image.
                    fragment.backdropView.setImageResource(R.drawable.backdrop_placeholder);
                    if (movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {
                        fragment.trailerId = movie.getInfo().getYoutube_trailer();
                        fragment.trailerButton.setVisibility(View.VISIBLE);
                    }
                    fragment.movieNameView.setVisibility(View.VISIBLE);
                    fragment.movieNameView.setText(fallbackMovie.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Runs on top of whatever the try had already written. Values set before the exception
            // stay unless a local value overwrites them here, and no title text is set on this
            // path.
            if (movie != null && movie.getInfo() != null) {
                if (movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty()) {
                    fragment.descriptionView.setText(movie.getInfo().getPlot());
                }
                if (movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                    fragment.durationView.setText(movie.getInfo().getDuration());
                }
                if (movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                    fragment.releaseDateView.setText(movie.getInfo().getReleasedate());
                }
                if (movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty()) {
                    fragment.genresView.setText(movie.getInfo().getGenre());
                }
                if (fragment.getActivity() != null) {
                    // Same backdrop order as onFailure (first info URL, then fallback stream
                    // icon), but without a transition.
                    if (movie.getInfo().getBackdrop_path() != null && movie.getInfo().getBackdrop_path().size() > 0) {
                        Glide.with(fragment.getActivity())
                                .load(movie.getInfo().getBackdrop_path().get(0))
                                .dontAnimate()
                                .into(fragment.backdropView);
                    } else {
                        if (fallbackMovie != null) {
                            Glide.with(fragment.getActivity())
                                    .load(fallbackMovie.getStream_icon())
                                    .dontAnimate()
                                    .centerCrop()
                                    .into(fragment.backdropView);
                        }
                    }

                }
                if (movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {
                    fragment.trailerId = movie.getInfo().getYoutube_trailer();
                    fragment.trailerButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
