package app.callbacks;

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

public class SeriesDetailsCallback implements ra.d<String> {
    public final seriesInfo info;

    public SeriesDetailsCallback(seriesInfo info) {
        this.info = info;
    }

    @Override
    public void a(ra.b_2<String> call, ra.u_2<String> response) {
        try {
            if (response.a() && response.b != null) {
                String seriesDetails = response.b;

                JSONObject jsonObject = new JSONObject(seriesDetails);
                jsonObject = jsonObject.getJSONObject("details");

                if (jsonObject.has("id")) {
                    info.seriesData.setTmdbId(String.valueOf(jsonObject.getInt("id")));
                    info.showSeason(info.seasons.get(0));
                }

                series seriesItem = info.seriesData;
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
                    ArrayList<String> genres = new ArrayList<>();
                    JSONArray genresArray = jsonObject.getJSONArray("genres");
                    for (int i = 0; i < genresArray.length(); i++) {
                        JSONObject genre = genresArray.getJSONObject(i);
                        String name = genre.getString("name");
                        genres.add(name);
                    }
                    info.genresText.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                }

                if (jsonObject.has("backdrop_path")) {
                    com.bumptech.glide.b_2.f(info).n(PortalUtils.tmdbImageBaseUrl + jsonObject.getString("backdrop_path")).w().i().G(info.backdropImage);
                } else if (info.seriesData != null && info.seriesData.getBackdrop_path() != null && info.seriesData.getBackdrop_path().size() > 0) {
                    com.bumptech.glide.b_2.f(info).n(info.seriesData.getBackdrop_path().get(0)).i().G(info.backdropImage);
                } else {
                    if (info.seriesData != null) {
                        com.bumptech.glide.b_2.b(info).c(info).n(info.seriesData.getCover()).c().i().w().G(info.backdropImage);
                    }
                }

                if (jsonObject.has("images")) {
                    if (jsonObject.getJSONObject("images").has("logos")) {
                        if (jsonObject.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject logo = jsonObject.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (logo.has("file_path")) {
                                if (!logo.getString("file_path").isEmpty()) {
                                    com.bumptech.glide.l_2<Drawable> requestBuilder = com.bumptech.glide.b_2.f(info).n(PortalUtils.tmdbImageBaseUrl + logo.getString("file_path")).o(500, 200).h(g2.l_2.c);
                                    requestBuilder.I(new w2.c_2<Drawable>() {
                                        @Override
                                        public void c(Object resource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                Bitmap originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                                                Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, 500, 200, true);
                                                Drawable newDrawable = new BitmapDrawable(info.getResources(), resizedBitmap);
                                                info.movieNameText.setVisibility(View.GONE);
                                                info.titleLogo.setVisibility(View.VISIBLE);
                                                info.titleLogo.setImageDrawable(newDrawable);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void e(Drawable errorDrawable) {
                                            info.movieNameText.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void j(Drawable placeholder) {

                                        }
                                    }, requestBuilder);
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
    public void b(ra.b_2<String> call, Throwable t) {
        if (info.seriesData != null) {
            info.movieNameText.setText(info.seriesData.getName());
            if (info.seriesData.getPlot() != null && !info.seriesData.getPlot().isEmpty()) {
                info.descriptionText.setText(info.seriesData.getPlot());
            }

            if (info.seriesData.getReleaseDate() != null && !info.seriesData.getReleaseDate().isEmpty()) {
                info.releaseDateText.setText(info.seriesData.getReleaseDate());
            }

            if (info.seriesData.getBackdrop_path() != null && !info.seriesData.getBackdrop_path().isEmpty()) {
                com.bumptech.glide.b_2.f(info).n(info.seriesData.getBackdrop_path().get(0)).c().w().G(info.backdropImage);
            }

            if (info.seriesData.getGenre() != null && !info.seriesData.getGenre().isEmpty()) {
                info.genresText.setText(info.seriesData.getGenre());
            }
        }
    }
}
