/*
 * Fills the series details screen from a response whose body carries a "details" object, then
 * starts loading episodes. Portal values in vodDatum win over the response for description and
 * genres, and the year comes only from the portal. The backdrop and title logo come from image
 * paths joined to PortalUtils.tmdbImageBaseUrl. An empty body, a parse error or a network failure
 * each falls back to the portal fields with a placeholder backdrop. Every path requests page 1 of
 * the episodes when vodFiles is non-empty, but the catch path and onFailure do so only when
 * vodDatum is non-null.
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

import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.focusiptv.R;
import zalrafen.focusiptv.seriesInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesDetailsCallback2 implements Callback<String> {
    public final seriesInfo detailsScreen;
    /**
     * An empty value means the id is not yet known, which lets the response supply it.
     */
    public final String tmdbId;
    public final VodDatum vodDatum;

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        try {
            // A missing or empty body is not treated as an error: the portal's own values are
            // shown. Each value is set only when it is non-empty, so existing text is kept
            // otherwise.
            if (response.body() == null || response.body().isEmpty()) {
                // No TMDB details: fall back to the portal's own data
                if (this.vodDatum != null) {
                    if (this.vodDatum.getDescription() != null && !this.vodDatum.getDescription().isEmpty()) {
                        this.detailsScreen.descriptionText.setText(this.vodDatum.getDescription());
                    }
                    if (this.vodDatum.getYear() != null && !this.vodDatum.getYear().isEmpty()) {
                        this.detailsScreen.releaseDateText.setText(this.vodDatum.getYear());
                    }
                    if (this.vodDatum.getGenresStr() != null && !this.vodDatum.getGenresStr().isEmpty()) {
                        this.detailsScreen.genresText.setText(this.vodDatum.getGenresStr());
                    }
                    Glide.with(this.detailsScreen).load(R.drawable.backdrop_placeholder).into(this.detailsScreen.backdropImage);
                }
            } else {
                JSONObject details = new JSONObject(response.body()).getJSONObject("details");
                // The id is written only when none was passed in, and it goes to the screen's
                // vodDatum rather than to this.vodDatum.
                if (details.has("id") && this.tmdbId.isEmpty()) {
                    this.detailsScreen.vodDatum.tmdb_id = String.valueOf(details.getInt("id"));
                }
                // In this branch vodDatum is used without a null check. A null here is thrown into
                // the catch below, whose own check then skips both the fallback and the episode
                // fetch.
                if (this.vodDatum.description != null && !this.vodDatum.description.isEmpty()) {
                    this.detailsScreen.descriptionText.setText(this.vodDatum.getDescription());
                } else if (details.has("overview")) {
                    this.detailsScreen.descriptionText.setText(details.getString("overview"));
                }
                // Nothing from the response is used for the date; only a non-empty portal year is
                // shown.
                if (this.vodDatum.getYear() != null && !this.vodDatum.getYear().isEmpty()) {
                    this.detailsScreen.releaseDateText.setText(this.vodDatum.getYear());
                }
                if (this.vodDatum.getGenresStr() != null && !this.vodDatum.getGenresStr().isEmpty()) {
                    this.detailsScreen.genresText.setText(this.vodDatum.getGenresStr());
                } else if (details.has("genres")) {
                    // Example: genres [{"name":"Drama"},{"name":"Crime"}] give the list text
                    // "[Drama, Crime]", and stripping the brackets leaves "Drama, Crime". Brackets
                    // inside a name are removed too.
                    ArrayList arrayList = new ArrayList();
                    JSONArray jSONArray = details.getJSONArray("genres");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        arrayList.add(jSONArray.getJSONObject(i).getString("name"));
                    }
                    this.detailsScreen.genresText.setText(arrayList.toString().replace("[", "").replace("]", ""));
                }

                // Without a backdrop_path the backdrop is left untouched in this branch, and no
                // placeholder is loaded.
                if (details.has("backdrop_path")) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(this.detailsScreen).load(PortalUtils.tmdbImageBaseUrl + details.getString("backdrop_path")).centerCrop()).dontAnimate()).into(this.detailsScreen.backdropImage);
                }

                // If images is missing, the name and logo views stay as they are. Any later
                // missing or empty logo step shows the plain name instead.
                if (details.has("images")) {
                    if (details.getJSONObject("images").has("logos")) {
                        if (details.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            // Only the first entry in the logos array is used.
                            JSONObject jSONObject = details.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (jSONObject.has("file_path")) {
                                if (!jSONObject.getString("file_path").isEmpty()) {
                                    // DATA caches the fetched source bytes on disk, and override
                                    // asks Glide for a 500 by 200 target size.
                                    RequestBuilder<Drawable> i2 = ((RequestBuilder) ((RequestBuilder) Glide.with(this.detailsScreen).load(PortalUtils.tmdbImageBaseUrl + jSONObject.getString("file_path")).override(500, 200)).diskCacheStrategy(DiskCacheStrategy.DATA));
                                    // A CustomTarget receives the drawable so it can be rescaled
                                    // before it goes into titleLogo.
                                    i2.into(new CustomTarget<Drawable>() {
                                        @Override
                                        public final void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {
                                            Drawable drawable = (Drawable) obj;
                                            try {
                                                // A drawable that is not a BitmapDrawable fails this
                                                // cast. The error is only logged, and both views
                                                // keep their current visibility.
                                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                                // The logo is stretched to exactly 500 by 200, so
                                                // one whose shape is not 5:2 is distorted.
                                                BitmapDrawable drawable1 = new BitmapDrawable(SeriesDetailsCallback2.this.detailsScreen.getResources(), Bitmap.createScaledBitmap(bitmap, 500, 200, true));
                                                // 8 is View.GONE and 0 is View.VISIBLE: the name
                                                // gives way to the logo.
                                                SeriesDetailsCallback2.this.detailsScreen.movieNameText.setVisibility(8);
                                                SeriesDetailsCallback2.this.detailsScreen.titleLogo.setVisibility(0);
                                                SeriesDetailsCallback2.this.detailsScreen.titleLogo.setImageDrawable(drawable1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public final void onLoadFailed(Drawable drawable) {

                                            // Only the name view is made visible. The logo view's
                                            // visibility and the name text are left unchanged
                                            // here.
                                            SeriesDetailsCallback2.this.detailsScreen.movieNameText.setVisibility(0);

                                        }

                                        // Left empty, so the drawable already placed in titleLogo
                                        // stays there when Glide clears this target.
                                        @Override
                                        public final void onLoadCleared(Drawable drawable) {

                                        }
                                    });
                                } else {
                                    // An empty file_path falls back to the plain series name and
                                    // hides the logo view.
                                    this.detailsScreen.movieNameText.setVisibility(0);

                                    this.detailsScreen.titleLogo.setVisibility(8);
                                    this.detailsScreen.movieNameText.setText(this.vodDatum.getName());
                                }
                            } else {
                                // No file_path key: the same name fallback applies.
                                this.detailsScreen.movieNameText.setVisibility(0);

                                this.detailsScreen.titleLogo.setVisibility(8);
                                this.detailsScreen.movieNameText.setText(this.vodDatum.getName());
                            }
                        } else {
                            // An empty logos array: the same name fallback applies.
                            this.detailsScreen.movieNameText.setVisibility(0);

                            this.detailsScreen.titleLogo.setVisibility(8);
                            this.detailsScreen.movieNameText.setText(this.vodDatum.getName());
                        }
                    } else {
                        // No logos key: the same name fallback applies.
                        this.detailsScreen.movieNameText.setVisibility(0);

                        this.detailsScreen.titleLogo.setVisibility(8);
                        this.detailsScreen.movieNameText.setText(this.vodDatum.getName());
                    }

                }

            }
            // Runs after either branch above. The first vodFiles entry supplies the category id
            // and the source is "0", and page 1 starts the EpisodesCallback paging chain.
            if (this.detailsScreen.vodFiles.size() > 0) {
                seriesInfo seriesinfo = this.detailsScreen;
                seriesInfo.fetchVodEpisodes(1, seriesinfo, seriesinfo.vodDatum.getId(), this.detailsScreen.vodFiles.get(0).id, "0");
            }
        } catch (Exception e) {
            // Any exception above lands here, such as a body without "details" or malformed JSON.
            // Fields already set stay, and the portal values overwrite only those they have.
            e.printStackTrace();
            try {
                if (this.vodDatum != null) {
                    if (this.vodDatum.getDescription() != null && !this.vodDatum.getDescription().isEmpty()) {
                        this.detailsScreen.descriptionText.setText(this.vodDatum.getDescription());
                    }
                    if (this.vodDatum.getYear() != null && !this.vodDatum.getYear().isEmpty()) {
                        this.detailsScreen.releaseDateText.setText(this.vodDatum.getYear());
                    }
                    if (this.vodDatum.getGenresStr() != null && !this.vodDatum.getGenresStr().isEmpty()) {
                        this.detailsScreen.genresText.setText(this.vodDatum.getGenresStr());
                    }
                    // The placeholder replaces the backdrop even if an image load for that view
                    // had already started, since a later into() on the same view takes over.
                    Glide.with(this.detailsScreen).load(R.drawable.backdrop_placeholder).into(this.detailsScreen.backdropImage);
                    if (this.detailsScreen.vodFiles.size() > 0) {
                        seriesInfo seriesinfo2 = this.detailsScreen;
                        seriesInfo.fetchVodEpisodes(1, seriesinfo2, seriesinfo2.vodDatum.getId(), this.detailsScreen.vodFiles.get(0).id, "0");
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable th) {
        // On a network or transport failure, the portal fallback and episode fetch are the same as
        // in the catch path. Nothing at all happens when vodDatum is null.
        if (this.vodDatum != null) {
            if (this.vodDatum.getDescription() != null && !this.vodDatum.getDescription().isEmpty()) {
                this.detailsScreen.descriptionText.setText(this.vodDatum.getDescription());
            }
            if (this.vodDatum.getYear() != null && !this.vodDatum.getYear().isEmpty()) {
                this.detailsScreen.releaseDateText.setText(this.vodDatum.getYear());
            }
            if (this.vodDatum.getGenresStr() != null && !this.vodDatum.getGenresStr().isEmpty()) {
                this.detailsScreen.genresText.setText(this.vodDatum.getGenresStr());
            }
            Glide.with(this.detailsScreen).load(R.drawable.backdrop_placeholder).into(this.detailsScreen.backdropImage);
            if (this.detailsScreen.vodFiles.size() > 0) {
                seriesInfo seriesinfo = this.detailsScreen;
                seriesInfo.fetchVodEpisodes(1, seriesinfo, seriesinfo.vodDatum.getId(), this.detailsScreen.vodFiles.get(0).id, "0");
            }
        }
    }

    /**
     * str is the known TMDB id or empty, and vodDatum2 supplies the portal values used for the
     * fallbacks.
     */
    public SeriesDetailsCallback2(seriesInfo seriesinfo, String str, VodDatum vodDatum2) {
        this.detailsScreen = seriesinfo;
        this.tmdbId = str;
        this.vodDatum = vodDatum2;
    }
}
