/*
 * Fills the MoviesFragment detail views for a portal VOD entry once a details request returns,
 * parsing the String body as JSON. The VodDatum's own description, running time, year and genre
 * text take precedence. The "details" object supplies overview, runtime and genres when those are
 * empty, and is the only source of the backdrop, title logo and trailer key. A failed call, an
 * empty body or an exception shows only the VOD's own fields over a placeholder backdrop. Title
 * text comes from fragment.vodDatum rather than from the vod passed in.
 */
package app.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.portal.PortalUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import zalrafen.focusiptv.R;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VodInfoCallback implements retrofit2.Callback<String> {

    public final MoviesFragment fragment;
    /**
     * Source of description, running time, year, genres and age. Its time is a nullable count of
     * minutes.
     */
    public final VodDatum vod;

    public VodInfoCallback(MoviesFragment fragment, VodDatum vod) {
        this.fragment = fragment;
        this.vod = vod;
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        // Shows the VOD's own fields only, and does nothing when vod is null.
        if (vod != null) {
            if (vod.getDescription() != null && !vod.getDescription().isEmpty()) {
                fragment.descriptionView.setText(vod.getDescription());
            }
            if (vod.getTime() != null) {
                // Under 60 minutes prints as minutes, so 45 gives "45 m". Longer times split into
                // hours and minutes, so 95 gives 95 / 60 = 1 and 95 % 60 = 35, shown as "1h 35 m".
                if (vod.getTime() < 60) {
                    fragment.durationView.setText(vod.getTime() + " m");
                } else {
                    int mins = vod.getTime() % 60;
                    int hours = vod.getTime() / 60;
                    fragment.durationView.setText(hours + "h " + mins + " m");
                }
            }
            if (vod.getYear() != null && !vod.getYear().isEmpty()) {
                fragment.releaseDateView.setText(vod.getYear());
            }
            if (vod.getGenresStr() != null && !vod.getGenresStr().isEmpty()) {
                fragment.genresView.setText(vod.getGenresStr());
            }
            // The placeholder is loaded through Glide only while an activity is attached.
            if (fragment.getActivity() != null) {
                Glide.with(fragment.getActivity())
                        .load(R.drawable.backdrop_placeholder)
                        .into(fragment.backdropView);
            }
        }
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        try {
            // The age text is set before the body is examined. It is therefore in place whichever
            // path follows, and if this line throws, the catch handles the rest.
            fragment.ageView.setText(vod.getAge());
            // Retrofit leaves body() null for non-2xx responses. Those responses, and empty
            // bodies, take the local-only else branch.
            if (response.body() != null && !response.body().isEmpty()) {

                JSONObject result = new JSONObject(response.body());
                // A missing "details" object throws here and diverts everything to the catch.
                JSONObject movieInfo = result.getJSONObject("details");
                if (vod.description != null && !vod.description.isEmpty())
                    fragment.descriptionView.setText(vod.getDescription());
                else if (movieInfo.has("overview"))
                    fragment.descriptionView.setText(movieInfo.getString("overview"));
                // A non-null local time wins even when a details runtime exists. Runtime is
                // formatted the same way, so 135 becomes "2h 15 m".
                if (vod.getTime() != null) {
                    if (vod.getTime() >= 60) {
                        int mins = vod.getTime() % 60;
                        int hours = vod.getTime() / 60;
                        fragment.durationView.setText(hours + "h " + mins + " m");
                    } else {
                        fragment.durationView.setText(vod.getTime() + " m");
                    }
                } else {
                    if (movieInfo.has("runtime")) {
                        if (movieInfo.getInt("runtime") >= 60) {
                            int mins = movieInfo.getInt("runtime") % 60;
                            int hours = movieInfo.getInt("runtime") / 60;
                            fragment.durationView.setText(hours + "h " + mins + " m");
                        } else {
                            fragment.durationView.setText(movieInfo.getInt("runtime") + " m");
                        }
                    }
                }
                // Year has no fallback from the details object.
                if (vod.getYear() != null && !vod.getYear().isEmpty()) {
                    fragment.releaseDateView.setText(vod.getYear());
                }
                if (vod.getGenresStr() != null && !vod.getGenresStr().isEmpty())
                    fragment.genresView.setText(vod.getGenresStr());
                else {
                    if (movieInfo.has("genres")) {
                        List<String> genres = new ArrayList<>();
                        JSONArray arr = movieInfo.getJSONArray("genres");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            genres.add(obj.getString("name"));
                        }
                        // Names are joined by printing the list and stripping brackets, so Action
                        // and Drama become "Action, Drama". An empty array yields an empty string.
                        String genreResult = String.valueOf(genres).replace("[", "").replace("]", "");
                        fragment.genresView.setText(genreResult);
                    }
                }

                // Only the details backdrop_path is used here. Without it, the backdrop keeps
                // whatever image it already had.
                if (movieInfo.has("backdrop_path")) {

                    Glide.with(fragment.getActivity())
                            .load(PortalUtils.tmdbImageBaseUrl + movieInfo.getString("backdrop_path"))
                            .centerCrop()
                            .dontAnimate()
                            .into(fragment.backdropView);
                }
                // When images.logos has a first entry with a non-empty file_path, the logo is
                // fetched at 500x200 and swapped in for the name. The other branches show
                // fragment.vodDatum's name and hide the logo. With no "images" key, the title
                // views are left as they were.
                if (movieInfo.has("images")) {
                    if (movieInfo.getJSONObject("images").has("logos")) {
                        if (movieInfo.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject logoList = movieInfo.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (logoList.has("file_path")) {
                                if (!logoList.getString("file_path").isEmpty()) {
                                    @SuppressLint("CheckResult") RequestBuilder glideRequest = Glide.with(fragment.getActivity())
                                            .load(PortalUtils.tmdbImageBaseUrl + logoList.getString("file_path"))
                                            .override(500, 200)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA);
                                    glideRequest.into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                            try {
                                                // The cast requires a BitmapDrawable. Any other type
                                                // throws, the exception is printed, and both views
                                                // are left unchanged. The result is scaled to
                                                // exactly 500x200.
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
                                            // On a failed logo load, only the name view is made
                                            // visible. Its text and the logo view's visibility are
                                            // not touched here.
                                            fragment.movieNameView.setVisibility(VISIBLE);
                                        }
                                    });
                                } else {
                                    fragment.movieNameView.setVisibility(VISIBLE);
                                    fragment.titleLogo.setVisibility(GONE);
                                    fragment.movieNameView.setText(fragment.vodDatum.getName());
                                }
                            } else {
                                fragment.movieNameView.setVisibility(VISIBLE);
                                fragment.titleLogo.setVisibility(GONE);
                                fragment.movieNameView.setText(fragment.vodDatum.getName());
                            }

                        } else {
                            fragment.movieNameView.setVisibility(VISIBLE);
                            fragment.titleLogo.setVisibility(GONE);
                            fragment.movieNameView.setText(fragment.vodDatum.getName());
                        }
                    } else {
                        fragment.movieNameView.setVisibility(VISIBLE);
                        fragment.titleLogo.setVisibility(GONE);
                        fragment.movieNameView.setText(fragment.vodDatum.getName());
                    }

                }
                // The trailer comes only from the first entry of details.videos.results, and the
                // button is never hidden here. A "videos" object lacking "results" throws into the
                // catch.
                if (movieInfo.has("videos")) {
                    JSONArray results = movieInfo.getJSONObject("videos").getJSONArray("results");
                    if (results.length() > 0) {
                        fragment.trailerButton.setVisibility(VISIBLE);
                        fragment.trailerId = results.getJSONObject(0).getString("key");
                    }
                }
            } else {
                // Empty or null body. Shows the same local-only values as onFailure over the
                // placeholder backdrop.
                if (vod != null) {
                    if (vod.getDescription() != null && !vod.getDescription().isEmpty()) {
                        fragment.descriptionView.setText(vod.getDescription());
                    }
                    if (vod.getTime() != null) {
                        if (vod.getTime() < 60) {
                            fragment.durationView.setText(vod.getTime() + " m");
                        } else {
                            int mins = vod.getTime() % 60;
                            int hours = vod.getTime() / 60;
                            fragment.durationView.setText(hours + "h " + mins + " m");
                        }
                    }
                    if (vod.getYear() != null && !vod.getYear().isEmpty()) {
                        fragment.releaseDateView.setText(vod.getYear());
                    }
                    if (vod.getGenresStr() != null && !vod.getGenresStr().isEmpty()) {
                        fragment.genresView.setText(vod.getGenresStr());
                    }
                    Glide.with(fragment.getActivity())
                            .load(R.drawable.backdrop_placeholder)
                            .into(fragment.backdropView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback runs in its own try, so an exception here, from a view or from Glide,
            // is only printed and does not escape the callback.
            try {
                if (vod != null) {
                    if (vod.getDescription() != null && !vod.getDescription().isEmpty()) {
                        fragment.descriptionView.setText(vod.getDescription());
                    }
                    if (vod.getTime() != null) {
                        if (vod.getTime() < 60) {
                            fragment.durationView.setText(vod.getTime() + " m");
                        } else {
                            int mins = vod.getTime() % 60;
                            int hours = vod.getTime() / 60;
                            fragment.durationView.setText(hours + "h " + mins + " m");
                        }
                    }
                    if (vod.getYear() != null && !vod.getYear().isEmpty()) {
                        fragment.releaseDateView.setText(vod.getYear());
                    }
                    if (vod.getGenresStr() != null && !vod.getGenresStr().isEmpty()) {
                        fragment.genresView.setText(vod.getGenresStr());
                    }
                    Glide.with(fragment.getActivity())
                            .load(R.drawable.backdrop_placeholder)
                            .into(fragment.backdropView);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
}
