/*
 * Fills a series detail screen from a details lookup returned as a JSON string, merged with the
 * fields the series already carries. When a body arrives, onResponse reads its "details" object.
 * The series' own description and genres win over the response's overview and genres, and the year
 * comes only from the series. The response supplies the backdrop, the title logo and the trailer
 * key. An empty body, any exception while parsing or applying it, and onFailure all take one
 * fallback: series fields plus a placeholder backdrop. Views whose data is missing keep whatever
 * they showed before.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.portal.PortalUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesDetailsCallback2
        implements retrofit2.Callback<String> {
    /**
     * Owner of every view this callback writes to; the logo target below also reaches it after
     * onResponse has returned.
     */
    public final SeriesDetailFragment fragment;
    /**
     * Locally known series data, which takes precedence over the response for description, year
     * and genres.
     */
    public final SeriesDatum series;

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // Any exception here, such as a malformed body or a missing required key, drops to the
        // catch block's fallback display.
        try {
            // A null body and an empty string are treated alike: there is nothing to parse.
            if (response.body() == null || response.body().isEmpty()) {
                // No details came back: show what the series itself carries
                SeriesDatum seriesDatum = this.series;
                if (seriesDatum != null) {
                    if (seriesDatum.getDescription() != null && !this.series.getDescription().isEmpty()) {
                        this.fragment.descriptionView.setText(this.series.getDescription());
                    }
                    if (this.series.getYear() != null && !this.series.getYear().isEmpty()) {
                        this.fragment.releaseDateView.setText(this.series.getYear());
                    }
                    if (this.series.getGenresStr() != null && !this.series.getGenresStr().isEmpty()) {
                        this.fragment.genresView.setText(this.series.getGenresStr());
                    }
                    // The placeholder backdrop is always loaded on this path, while text views
                    // change only for non-empty values.
                    Glide.with(this.fragment.getActivity()).load(R.drawable.backdrop_placeholder).into(this.fragment.backdropView);
                }
            } else {
                // getJSONObject throws when "details" is absent, so such a body ends in the
                // fallback, not in a partial update.
                JSONObject json = new JSONObject(response.body()).getJSONObject("details");
                if (this.series.getDescription() == null || this.series.getDescription().isEmpty()) {
                    if (json.has("overview")) {
                        this.fragment.descriptionView.setText(json.getString("overview"));
                    }
                } else {
                    this.fragment.descriptionView.setText(this.series.getDescription());
                }
                // The year is never taken from the response, so without a series year the release
                // date view is left unchanged.
                if (this.series.getYear() != null && !this.series.getYear().isEmpty()) {
                    this.fragment.releaseDateView.setText(this.series.getYear());
                }
                if (this.series.getGenresStr() == null || this.series.getGenresStr().isEmpty()) {
                    if (json.has("genres")) {
                        ArrayList<String> genreNames = new ArrayList<>();
                        // Every entry must have a "name" string, or getString throws and all later
                        // steps (backdrop, logo, trailer) are skipped.
                        JSONArray genres = json.getJSONArray("genres");
                        for (int i = 0; i < genres.length(); i++) {
                            genreNames.add(genres.getJSONObject(i).getString("name"));
                        }
                        // Joins names via the list's toString: ["Drama", "Crime"] becomes "[Drama,
                        // Crime]", then "Drama, Crime". A bracket inside a name is stripped too.
                        this.fragment.genresView.setText(String.valueOf(genreNames).replace("[", "").replace("]", ""));
                    }
                } else {
                    this.fragment.genresView.setText(this.series.getGenresStr());
                }
                if (json.has("backdrop_path")) {
                    // The backdrop URL is the shared image base plus the response's path; without
                    // "backdrop_path" the backdrop view is not touched.
                    Glide.with(this.fragment.getActivity()).load(PortalUtils.tmdbImageBaseUrl + json.getString("backdrop_path")).centerCrop().dontAnimate().into(this.fragment.backdropView);
                }
                // Only the first logo is used. A missing "logos", an empty array, or a missing or
                // empty "file_path" falls back to the text title, as does a missing "images".
                if (json.has("images")) {
                    if (json.getJSONObject("images").has("logos")) {
                        if (json.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject logo = json.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (logo.has("file_path")) {
                                if (!logo.getString("file_path").isEmpty()) {
                                    // The logo is requested at 500x200, and its source data is
                                    // kept in Glide's disk cache.
                                    RequestBuilder<Drawable> logoRequest = Glide.with(this.fragment.getActivity()).load(PortalUtils.tmdbImageBaseUrl + logo.getString("file_path")).override(500, 200).diskCacheStrategy(DiskCacheStrategy.DATA);
                                    // These callbacks fire after onResponse has returned, so the
                                    // title-versus-logo choice for the happy path is made only
                                    // here.
                                    logoRequest.into(new CustomTarget<Drawable>() {

                                        @Override
                                        public void onLoadFailed(Drawable drawable) {
                                            SeriesDetailsCallback2.this.fragment.titleView.setVisibility(View.VISIBLE);
                                            SeriesDetailsCallback2.this.fragment.titleLogo.setVisibility(View.GONE);
                                            SeriesDetailsCallback2.this.fragment.titleView.setText(SeriesDetailsCallback2.this.series.getName());
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable drawable) {
                                        }

                                        @Override
                                        public void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {
                                            Drawable drawable = (Drawable) obj;
                                            try {
                                                // The cast throws for a drawable that is not a
                                                // BitmapDrawable. The catch below then only logs,
                                                // leaving neither the title nor the logo switched.
                                                // Scaling to exactly 500x200 ignores the source
                                                // aspect ratio.
                                                BitmapDrawable bitmapDrawable = new BitmapDrawable(SeriesDetailsCallback2.this.fragment.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 500, 200, true));
                                                // The text title is hidden only once the scaled logo
                                                // exists, so a failure above never leaves both views
                                                // hidden.
                                                SeriesDetailsCallback2.this.fragment.titleView.setVisibility(View.GONE);
                                                SeriesDetailsCallback2.this.fragment.titleLogo.setVisibility(View.VISIBLE);
                                                SeriesDetailsCallback2.this.fragment.titleLogo.setImageDrawable(bitmapDrawable);
                                            } catch (Exception exc) {
                                                exc.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    this.fragment.titleView.setVisibility(View.VISIBLE);
                                    this.fragment.titleLogo.setVisibility(View.GONE);
                                    this.fragment.titleView.setText(this.series.getName());
                                }
                            } else {
                                this.fragment.titleView.setVisibility(View.VISIBLE);
                                this.fragment.titleLogo.setVisibility(View.GONE);
                                this.fragment.titleView.setText(this.series.getName());
                            }
                        } else {
                            this.fragment.titleView.setVisibility(View.VISIBLE);
                            this.fragment.titleLogo.setVisibility(View.GONE);
                            this.fragment.titleView.setText(this.series.getName());
                        }
                    } else {
                        this.fragment.titleView.setVisibility(View.VISIBLE);
                        this.fragment.titleLogo.setVisibility(View.GONE);
                        this.fragment.titleView.setText(this.series.getName());
                    }
                } else {
                    this.fragment.titleView.setVisibility(View.VISIBLE);
                    this.fragment.titleLogo.setVisibility(View.GONE);
                    this.fragment.titleView.setText(this.series.getName());
                }
                if (json.has("videos")) {
                    // getJSONArray throws when "videos" has no "results". The catch then reruns
                    // the fallback, replacing a backdrop requested above with the placeholder.
                    JSONArray videos = json.getJSONObject("videos").getJSONArray("results");
                    if (videos.length() > 0) {
                        this.fragment.trailerButton.setVisibility(View.VISIBLE);
                        // Only the first result's key is stored; with no results the trailer
                        // button's visibility is left unchanged.
                        this.fragment.videoId = videos.getJSONObject(0).getString("key");
                    }
                }
            }
        } catch (Exception e) {
            // Earlier writes from this response stay in place unless the fallback overwrites them
            // with non-empty series values.
            e.printStackTrace();
            // The fallback gets its own try so an error while showing it is logged rather than
            // escaping onResponse.
            try {
                SeriesDatum seriesDatum = this.series;
                if (seriesDatum != null) {
                    if (seriesDatum.getDescription() != null && !this.series.getDescription().isEmpty()) {
                        this.fragment.descriptionView.setText(this.series.getDescription());
                    }
                    if (this.series.getYear() != null && !this.series.getYear().isEmpty()) {
                        this.fragment.releaseDateView.setText(this.series.getYear());
                    }
                    if (this.series.getGenresStr() != null && !this.series.getGenresStr().isEmpty()) {
                        this.fragment.genresView.setText(this.series.getGenresStr());
                    }
                    Glide.with(this.fragment.getActivity()).load(R.drawable.backdrop_placeholder).into(this.fragment.backdropView);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public SeriesDetailsCallback2(SeriesDetailFragment seriesDetailFragment, SeriesDatum seriesDatum) {
        this.fragment = seriesDetailFragment;
        this.series = seriesDatum;
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        SeriesDatum seriesDatum = this.series;
        if (seriesDatum != null) {
            if (seriesDatum.getDescription() != null && !this.series.getDescription().isEmpty()) {
                this.fragment.descriptionView.setText(this.series.getDescription());
            }
            if (this.series.getYear() != null && !this.series.getYear().isEmpty()) {
                this.fragment.releaseDateView.setText(this.series.getYear());
            }
            if (this.series.getGenresStr() != null && !this.series.getGenresStr().isEmpty()) {
                this.fragment.genresView.setText(this.series.getGenresStr());
            }
            if (this.fragment.getActivity() != null) {
                Glide.with(this.fragment.getActivity()).load(R.drawable.backdrop_placeholder).into(this.fragment.backdropView);
            }
        }
    }
}
