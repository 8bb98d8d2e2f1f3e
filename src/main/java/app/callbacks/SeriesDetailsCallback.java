/*
 * Fills the seriesInfo screen from a Retrofit response whose JSON body holds a "details" object
 * with fields such as id, overview, genres, backdrop_path and images. Plot and genre values
 * already in seriesData take priority, and details only supplies fallbacks plus the TMDB id, the
 * backdrop and the title logo. The backdrop is chosen in order: the details path, then the first
 * backdrop in seriesData, then the cover. A found logo is loaded by Glide into a CustomTarget that
 * swaps the title text for the image; otherwise the series name is shown as text. If the call
 * fails, only seriesData fields are displayed.
 */
package app.callbacks;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.series;
import zalrafen.focusiptv.seriesInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesDetailsCallback implements Callback<String> {
    public final seriesInfo info;

    public SeriesDetailsCallback(seriesInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // A failed status or a null body skips every update. Any JSON error below is printed
            // and stops the remaining steps, so a body without "details" leaves the screen
            // untouched.
            if (response.isSuccessful() && response.body() != null) {
                String seriesDetails = response.body();

                JSONObject jsonObject = new JSONObject(seriesDetails);
                jsonObject = jsonObject.getJSONObject("details");

                // Only when details carries an id is the TMDB id stored and the first season
                // shown; seriesData must be set and seasons must hold at least one entry, or the
                // exception ends the rest of the filling.
                if (jsonObject.has("id")) {
                    info.seriesData.setTmdbId(String.valueOf(jsonObject.getInt("id")));
                    info.showSeason(info.seasons.get(0));
                }

                series seriesItem = info.seriesData;
                // A non-empty plot already in seriesData wins. The overview is used only when that
                // plot is null or empty, and an empty overview leaves the text as it was.
                if (seriesItem != null && seriesItem.getPlot() != null && !info.seriesData.getPlot().isEmpty()) {
                    info.descriptionText.setText(info.seriesData.getPlot());
                } else if (jsonObject.has("overview")) {
                    if (!jsonObject.getString("overview").isEmpty()) {
                        info.descriptionText.setText(jsonObject.getString("overview"));
                    }
                }

                seriesItem = info.seriesData;
                if (seriesItem != null && seriesItem.getGenre() != null && !info.seriesData.getGenre().isEmpty()) {
                    info.genresText.setText(info.seriesData.getGenre());
                } else if (jsonObject.has("genres")) {
                    // Genres in details are objects that carry a name. Only the names are
                    // collected, and a genre object without a name throws and ends the method.
                    ArrayList<String> genres = new ArrayList<>();
                    JSONArray genresArray = jsonObject.getJSONArray("genres");
                    for (int i = 0; i < genresArray.length(); i++) {
                        JSONObject genre = genresArray.getJSONObject(i);
                        String name = genre.getString("name");
                        genres.add(name);
                    }
                    // The list's toString joins the names with a comma and a space and the
                    // brackets are then stripped; for example [Drama, Crime] becomes "Drama,
                    // Crime".
                    info.genresText.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                }

                // The details backdrop_path is a relative path appended to tmdbImageBaseUrl, and
                // it is center-cropped.
                if (jsonObject.has("backdrop_path")) {
                    Glide.with(info).load(PortalUtils.tmdbImageBaseUrl + jsonObject.getString("backdrop_path")).centerCrop().dontAnimate().into(info.backdropImage);
                } else if (info.seriesData != null && info.seriesData.getBackdrop_path() != null && info.seriesData.getBackdrop_path().size() > 0) {
                    Glide.with(info).load(info.seriesData.getBackdrop_path().get(0)).dontAnimate().into(info.backdropImage);
                } else {
                    // As the last fallback the cover is used, and only when seriesData exists.
                    if (info.seriesData != null) {
                        Glide.with(info).load(info.seriesData.getCover()).centerInside().dontAnimate().centerCrop().into(info.backdropImage);
                    }
                }

                // The logo comes from images.logos[0].file_path. If any link in that chain is
                // missing or the path is empty, the name text is shown and the logo view hidden.
                // With no images key at all, neither view is touched.
                if (jsonObject.has("images")) {
                    if (jsonObject.getJSONObject("images").has("logos")) {
                        if (jsonObject.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject logo = jsonObject.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (logo.has("file_path")) {
                                if (!logo.getString("file_path").isEmpty()) {
                                    // Glide is asked for a 500x200 image, and the fetched source
                                    // data is cached on disk (DATA strategy).
                                    RequestBuilder<Drawable> requestBuilder = Glide.with(info).load(PortalUtils.tmdbImageBaseUrl + logo.getString("file_path")).override(500, 200).diskCacheStrategy(DiskCacheStrategy.DATA);
                                    requestBuilder.into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                // The cast expects a BitmapDrawable; any other
                                                // drawable type throws, the error is printed, and
                                                // the views keep their state. The bitmap is then
                                                // scaled to exactly 500x200, so the logo's own
                                                // proportions are not kept.
                                                Bitmap originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                                                Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, 500, 200, true);
                                                Drawable newDrawable = new BitmapDrawable(info.getResources(), resizedBitmap);
                                                // The views switch only once the image is ready;
                                                // until then they keep whatever visibility they
                                                // already had.
                                                info.movieNameText.setVisibility(View.GONE);
                                                info.titleLogo.setVisibility(View.VISIBLE);
                                                info.titleLogo.setImageDrawable(newDrawable);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            // A failed logo load makes the name text visible but
                                            // does not hide titleLogo or set the text.
                                            info.movieNameText.setVisibility(View.VISIBLE);
                                        }

                                        // Clearing the target changes no views, because the logo
                                        // view holds a new BitmapDrawable built from the scaled
                                        // bitmap.
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }
                                    });
                                } else {
                                    // This branch and the three below it show the series name as
                                    // text and hide the logo; they need seriesData to be non-null.
                                    info.movieNameText.setVisibility(View.VISIBLE);
                                    info.titleLogo.setVisibility(View.GONE);
                                    info.movieNameText.setText(info.seriesData.getName());
                                }
                            } else {
                                info.movieNameText.setVisibility(View.VISIBLE);
                                info.titleLogo.setVisibility(View.GONE);
                                info.movieNameText.setText(info.seriesData.getName());
                            }
                        } else {
                            info.movieNameText.setVisibility(View.VISIBLE);
                            info.titleLogo.setVisibility(View.GONE);
                            info.movieNameText.setText(info.seriesData.getName());
                        }
                    } else {
                        info.movieNameText.setVisibility(View.VISIBLE);
                        info.titleLogo.setVisibility(View.GONE);
                        info.movieNameText.setText(info.seriesData.getName());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // On a failed call the screen is filled only from seriesData: the name always, then plot,
        // release date, first backdrop and genre where they are non-empty. With a null seriesData
        // nothing changes.
        if (info.seriesData != null) {
            info.movieNameText.setText(info.seriesData.getName());
            if (info.seriesData.getPlot() != null && !info.seriesData.getPlot().isEmpty()) {
                info.descriptionText.setText(info.seriesData.getPlot());
            }

            if (info.seriesData.getReleaseDate() != null && !info.seriesData.getReleaseDate().isEmpty()) {
                info.releaseDateText.setText(info.seriesData.getReleaseDate());
            }

            if (info.seriesData.getBackdrop_path() != null && !info.seriesData.getBackdrop_path().isEmpty()) {
                Glide.with(info).load(info.seriesData.getBackdrop_path().get(0)).centerInside().centerCrop().into(info.backdropImage);
            }

            if (info.seriesData.getGenre() != null && !info.seriesData.getGenre().isEmpty()) {
                info.genresText.setText(info.seriesData.getGenre());
            }
        }
    }
}
