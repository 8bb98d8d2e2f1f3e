package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.portal.PortalUtils;

import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesDetailsCallback implements ra.d<String> {

    public final SeriesDetailFragment detailsFragment;


    @Override
    public final void a(ra.b_2<String> call, ra.u_2<String> response) {
        try {
            if (response.a() && response.b != null) {
                JSONObject jsonObject = new JSONObject(response.b);
                JSONObject detailsJson = jsonObject.getJSONObject("details");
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
                    detailsFragment.genresView.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                }
                com.bumptech.glide.l_2 backdrop = null;
                if (detailsJson.has("backdrop_path")) {
                    backdrop = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.f(detailsFragment.h())
                            .n(PortalUtils.tmdbImageBaseUrl + detailsJson.getString("backdrop_path")).w()).i();

                } else if (detailsFragment.series != null && detailsFragment.series.getBackdrop_path() != null && detailsFragment.series.getBackdrop_path().size() > 0) {
                    backdrop = (com.bumptech.glide.l_2) com.bumptech.glide.b_2.f(detailsFragment.h())
                            .n((String) detailsFragment.series.getBackdrop_path().get(0)).i();
                } else if (detailsFragment.series != null) {
                    backdrop = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.f(detailsFragment.h())
                            .n(detailsFragment.series.getCover()).c()).i()).w();
                }
                if (backdrop != null) {
                    backdrop.G(detailsFragment.backdropView);
                }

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
                    if (detailsJson.getJSONObject("images").has("logos") && detailsJson.getJSONObject("images").getJSONArray("logos").length() > 0 &&
                            detailsJson.getJSONObject("images").getJSONArray("logos").getJSONObject(0).has("file_path") && !detailsJson.getJSONObject("images").getJSONArray("logos").getJSONObject(0).getString("file_path").isEmpty()) {
                        JSONObject obj = detailsJson.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                        com.bumptech.glide.l_2 requestBuilder = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.f(detailsFragment.h())
                                .n(PortalUtils.tmdbImageBaseUrl + obj.getString("file_path")).o(500, 200)).h(g2.l_2.c);
                        requestBuilder.I(new w2.c_2<Drawable>() {

                            @Override
                            public final void c(Object resource) {
                                Drawable drawable = (Drawable) resource;

                                try {
                                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    BitmapDrawable logo = new BitmapDrawable(detailsFragment.o(), Bitmap.createScaledBitmap(bitmap, 500, 200, true));
                                    detailsFragment.titleView.setVisibility(View.GONE);

                                    detailsFragment.titleLogo.setVisibility(View.VISIBLE);
                                    detailsFragment.titleLogo.setImageDrawable(logo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                            @Override
                            public final void j(Drawable placeholder) {
                            }


                            @Override
                            public final void e(Drawable errorDrawable) {
                                detailsFragment.titleView.setVisibility(View.VISIBLE);
                            }
                        }, requestBuilder);
                    } else {
                        detailsFragment.titleView.setVisibility(View.VISIBLE);
                        detailsFragment.titleLogo.setVisibility(View.GONE);
                        detailsFragment.titleView.setText(detailsFragment.series.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SeriesDetailsCallback(SeriesDetailFragment detailFragment) {
        super();
        this.detailsFragment = detailFragment;

    }

    @Override
    public final void b(ra.b_2<String> call, Throwable t) {
        if (detailsFragment.series != null) {
            detailsFragment.titleView.setText(detailsFragment.series.getName());
            if (detailsFragment.series.getPlot() != null && !detailsFragment.series.getPlot().isEmpty()) {
                detailsFragment.descriptionView.setText(detailsFragment.series.getPlot());
            } if (detailsFragment.series.getReleaseDate() != null && !detailsFragment.series.getReleaseDate().isEmpty()) {
                detailsFragment.releaseDateView.setText(detailsFragment.series.getReleaseDate());
            }
            if (detailsFragment.series.getBackdrop_path() != null && !detailsFragment.series.getBackdrop_path().isEmpty()) {
                ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.f(detailsFragment.h())
                        .n((String) detailsFragment.series.getBackdrop_path().get(0)).c()).w()).G(detailsFragment.backdropView);
            }
            if (detailsFragment.series.getGenre() != null && !detailsFragment.series.getGenre().isEmpty()) {
                detailsFragment.genresView.setText(detailsFragment.series.getGenre());
            }
        }
    }
}
