/*
 * Fills a SeriesDetailFragment's views from a Retrofit string response whose JSON holds a details
 * object. For plot, genres and trailer it prefers non-empty values on the fragment's series model
 * and falls back to the JSON. For the backdrop, the JSON path comes first, then the model's first
 * backdrop, then its cover. The title shows either a logo image from details.images.logos or the
 * series name as text. A failed, empty or unparsable response goes to onFailure, which fills what
 * it can from the series model alone.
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

import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesDetailsCallback implements retrofit2.Callback<String> {

    /**
     * Fragment whose public views and fields, including videoId, both callbacks write into
     * directly.
     */
    public final SeriesDetailFragment detailsFragment;


    @Override
    public final void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        try {
            // An unsuccessful status or a null body goes to onFailure with a null Throwable; a
            // missing details object throws and reaches onFailure through the catch.
            if (response.isSuccessful() && response.body() != null) {
                JSONObject jsonObject = new JSONObject(response.body());
                JSONObject detailsJson = jsonObject.getJSONObject("details");
                // The model's plot wins. The JSON overview is used only when the plot is null or
                // empty and the overview is non-empty; otherwise the description keeps its current
                // text.
                if (detailsFragment.series != null && detailsFragment.series.getPlot() != null && !detailsFragment.series.getPlot().isEmpty()) {
                    detailsFragment.descriptionView.setText(detailsFragment.series.getPlot());
                } else if (detailsJson.has("overview") && !detailsJson.getString("overview").isEmpty()) {
                    detailsFragment.descriptionView.setText(detailsJson.getString("overview"));
                }
                if (detailsFragment.series != null && detailsFragment.series.getGenre() != null && !detailsFragment.series.getGenre().isEmpty()) {
                    detailsFragment.genresView.setText(detailsFragment.series.getGenre());
                } else if (detailsJson.has("genres")) {
                    ArrayList<String> genres = new ArrayList<>();
                    JSONArray genreArray = detailsJson.getJSONArray("genres");
                    for (int i = 0; i < genreArray.length(); i++) {
                        genres.add(genreArray.getJSONObject(i).getString("name"));
                    }
                    // Joins the genre names by stripping the list's brackets:
                    // [{"name":"Drama"},{"name":"Crime"}] becomes "[Drama, Crime]" and then
                    // "Drama, Crime", and an empty array gives an empty string.
                    detailsFragment.genresView.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                }
                RequestBuilder backdrop = null;
                // A JSON backdrop_path is appended to PortalUtils.tmdbImageBaseUrl and
                // center-cropped; the model's first backdrop URL is used as is; the cover is the
                // last resort.
                if (detailsJson.has("backdrop_path")) {
                    backdrop = (RequestBuilder) ((RequestBuilder) Glide.with(detailsFragment.getActivity())
                            .load(PortalUtils.tmdbImageBaseUrl + detailsJson.getString("backdrop_path")).centerCrop()).dontAnimate();

                } else if (detailsFragment.series != null && detailsFragment.series.getBackdrop_path() != null && detailsFragment.series.getBackdrop_path().size() > 0) {
                    backdrop = (RequestBuilder) Glide.with(detailsFragment.getActivity())
                            .load((String) detailsFragment.series.getBackdrop_path().get(0)).dontAnimate();
                } else if (detailsFragment.series != null) {
                    backdrop = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(detailsFragment.getActivity())
                            .load(detailsFragment.series.getCover()).fitCenter()).dontAnimate()).centerCrop();
                }
                // backdrop stays null when the JSON has no backdrop_path and there is no series
                // model, which leaves the backdrop view untouched.
                if (backdrop != null) {
                    backdrop.into(detailsFragment.backdropView);
                }

                // videoId is the model's trailer id or the key of the first entry in
                // details.videos.results. The trailer button is shown only when one is found and
                // is never hidden here.
                if (detailsFragment.series != null && detailsFragment.series.getYoutube_trailer() != null && !detailsFragment.series.getYoutube_trailer().isEmpty()) {
                    detailsFragment.videoId = detailsFragment.series.getYoutube_trailer();
                    detailsFragment.trailerButton.setVisibility(View.VISIBLE);
                } else if (detailsJson.has("videos")) {
                    JSONArray videosResult = detailsJson.getJSONObject("videos").getJSONArray("results");
                    if (videosResult.length() > 0) {
                        detailsFragment.videoId = videosResult.getJSONObject(0).getString("key");
                        detailsFragment.trailerButton.setVisibility(View.VISIBLE);
                    }
                }

                if (detailsJson.has("images")) {
                    // The logo is used only when details.images.logos has a first entry with a
                    // non-empty file_path; every other case shows the series name as text.
                    if (detailsJson.getJSONObject("images").has("logos") && detailsJson.getJSONObject("images").getJSONArray("logos").length() > 0 &&
                            detailsJson.getJSONObject("images").getJSONArray("logos").getJSONObject(0).has("file_path") && !detailsJson.getJSONObject("images").getJSONArray("logos").getJSONObject(0).getString("file_path").isEmpty()) {
                        JSONObject obj = detailsJson.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(detailsFragment.getActivity())
                                .load(PortalUtils.tmdbImageBaseUrl + obj.getString("file_path")).override(500, 200)).diskCacheStrategy(DiskCacheStrategy.DATA);
                        requestBuilder.into(new CustomTarget<Drawable>() {

                            @Override
                            public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                Drawable drawable = (Drawable) resource;

                                try {
                                    // Assumes a BitmapDrawable; any other drawable type throws
                                    // ClassCastException, which is printed and leaves the title
                                    // and logo visibility unchanged.
                                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    // Scales to exactly 500 x 200 px whatever the source aspect
                                    // ratio, then swaps the text title for the logo.
                                    BitmapDrawable logo = new BitmapDrawable(detailsFragment.getResources(), Bitmap.createScaledBitmap(bitmap, 500, 200, true));
                                    detailsFragment.titleView.setVisibility(View.GONE);

                                    detailsFragment.titleLogo.setVisibility(View.VISIBLE);
                                    detailsFragment.titleLogo.setImageDrawable(logo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                            @Override
                            public final void onLoadCleared(Drawable placeholder) {
                            }


                            @Override
                            public final void onLoadFailed(Drawable errorDrawable) {
                                // A failed logo load falls back to the text title, the same as the
                                // branches below.
                                detailsFragment.titleView.setVisibility(View.VISIBLE);
                                detailsFragment.titleLogo.setVisibility(View.GONE);
                                detailsFragment.titleView.setText(detailsFragment.series.getName());
                            }
                        });
                    } else {
                        detailsFragment.titleView.setVisibility(View.VISIBLE);
                        detailsFragment.titleLogo.setVisibility(View.GONE);
                        detailsFragment.titleView.setText(detailsFragment.series.getName());
                    }
                } else {
                    // With a null series model, getName throws here, so the catch passes control
                    // to onFailure, which changes nothing when there is no model.
                    detailsFragment.titleView.setVisibility(View.VISIBLE);
                    detailsFragment.titleLogo.setVisibility(View.GONE);
                    detailsFragment.titleView.setText(detailsFragment.series.getName());
                }
            } else {
                onFailure(call, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    /**
     * Stores the fragment that later responses update; both callbacks dereference it right away,
     * so it must not be null.
     */
    public SeriesDetailsCallback(SeriesDetailFragment detailFragment) {
        super();
        this.detailsFragment = detailFragment;

    }

    @Override
    public final void onFailure(retrofit2.Call<String> call, Throwable t) {
        // Fills only from the series model and only with fields that are non-empty there, so with
        // no model nothing changes; the release date is set only on this path.
        if (detailsFragment.series != null) {
            detailsFragment.titleView.setText(detailsFragment.series.getName());
            if (detailsFragment.series.getPlot() != null && !detailsFragment.series.getPlot().isEmpty()) {
                detailsFragment.descriptionView.setText(detailsFragment.series.getPlot());
            } if (detailsFragment.series.getReleaseDate() != null && !detailsFragment.series.getReleaseDate().isEmpty()) {
                detailsFragment.releaseDateView.setText(detailsFragment.series.getReleaseDate());
            }
            // Glide is started only while the fragment still has an activity and the model has at
            // least one backdrop URL.
            if (detailsFragment.getActivity() != null && detailsFragment.series.getBackdrop_path() != null && !detailsFragment.series.getBackdrop_path().isEmpty()) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(detailsFragment.getActivity())
                        .load((String) detailsFragment.series.getBackdrop_path().get(0)).fitCenter()).centerCrop()).into(detailsFragment.backdropView);
            }
            if (detailsFragment.series.getGenre() != null && !detailsFragment.series.getGenre().isEmpty()) {
                detailsFragment.genresView.setText(detailsFragment.series.getGenre());
            }
        }
    }
}
