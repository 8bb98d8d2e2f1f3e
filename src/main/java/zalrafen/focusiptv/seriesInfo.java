/*
 * Shows one series as a season strip and an episode list, previews a chosen episode inline with
 * ExoPlayer, and hands full playback to PlayerActivity or PortalRequests2. onCreate picks the path
 * by portal kind: the isXtreamPortal path loads series info through a getSeriesInfo call, while
 * the isStalkerPortal path reads intent JSON or pages in VOD files. Both paths are enriched by
 * TMDB-style detail lookups. A chosen episode arrives as a local "episode_info" broadcast, which
 * calls playStream. All these paths share mutable state: seasons, episodes, selectedSeason,
 * player, trackSelector, retryCount and the static videoType, and each new stream starts with
 * releasePlayer followed by initPlayer.
 */
package zalrafen.focusiptv;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import app.adapter.EpisodeAdapter;
import app.adapter.SeasonsAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.PortalApi;
import app.callbacks2.PortalRequests2;
import app.callbacks2.StalkerApi;

import app.callbacks.AcceptAllHostnameVerifier2;
import app.callbacks.EpisodesCallback;
import app.callbacks.ItemSelectListener;
import app.callbacks.PermissiveHostnameVerifier;
import app.callbacks.QualitySelectListener;
import app.callbacks.SeriesDetailsCallback;
import app.callbacks.SeriesDetailsCallback2;
import app.callbacks.SeriesInfoCallback;
import app.callbacks.SeriesTrackApplyListener;
import app.callbacks.SeriesTrackSelectListener;
import app.callbacks.SeriesTrackSelectListener2;
import app.callbacks.SeriesWifiSettingsListener;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import app.db.MovieHistoryDb;
import app.db.SeriesHistoryDb;

import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.ExoTrackClass;
import zalrafen.focusiptv.Model.Seasons;
import zalrafen.focusiptv.Model.StalkerPortal.VodFile;
import zalrafen.focusiptv.Model.StalkerPortal.series.Series;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.focusiptv.Model.series;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import app.portal.LocaleHelper;
import app.portal.PortalUtils;

import retrofit2.Response;

import com.google.android.exoplayer2.drm.DrmSessionManager;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fields are public, and the activity passes itself to callback, listener and adapter objects,
 * which work on this shared state.
 */
public class seriesInfo extends AppCompatActivity {
    public String username, portalName;
    /**
     * Static, so the last choice made by playStream or onPlayerError is shared by every instance.
     * playStream sets it to "hlsvideo", "dashvideo" or "mpegvideo", and onPlayerError reads it to
     * pick the retry format. The starting value "videoextractor" matches neither retry branch and
     * only leads to a toast.
     */
    public static String videoType = "videoextractor";
    public TextView movieNameText, releaseDateText, genresText, descriptionText, durationText, ageText;
    public ImageView backdropImage, titleLogo, trailerButton, searchButton, fullscreenButton, forwardButton, rewindButton, playPauseButton;
    public TextView descriptionTitle, nameText, timingText, seekTimeText;
    public PlayerView playerView;
    public series seriesData;
    public Series seriesEpisodeData;
    public RecyclerView categoriesList, episodesList;
    /**
     * Zero-based index of the chosen season. Season numbers shown to the user are this plus 1, and
     * Stalker episode adapters take seriesEpisodeData.js.data at this index.
     */
    public int selectedSeason = 0;
    /**
     * Filled once per load by onCreate, loadSeasons or fetchVodFiles. The entry at index 0 is
     * created selected, and the season tap listeners move that flag.
     */
    public ArrayList<Seasons> seasons = new ArrayList<>();
    /**
     * Rows of the season on screen. loadEpisodes appends without clearing, so callers clear the
     * list first. loadEpisodeDetails uses the season of the first row to tell which season is
     * showing.
     */
    public ArrayList<Episodes> episodes = new ArrayList<>();
    public EpisodeAdapter episodesAdapter;
    public SeriesHistoryDb database;
    public MovieHistoryDb favoritesDb;
    public Episodes selectedEpisode;
    public RelativeLayout movieInfoLayout,playerLayout;
    /**
     * Stream URL of the episode last received by episodeInfoReceiver; onPlayerError replays it in
     * another format.
     */
    public String channelUrl;
    public FrameLayout descriptionFrame;
    public ImageView durationIcon;
    public ProgressBar progressBar;
    /**
     * Command string of the current episode from the broadcast, passed to PortalRequests2 by the
     * fullscreen button.
     */
    public String cmd;
    public RelativeLayout playerControlsLayout;
    /**
     * Rebuilt from the player's mapped tracks on the first rendered frame of each stream. Until
     * then they are null, so the audio and subtitle dialogs throw on size() and show their toast
     * instead.
     */
    public ArrayList<ExoTrackClass> subtitleTracks, audioTracks, videoTracks;
    public ImageView audioButton, subtitleButton;
    /**
     * Replaced by initPlayer together with the player; selectTrack and onRenderedFirstFrame read
     * it, so they act on the selector of the newest player.
     */
    public DefaultTrackSelector trackSelector;
    public ExoPlayer player;

    /**
     * Refreshes the "position / duration" label and reposts itself every 500 ms. ExoPlayer reports
     * a negative duration while the length is unknown, and that case is shown as 0. For example,
     * at 65 s into a 42 min episode the label is formatDuration(65000) + " / " +
     * formatDuration(2520000).
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            try {
                if (player != null) {
                    long duration = player.getDuration();
                    long position = player.getCurrentPosition();
                    if (player.getDuration() < 0)
                        duration = 0;
                    String resumePostion = PortalUtils.formatDuration(position);
                    String vodDuration = PortalUtils.formatDuration(duration);
                    timingText.setText(resumePostion + " / " + vodDuration);

                    try {
                        if (player.getCurrentPosition() != 0) {
                            player.getCurrentPosition();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // destroyed is set in onDestroy, which ends the chain; this class never removes
                // the callback in any other way.
                if (!destroyed)
                    progressHandler.postDelayed(this, 500);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public boolean destroyed = false;
    public Handler progressHandler = new Handler();
    public Handler controlsHandler = new Handler();
    /**
     * Hides the player controls. The video tap and the play/pause tap remove any pending copy
     * before posting a new one, so only the latest timer takes effect.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (playerControlsLayout.getVisibility() == View.VISIBLE) {
                playerControlsLayout.setVisibility(View.GONE);
            }
        }
    };
    public int selectedAudioTrack = 0;
    /**
     * Portal preferences from PortalUtils. The keys read here are username, portalName, url,
     * password, mac and token.
     */
    public SharedPreferences prefs;
    /**
     * Series JSON with an "episodes" object keyed by season number as text. showSeason parses it
     * on every call, so it must be set before any season is shown.
     */
    public String episodesJson;
    /**
     * Handles local "episode_info" broadcasts that carry the chosen episode as JSON, plus its
     * stream URL and cmd. It resets retries, stops the running preview, titles the view "<series>
     * Season S Episode E", swaps the info panel for the player and starts playStream.
     */
    public BroadcastReceiver episodeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A newly chosen episode starts with its own two error retries.
                retryCount = 0;
                releasePlayer();
                descriptionTitle.setText(getString(R.string.episode_description_text));
                selectedEpisode = (Episodes) new Gson().fromJson(intent.getStringExtra("selected_episode"), Episodes.class);
                channelUrl = intent.getStringExtra("channel_url");
                cmd = intent.getStringExtra("cmd");
                playerLayout.setVisibility(View.VISIBLE);
                // On the Stalker path the title comes from the VOD entry when the screen was
                // opened with vod_data, and from the series entry otherwise. Other portals use
                // seriesData. Example: season 2, episode 5 gives "Name Season 2 Episode 5".
                if (PortalUtils.isStalkerPortal(seriesInfo.this)) {
                    if (vodDatum == null)
                        nameText.setText(seriesDatum.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                    else
                        nameText.setText(vodDatum.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                } else {
                    nameText.setText(seriesData.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                }
                descriptionText.setText(selectedEpisode.getPlot());
                movieInfoLayout.setVisibility(View.GONE);
                playStream(channelUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Keeps progressUpdater from being started twice. Only the first rendered frame on this screen
     * starts it, and later streams reuse the same chain.
     */
    public boolean progressStarted = false;
    public int selectedSubtitleTrack = 0;
    public DisplayMetrics displayMetrics;
    public String[] subtitleLabels = {};
    public String[] audioLabels = {};
    /**
     * Playback errors counted for the current stream. It is reset when a new episode arrives and
     * when the player reaches the ready state.
     */
    public int retryCount = 0;
    /**
     * Seconds queued by the forward or rewind buttons: each tap adds 10, and the count is cleared
     * once the jump runs.
     */
    public int seekSeconds = 0;
    public Handler seekHandler = new Handler();
    /**
     * Runs one second after the last forward tap. Example: three taps at 1:00 give seekSeconds 30
     * and a jump to 1:30. A target past the duration skips the seek. The counter is cleared either
     * way, and playWhenReady is dropped and restored around seekTo.
     */
    public Runnable seekForwardTask = new Runnable() {
        @Override
        public void run() {
            try {
                seekTimeText.setText("");
                long newPosition = player.getCurrentPosition();
                newPosition += seekSeconds * 1000L; // Convert seconds to milliseconds
                if (!(newPosition > player.getDuration())) {
                    player.setPlayWhenReady(false);
                    player.seekTo(newPosition);
                    player.setPlayWhenReady(true);
                }
                seekSeconds = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Mirror of the forward jump. A target below 0 skips the seek, so rewinding 30 s at 0:20
     * leaves the position where it is, yet the counter still resets.
     */
    public Runnable seekBackTask = new Runnable() {
        @Override
        public void run() {
            try {
                seekTimeText.setText("");
                long newPosition = player.getCurrentPosition();
                newPosition -= seekSeconds * 1000L; // Convert seconds to milliseconds
                if (newPosition >= 0) {
                    player.setPlayWhenReady(false);
                    player.seekTo(newPosition);
                    player.setPlayWhenReady(true);
                }
                seekSeconds = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * One dialog reused across broadcasts; a new one is built only when none is showing, so
     * repeated connectivity events do not stack dialogs.
     */
    public AlertDialog networkDialog;
    /**
     * Registered in onCreate for Wi-Fi and connectivity changes. When a network is usable, the
     * dialog is dismissed. When none is, a dialog that cannot be cancelled offers either exit or
     * network settings.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (isNetworkAvailable()) {
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
            }
            if (!isNetworkAvailable()) {
                try {
                    if (networkDialog == null || !networkDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(seriesInfo.this, 4);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text));
                        builder.setPositiveButton(getString(R.string.exit_text), new CloseAppListener());
                        builder.setNegativeButton(getString(R.string.network_settings_text), new SeriesWifiSettingsListener(seriesInfo.this));
                        builder.setCancelable(false);
                        networkDialog = builder.create();
                        // Window features have to be requested before the dialog is shown, which
                        // is why this comes ahead of show.
                        networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        try {
                            networkDialog.getWindow().setGravity(Gravity.CENTER);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (networkDialog != null) {
                                networkDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * On the Stalker path exactly one of these two is set: vodDatum when the intent carries
     * vod_data, seriesDatum otherwise. Code tells the two flows apart by checking vodDatum ==
     * null.
     */
    public SeriesDatum seriesDatum;
    public VodDatum vodDatum;
    /**
     * Every page of VOD files gathered by fetchVodFiles. When the first file is a season, each
     * file becomes one season in the strip.
     */
    public ArrayList<VodFile> vodFiles = new ArrayList<>();
    /**
     * Cleared on each season tap in the VOD flow.
     */
    public ArrayList<VodFile> selectedVodFiles = new ArrayList<>();

    /**
     * Builds the season strip from series JSON. Seasons come from the "seasons" array in order,
     * with index 0 selected. When that array is empty, seasons are made from the keys of
     * "episodes", named "Season <key>", numbered 1, 2, 3 by position, and counted by the length of
     * each key's array. An empty result makes get(0) throw, which is caught and logged.
     */
    public static void loadSeasons(seriesInfo seriesInfo, String seasonsList) {
        try {
            JSONObject jsonObject = new JSONObject(seasonsList);
            JSONArray seasons = jsonObject.getJSONArray("seasons");
            JSONObject episodes = jsonObject.getJSONObject("episodes");
            for (int i = 0; i < seasons.length(); i++) {
                if (i == 0) {
                    Seasons season = new Seasons(seasons.getJSONObject(i).getString("name"), seasons.getJSONObject(i).getInt("season_number"), seasons.getJSONObject(i).getInt("episode_count"), true);
                    seriesInfo.seasons.add(season);
                } else {
                    Seasons season = new Seasons(seasons.getJSONObject(i).getString("name"), seasons.getJSONObject(i).getInt("season_number"), seasons.getJSONObject(i).getInt("episode_count"), false);
                    seriesInfo.seasons.add(season);
                }
            }
            // showSeason later looks episodes up by this position-based number, not by the key
            // text.
            if (seriesInfo.seasons.size() == 0) {
                Iterator<String> keys = episodes.keys();
                int index = 0;
                while (keys.hasNext()) {
                    String season = keys.next();
                    if (index == 0) {
                        seriesInfo.seasons.add(new Seasons("Season " + season, index + 1, episodes.getJSONArray(season).length(), true));
                    } else {
                        seriesInfo.seasons.add(new Seasons("Season " + season, index + 1, episodes.getJSONArray(season).length(), false));
                    }
                    index++;
                }
            }
            SeasonsAdapter categoriesAdapter = new SeasonsAdapter(seriesInfo.seasons, seriesInfo);
            seriesInfo.categoriesList.setAdapter(categoriesAdapter);
            categoriesAdapter.listener = new ItemSelectListener(seriesInfo, categoriesAdapter);
            // showSeason parses the episodesJson field, not seasonsList, so that field must
            // already hold the same JSON before this call.
            seriesInfo.showSeason(seriesInfo.seasons.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one dialog choice to trackSelector. A first argument of -1 clears any override on
     * the renderer given by the last argument. Otherwise track 0 of that group index is forced on
     * that renderer. The choice takes effect when setParameters is called on the current selector.
     */
    public static void selectTrack(seriesInfo seriesInfo, int selectedTrackIndex, TrackGroupArray selectedGroup, int selectedTrackIndex2) {
        DefaultTrackSelector.Parameters.Builder builder;
        if (selectedTrackIndex == -1) {
            builder = seriesInfo.trackSelector.buildUponParameters();
            builder.clearSelectionOverrides(selectedTrackIndex2);
        } else {

            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(selectedTrackIndex, 0);
            builder = seriesInfo.trackSelector.buildUponParameters();
            builder.setSelectionOverride(selectedTrackIndex2, selectedGroup, override);
        }
        seriesInfo.trackSelector.setParameters(builder);
    }

    /**
     * Builds placeholder rows for the Stalker season at position: one row per entry in
     * getSeries(), titled "Episode 1" onward, with "N/A" fields and the season's screenshot.
     * Example: a season with 8 entries at position 2 gives rows for season 3, episodes 1 to 8. If
     * the series has a tmdb_id, loadEpisodeDetails then overwrites the placeholders.
     */
    public static void loadEpisodes(seriesInfo seriesInfo, int position) {
        for (int j = 0; j < seriesInfo.seriesEpisodeData.js.data.get(position).getSeries().size(); j++) {
            Episodes episode = new Episodes();
            episode.setSeason(position + 1);
            episode.setTitle("Episode " + (j + 1));
            episode.setReleaseDate("N/A");
            episode.setPlot("N/A");
            episode.setEpisodeNum(j + 1);
            episode.setDuration("N/A");
            episode.setId("N/A");
            episode.setMovie_image(seriesInfo.seriesEpisodeData.js.data.get(position).screenshotUri);
            seriesInfo.episodes.add(episode);
        }
        // The adapter gets the season data at selectedSeason, not at position. The two match when
        // called from the season listener, which sets selectedSeason first, and both are 0 on the
        // first load.
        seriesInfo.episodesAdapter = new EpisodeAdapter(seriesInfo.seriesEpisodeData.js.data.get(seriesInfo.selectedSeason), seriesInfo.episodes, seriesInfo);
        seriesInfo.episodesList.setAdapter(seriesInfo.episodesAdapter);
        seriesInfo.episodesList.setVisibility(View.VISIBLE);
        // tmdb_id.toString() must be plain integer text here. onCreate strips a trailing ".0", and
        // loadSeriesDetails stores a found id as a String of an int.
        if (seriesInfo.seriesDatum.tmdb_id != null) {
            // The TMDB season number is parsed from the season name after removing "Season ".
            // "Season 3" gives 3; any other name shape skips the lookup and keeps the placeholders.
            try {
                seriesInfo.loadEpisodeDetails(Integer.parseInt(seriesInfo.seriesDatum.tmdb_id.toString()), Integer.parseInt(seriesInfo.seasons.get(position).getSeasonName().replaceAll("Season ", "")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            seriesInfo.episodesAdapter = new EpisodeAdapter(seriesInfo.seriesEpisodeData.js.data.get(seriesInfo.selectedSeason), seriesInfo.episodes, seriesInfo);
            seriesInfo.episodesList.setAdapter(seriesInfo.episodesAdapter);
            seriesInfo.episodesList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any current playback with streamUrl. The old player is released and a new one
     * built, the source type is chosen from the last path segment and recorded in videoType for
     * the error handler, and playback starts once the player is ready. Any exception is logged,
     * and the player is then left without a source.
     */
    public final void playStream(String streamUrl) {
        try {
            // releasePlayer nulls the player, so the check below always builds a fresh player and
            // trackSelector.
            releasePlayer();
            if (this.player == null) {
                initPlayer();
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.hostnameVerifier(new AcceptAllHostnameVerifier());
            OkHttpClient httpSourceFactory = builder.build();
            Context applicationContext = getApplicationContext();
            int i = Util.SDK_INT;
            // The bandwidth meter's starting estimate uses the network country code when the
            // telephony service gives a non-empty one, and the default locale's country otherwise.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String country = null;
            if (telephonyManager != null) {
                country = telephonyManager.getNetworkCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = null;
                }
            }
            if (country == null) {
                country = Locale.getDefault().getCountry();
            }
            String country2 = country;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).setInitialBitrateEstimate(country2).build();
            // Lets redirects switch between http and https, which the default HTTP source refuses.
            DefaultHttpDataSource.Factory dataSourceFactoryAdapter = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSourceFactory mediaSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, dataSourceFactoryAdapter);
            DefaultExtractorsFactory byteAllocator = new DefaultExtractorsFactory();
            byteAllocator.createExtractors();
            Uri parse = Uri.parse(streamUrl);
            // Only the last path segment is tested, so query strings do not matter:
            // ".../index.m3u8?t=1" gives "index.m3u8" and an HLS source. A URL with no path gives
            // null, which is treated as empty and played progressively.
            String lastPathSegment = parse.getLastPathSegment();
            if (lastPathSegment == null) lastPathSegment = "";
            MediaSource hlsMediaSource = null;

            // The test is a substring match on fixed-case variants, so "index.m3u8" and "LIST.M3U"
            // count as HLS, while a mixed case such as "Index.M3u8" falls through to progressive.
            if (lastPathSegment.contains("m3u8") || lastPathSegment.contains("m3u") || lastPathSegment.contains("M3U8") || lastPathSegment.contains("M3U")) {
                videoType = "hlsvideo";
                DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory();
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(mediaSourceFactory);
                factory.setExtractorFactory(defaultHlsExtractorFactory);
                hlsMediaSource = factory.createMediaSource(MediaItem.fromUri(parse));
            } else {

                // A segment such as "manifest.mpd" or "STREAM.MPD" selects DASH.
                if (lastPathSegment.contains("mpd") || lastPathSegment.contains("MPD")) {
                    videoType = "dashvideo";
                    hlsMediaSource = new DashMediaSource.Factory(mediaSourceFactory).createMediaSource(MediaItem.fromUri(parse));
                } else {

                    // Anything else is read as one progressive file.
                    videoType = "mpegvideo";
                    DefaultExtractorsFactory byteAllocator2 = new DefaultExtractorsFactory();
                    Object obj = new Object();
                    DefaultLoadErrorHandlingPolicy defaultExtractorsFactory2 = new DefaultLoadErrorHandlingPolicy();
                    MediaItem mediaItem = MediaItem.fromUri(parse);
                    mediaItem.localConfiguration.getClass();
                    Object tag = mediaItem.localConfiguration.tag;
                    mediaItem.localConfiguration.getClass();
                    MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                    DrmSessionManager drmManager;
                    // A DRM session manager is made only when the item has a DRM configuration and
                    // the SDK is 18 or newer. An item from MediaItem.fromUri carries no DRM
                    // configuration, so DRM_UNSUPPORTED is taken.
                    if (drmConfiguration != null && Util.SDK_INT >= 18) {
                        synchronized (obj) {
                            drmManager = null;
                            if (!Util.areEqual(drmConfiguration, null)) {
                                drmManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                            }
                            drmManager.getClass();
                        }
                    } else {
                        drmManager = DrmSessionManager.DRM_UNSUPPORTED;
                    }

                    // Uses the default load-error policy, and loading is rechecked after every
                    // 1048576 bytes (1 MiB) read.
                    hlsMediaSource = new ProgressiveMediaSource.Factory(mediaSourceFactory, byteAllocator2).setLoadErrorHandlingPolicy(defaultExtractorsFactory2).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
                }
            }
            // The source is prepared before the view is attached and playWhenReady is set, so
            // playback begins as soon as buffering reaches the ready state.
            this.player.prepare(hlsMediaSource);
            this.playerView.setPlayer(this.player);
            this.player.setPlayWhenReady(true);

        } catch (Exception e) {
            Log.e("exp", e.getMessage());
            e.printStackTrace();

        }

    }

    /**
     * Wires the views and controls, registers the episode and network receivers, and starts the
     * data load for the active portal kind.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.seasons_episodes_layout);
        getWindow().setStatusBarColor(getColor(android.R.color.black));

        // username keys the history table on the isXtreamPortal path, and portalName keys it on
        // the Stalker path in the fullscreen handler.
        prefs = PortalUtils.getPreferences(seriesInfo.this);
        username = prefs.getString("username", "");
        portalName = prefs.getString("portalName", "");
        database = new SeriesHistoryDb(this);
        favoritesDb = new MovieHistoryDb(this);
        forwardButton = (ImageView) findViewById(R.id.forward_btn);
        rewindButton = (ImageView) findViewById(R.id.rewind_btn);
        seekTimeText = (TextView) findViewById(R.id.seek_time);
        categoriesList = (RecyclerView) findViewById(R.id.cats);
        episodesList = (RecyclerView) findViewById(R.id.movies_list);
        categoriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each tap adds 10 s and restarts a 1 s timer, so a burst of taps becomes one jump. When
        // the label starts with "-", a pending rewind is applied first.
        forwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (seekTimeText.getText().toString().startsWith("-")) {
                    seekHandler.removeCallbacks(seekBackTask);
                    seekBackTask.run();
                }
                seekSeconds += 10;
                seekTimeText.setText("+" + seekSeconds + "s");
                seekHandler.removeCallbacks(seekForwardTask);
                seekHandler.postDelayed(seekForwardTask, 1000);
            }
        });
        // Shares seekSeconds with the forward button. A pending forward jump is run first, so a
        // mixed burst of taps never adds forward and rewind seconds into one counter.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekTimeText.getText().toString().startsWith("+")) {
                    seekHandler.removeCallbacks(seekForwardTask);
                    seekForwardTask.run();
                }
                seekSeconds += 10;
                seekTimeText.setText("-" + seekSeconds + "s");
                seekHandler.removeCallbacks(seekBackTask);
                seekHandler.postDelayed(seekBackTask, 1000);
            }
        });
        descriptionTitle = (TextView) findViewById(R.id.description_title);
        descriptionFrame = (FrameLayout) findViewById(R.id.description_frame);
        durationIcon = (ImageView) findViewById(R.id.duration_icon);
        backdropImage = (ImageView) findViewById(R.id.backdrop);
        titleLogo = (ImageView) findViewById(R.id.title_logo);
        trailerButton = (ImageView) findViewById(R.id.trailer_btn);
        searchButton = (ImageView) findViewById(R.id.search_btn);
        trailerButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        nameText = findViewById(R.id.name);
        audioButton = findViewById(R.id.audio_track);
        subtitleButton = findViewById(R.id.subtitle_track);
        // Lists audioTracks by display language, with selectedAudioTrack preselected.
        // QualitySelectListener handles row taps and SeriesTrackSelectListener2 handles OK. Before
        // the first frame audioTracks is null, so the toast is shown instead.
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    audioLabels = new String[audioTracks.size()];
                    for (int i = 0; i < audioTracks.size(); i++) {
                        audioLabels[i] = audioTracks.get(i).getLabel();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(seriesInfo.this, 4);
                    builder.setTitle(getString(R.string.choose_audio_track_text));
                    builder.setSingleChoiceItems(audioLabels, selectedAudioTrack, new QualitySelectListener(seriesInfo.this));
                    builder.setPositiveButton(getResources().getString(R.string.ok_text), new SeriesTrackSelectListener2(seriesInfo.this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    Toast.makeText(seriesInfo.this, "No Audio Tracks Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    subtitleLabels = new String[subtitleTracks.size()];
                    for (int i = 0; i < subtitleTracks.size(); i++) {
                        subtitleLabels[i] = subtitleTracks.get(i).getLabel();
                    }
                    // Index 0 holds the "disable" entry added in onRenderedFirstFrame, so when any
                    // subtitles exist the dialog preselects index 1, the first real track, every
                    // time it opens.
                    if(subtitleLabels.length>0){
                        selectedSubtitleTrack=1;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(seriesInfo.this, 4);
                    builder.setTitle(getString(R.string.choose_subtitle_track_text));
                    builder.setSingleChoiceItems(subtitleLabels, selectedSubtitleTrack, new SeriesTrackSelectListener(seriesInfo.this));
                    builder.setPositiveButton(getResources().getString(R.string.ok_text), new SeriesTrackApplyListener(seriesInfo.this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    Toast.makeText(seriesInfo.this, "No Subtitles Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        durationIcon.setImageResource(R.drawable.seasons_silver_icon);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The description panel takes a third of the screen height on TV or tablet and height /
        // 3.6 elsewhere, always at full width. Example on a 1080 px tall screen: 360 px versus 300
        // px.
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        if (PortalUtils.isTvDevice(this) || PortalUtils.isTabletScreen(this)) {
            descriptionFrame.getLayoutParams().height = height / 3;
        } else {
            descriptionFrame.getLayoutParams().height = (int) (height / 3.6);
        }
        descriptionFrame.getLayoutParams().width = width;
        // Converts 15 dp to pixels: at density 2.0 the icon is 30 px wide.
        int px = (int) (15 * displayMetrics.density);
        durationIcon.getLayoutParams().width = px;
        timingText = findViewById(R.id.timing);
        movieInfoLayout = findViewById(R.id.movie_info_rl);
        playerLayout = findViewById(R.id.player_layout);
        movieInfoLayout.setVisibility(View.VISIBLE);
        playerView = findViewById(R.id.video_view);
        ((ImageView) findViewById(R.id.play_movie_btn)).setVisibility(View.GONE);
        descriptionText = (TextView) findViewById(R.id.description);
        descriptionText.setMovementMethod(new ScrollingMovementMethod());
        progressBar = (ProgressBar) findViewById(R.id.pb);
        playPauseButton = findViewById(R.id.play_pause_btn);
        playerControlsLayout = findViewById(R.id.player_controls_layout);
        releaseDateText = (TextView) findViewById(R.id.releasedate);
        movieNameText = (TextView) findViewById(R.id.movieName);
        ageText = (TextView) findViewById(R.id.age);
        genresText = (TextView) findViewById(R.id.genres);
        durationText = (TextView) findViewById(R.id.duration);
        fullscreenButton = findViewById(R.id.fullscreen_button);

        // Local receiver for episode choices; it is paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(episodeInfoReceiver, new IntentFilter("episode_info"));
        // On this path series_data is the series JSON, and getSeriesInfo with the stored
        // credentials and series id is handed to SeriesInfoCallback. The shared plainHttpClient is
        // cleared before getPlainHttpClient is called with the portal url.
        if (PortalUtils.isXtreamPortal(this)) {
            seriesData = (series) new Gson().fromJson(getIntent().getStringExtra("series_data"), series.class);
            int series_id = seriesData.getSeriesId();
            PortalUtils.plainHttpClient = null;
            PortalUtils.getPlainHttpClient(prefs.getString("url", ""))
                    .create(PortalApi.class)
                    .getSeriesInfo(prefs.getString("username", ""), prefs.getString("password", ""), series_id)
                    .enqueue(new SeriesInfoCallback(this));
        } else if (PortalUtils.isStalkerPortal(this)) {
            try {
                // VOD variant: the entry's files are paged in by fetchVodFiles starting at page 1,
                // and its name is stored in PortalUtils.selectedSeriesName.
                if (getIntent().getStringExtra("vod_data") != null) {
                    vodDatum = (VodDatum) new Gson().fromJson(getIntent().getStringExtra("vod_data"), VodDatum.class);
                    fetchVodFiles(1);
                    PortalUtils.selectedSeriesName = vodDatum.name;
                } else {
                    // Series variant: season_episode_data already holds every season, so seasons
                    // are built at once. They are numbered 1 onward by position, carry their cmd,
                    // and start with index 0 selected.
                    seriesDatum = (SeriesDatum) new Gson().fromJson(getIntent().getStringExtra("series_data"), SeriesDatum.class);
                    seriesEpisodeData = (Series) new Gson().fromJson(getIntent().getStringExtra("season_episode_data"), Series.class);
                    for (int i = 0; i < seriesEpisodeData.js.data.size(); i++) {
                        if (i == 0) {
                            seasons.add(new Seasons(seriesEpisodeData.js.data.get(i).name, i + 1, seriesEpisodeData.js.data.get(i).getSeries().size(), true, seriesEpisodeData.js.data.get(i).getCmd()));
                        } else {
                            seasons.add(new Seasons(seriesEpisodeData.js.data.get(i).name, i + 1, seriesEpisodeData.js.data.get(i).getSeries().size(), false, seriesEpisodeData.js.data.get(i).getCmd()));
                        }
                    }
                    SeasonsAdapter adapter = new SeasonsAdapter(seasons, seriesInfo.this);
                    // The adapter is set 100 ms later, after onCreate returns, by which time the
                    // listener assigned just below is already in place.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            categoriesList.setAdapter(adapter);
                        }
                    }, 100);
                    // Season tap: clears every selected flag, marks the tapped season, empties the
                    // episode list and rebuilds it for that position.
                    adapter.listener = new SeasonsAdapter.SeasonClickListener() {
                        @Override
                        public void onSeasonClick(int position) {
                            selectedSeason = position;
                            for (int i = 0; i < seasons.size(); i++) {
                                if (seasons.get(i).isSelected()) {
                                    seasons.get(i).setSelected(false);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            seasons.get(position).setSelected(true);
                            adapter.notifyDataSetChanged();
                            episodes.clear();
                            loadEpisodes(seriesInfo.this, position);
                        }
                    };
                    movieNameText.setText(seriesDatum.getName());
                    // The season count label uses the portal's totalItems, for example "4
                    // Seasons".
                    durationText.setText(seriesEpisodeData.js.totalItems + " Seasons");
                    ageText.setText(seriesDatum.getAge());
                    // An id whose text ends in ".0", such as 1399.0, is cut to 1399 before
                    // parsing, and "1399" parses as is. Other text makes parseInt throw; the outer
                    // catch logs it and details stay unloaded. Without an id, the series name is
                    // searched instead.
                    if (seriesDatum.getTmdbId() != null && !seriesDatum.getTmdbId().toString().isEmpty()) {
                        if (!seriesDatum.tmdb_id.toString().endsWith(".0")) {
                            seriesDatum.tmdb_id = Integer.parseInt(seriesDatum.tmdb_id.toString());
                            loadSeriesDetails(seriesDatum, "", seriesDatum.getTmdbId().toString());
                        } else {
                            seriesDatum.tmdb_id = Integer.parseInt(seriesDatum.tmdb_id.toString().replace(".0", ""));
                            loadSeriesDetails(seriesDatum, "", seriesDatum.getTmdbId().toString());
                        }
                    } else {
                        loadSeriesDetails(seriesDatum, seriesDatum.name, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tapping the video shows the controls for 5 s. The seek buttons are shown only while
        // playing. With no player, the tap does nothing.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.isPlaying()) {
                    forwardButton.setVisibility(View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                } else if (player != null && !player.isPlaying()) {
                    forwardButton.setVisibility(View.INVISIBLE);
                    rewindButton.setVisibility(View.INVISIBLE);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                } else {
                    return;
                }
                playerControlsLayout.setVisibility(View.VISIBLE);
                controlsHandler.removeCallbacks(hideControlsTask);
                controlsHandler.postDelayed(hideControlsTask, 5000);
            }
        });
        // Pausing keeps the controls up with no hide timer, and resuming hides them after 3 s.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    controlsHandler.removeCallbacks(hideControlsTask);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    playerControlsLayout.setVisibility(View.VISIBLE);
                } else if (player != null && !player.isPlaying()) {
                    player.setPlayWhenReady(true);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    playerControlsLayout.setVisibility(View.VISIBLE);
                    controlsHandler.removeCallbacks(hideControlsTask);
                    controlsHandler.postDelayed(hideControlsTask, 3000);
                } else {
                    return;
                }
            }
        });

        // Records the series in watch history and moves playback off this screen. It reads
        // selectedEpisode, which only episodeInfoReceiver sets, so an episode must have been
        // chosen first.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PortalUtils.isXtreamPortal(seriesInfo.this)) {

                    // History is written only when the series id is not yet in the user's table.
                    // With fewer than 20 rows the row is inserted directly. With 20 or more,
                    // removeSeries is called with this series before the same insert.
                    if (!database.getSeriesIds(username).contains(String.valueOf(seriesData.getSeriesId()))) {

                        String tableName = SeriesHistoryDb.tableNameFor(username);
                        database.ensureTable(tableName);
                        if (database.getSeriesHistory(username).size() < 20) {
                            SQLiteDatabase db = database.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("vodId", seriesData.getSeriesId());
                            values.put("vodName", seriesData.getName());
                            values.put("chLogo", seriesData.getCover());
                            values.put("vodRating", Float.valueOf(seriesData.getRating_5based()));
                            values.put("vodGenre", seriesData.getGenre());
                            values.put("vodYear", seriesData.getReleaseDate());
                            values.put("chDate", seriesData.getLast_modified());
                            values.put("vodDirector", seriesData.getDirector());
                            values.put("vodActor", seriesData.getCast());
                            values.put("vodDesc", seriesData.getPlot());
                            // The table name is quoted for SQL, and the handle is closed after the
                            // single insert.
                            db.insert(SeriesHistoryDb.quoteIdentifier(tableName), null, values);
                            db.close();
                        } else {
                            database.removeSeries(seriesData, username);
                            SQLiteDatabase db = database.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("vodId", seriesData.getSeriesId());
                            values.put("vodName", seriesData.getName());
                            values.put("chLogo", seriesData.getCover());
                            values.put("vodRating", Float.valueOf(seriesData.getRating_5based()));
                            values.put("vodGenre", seriesData.getGenre());
                            values.put("vodYear", seriesData.getReleaseDate());
                            values.put("chDate", seriesData.getLast_modified());
                            values.put("vodDirector", seriesData.getDirector());
                            values.put("vodActor", seriesData.getCast());
                            values.put("vodDesc", seriesData.getPlot());
                            db.insert(SeriesHistoryDb.quoteIdentifier(tableName), null, values);
                            db.close();
                        }
                    }
                    Intent intent = new Intent(seriesInfo.this, PlayerActivity.class);
                    intent.putExtra("channel_name", seriesData.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                    intent.putExtra("channel_icon", selectedEpisode.getMovie_image());
                    // PortalUtils builds the stream URL from the episode id and its container
                    // extension.
                    intent.putExtra("channel_url", PortalUtils.buildSeriesStreamUrl(seriesInfo.this, selectedEpisode.getId(), selectedEpisode.getContainer_extension()));
                    // The inline preview is released before the new screen starts, so it stops
                    // instead of playing behind it.
                    releasePlayer();
                    startActivity(intent);
                } else {
                    releasePlayer();
                    // Before the hand-off, the episode title is replaced by the on-screen "Season
                    // S Episode E" name.
                    selectedEpisode.setTitle(nameText.getText().toString());
                    if (vodDatum == null) {
                        // The Stalker series history is keyed by portalName. Its rows also carry
                        // the stream cmd, the has-files flag and, when known, the TMDB id.
                        if (!database.getSeriesIds(portalName).contains(String.valueOf(seriesDatum.id))) {
                            String tableName = SeriesHistoryDb.tableNameFor(portalName);
                            database.ensureTable(tableName);
                            if (database.getSeriesDatumHistory(portalName).size() < 20) {
                                SQLiteDatabase db = database.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("vodId", seriesDatum.getId());
                                values.put("vodName", seriesDatum.getName());
                                values.put("chLogo", seriesDatum.getScreenshotUri());
                                values.put("vodRating", seriesDatum.getRatingImdb());
                                values.put("vodAge", seriesDatum.getAge());
                                values.put("vodGenre", seriesDatum.getGenresStr());
                                values.put("vodYear", seriesDatum.getYear());
                                values.put("chDate", seriesDatum.getAdded());
                                values.put("vodDirector", seriesDatum.getDirector());
                                values.put("vodActor", seriesDatum.getActors());
                                values.put("vodDesc", seriesDatum.getDescription());
                                values.put("vodStream", seriesDatum.getCmd());
                                values.put("vodHasFiles", seriesDatum.getHasFiles());
                                // movietmdbid is left out of the row when no id is known.
                                if (seriesDatum.tmdb_id != null) {
                                    values.put("movietmdbid", seriesDatum.tmdb_id.toString());
                                }
                                db.insert(SeriesHistoryDb.quoteIdentifier(tableName), null, values);
                                db.close();
                            } else {
                                database.removeSeriesDatum(seriesDatum, portalName);
                                SQLiteDatabase db = database.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("vodId", seriesDatum.getId());
                                values.put("vodName", seriesDatum.getName());
                                values.put("chLogo", seriesDatum.getScreenshotUri());
                                values.put("vodRating", seriesDatum.getRatingImdb());
                                values.put("vodAge", seriesDatum.getAge());
                                values.put("vodGenre", seriesDatum.getGenresStr());
                                values.put("vodYear", seriesDatum.getYear());
                                values.put("chDate", seriesDatum.getAdded());
                                values.put("vodDirector", seriesDatum.getDirector());
                                values.put("vodActor", seriesDatum.getActors());
                                values.put("vodDesc", seriesDatum.getDescription());
                                values.put("vodStream", seriesDatum.getCmd());
                                values.put("vodHasFiles", seriesDatum.getHasFiles());
                                if (seriesDatum.tmdb_id != null) {
                                    values.put("movietmdbid", seriesDatum.tmdb_id.toString());
                                }
                                db.insert(SeriesHistoryDb.quoteIdentifier(tableName), null, values);
                                db.close();
                            }
                        }
                        releasePlayer();
                        // Series episodes go through openEpisode with the stored url, mac and
                        // token, the episode number as text, and a final 0.
                        PortalRequests2.openEpisode(selectedEpisode,
                                cmd,
                                PortalUtils.getPreferences(seriesInfo.this).getString("url", ""),
                                PortalUtils.getPreferences(seriesInfo.this).getString("mac", ""),
                                PortalUtils.getPreferences(seriesInfo.this).getString("token", ""),
                                seriesInfo.this,
                                String.valueOf(selectedEpisode.getEpisodeNum()),
                                0);
                    } else {
                        // Stalker VOD entries go to favoritesDb keyed by portalName. The id is
                        // parsed as an integer, so it must be numeric.
                        if (!favoritesDb.getMovieIds(portalName).contains(Integer.parseInt(vodDatum.getId()))) {
                            favoritesDb.addMovie(vodDatum);
                        }
                        releasePlayer();
                        // VOD episodes use playEpisode with a title built from selectedSeason + 1,
                        // for example "Name Season 2 Episode 4" for the second season in the
                        // strip.
                        PortalRequests2.playEpisode(selectedEpisode,
                                cmd,
                                PortalUtils.getPreferences(seriesInfo.this).getString("url", ""),
                                PortalUtils.getPreferences(seriesInfo.this).getString("mac", ""),
                                PortalUtils.getPreferences(seriesInfo.this).getString("token", ""),
                                seriesInfo.this,
                                vodDatum.name + " Season " + (selectedSeason + 1) + " Episode " + selectedEpisode.getEpisodeNum(),
                                "", 1);
                    }
                }
            }
        });
        // Wi-Fi state, network state and connectivity changes all feed networkReceiver; it is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Builds a new ExoPlayer with an adaptive DefaultTrackSelector, stored in trackSelector, and
     * default load control, then attaches the listener that drives the spinner, retries and track
     * lists. It does not release an existing player, so callers run releasePlayer first.
     */
    public final void initPlayer() {
        AdaptiveTrackSelection.Factory aBuilder = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(this, aBuilder);
        DefaultLoadControl defaultDrmManager=new DefaultLoadControl();
        DefaultRenderersFactory defaultLoadControl=new DefaultRenderersFactory(this);
        defaultLoadControl.setExtensionRendererMode(2);
        ExoPlayer.Builder defaultRenderersFactory=new ExoPlayer.Builder(this,defaultLoadControl);
        DefaultTrackSelector trackSelector=this.trackSelector;
        trackSelector.getClass();
        defaultRenderersFactory.setTrackSelector(trackSelector);
        defaultRenderersFactory.setLoadControl(defaultDrmManager);

        // Initialize player
        player = defaultRenderersFactory.build();
        playerView.setResizeMode(3);
        player.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case 2: // buffering
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                    case 3: // ready
                        // Reaching ready gives the stream a fresh set of retries.
                        retryCount = 0;
                        progressBar.setVisibility(View.GONE);

                        break;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // The count is read before it is incremented: the first error sees 0 and the
                // second sees 1, so both retry, while the third sees 2 and only hides the spinner.
                int retryCount = seriesInfo.this.retryCount++;
                if (retryCount < 2) {
                    // Stalker streams are not retried here.
                    if (!PortalUtils.isStalkerPortal(seriesInfo.this)) {
                        // A progressive stream that failed is retried as HLS from the same
                        // channelUrl, and videoType becomes "hlsvideo", so a second failure flips
                        // back to progressive.
                        if (videoType.equals("mpegvideo")) {
                            String mediaUri = channelUrl;
                            releasePlayer();
                            if (player == null) {
                                initPlayer();
                            }
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            builder.hostnameVerifier(new PermissiveHostnameVerifier());
                            OkHttpClient httpSourceFactory = builder.build();
                            Context applicationContext = getApplicationContext();
                            int i = Util.SDK_INT;
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                            // Country for the bandwidth estimate, picked the same way as in
                            // playStream.
                            String country = (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getNetworkCountryIso()))
                                    ? Locale.getDefault().getCountry()
                                    : telephonyManager.getNetworkCountryIso();

                            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).setInitialBitrateEstimate(country).build();
                            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                            DefaultDataSourceFactory mediaSourceFactory = new DefaultDataSourceFactory(seriesInfo.this, bandwidthMeter, dataSourceFactory);
                            DefaultExtractorsFactory byteAllocator = new DefaultExtractorsFactory();
                            byteAllocator.createExtractors();
                            Uri uri = Uri.parse(mediaUri);
                            videoType = "hlsvideo";
                            DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory();
                            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(mediaSourceFactory);
                            factory.setExtractorFactory(defaultHlsExtractorFactory);
                            HlsMediaSource hlsMediaSource = factory.createMediaSource(MediaItem.fromUri(uri));
                            player.prepare(hlsMediaSource);
                            playerView.setPlayer(player);
                            player.setPlayWhenReady(true);
                        } else if (videoType.equals("hlsvideo")) {
                            String mediaUri = channelUrl;
                            releasePlayer();
                            if (player == null) {
                                initPlayer();
                            }
                            OkHttpClient.Builder builder = new OkHttpClient.Builder();
                            builder.hostnameVerifier(new AcceptAllHostnameVerifier2());
                            OkHttpClient httpSourceFactory = builder.build();
                            Context applicationContext = getApplicationContext();
                            int i = Util.SDK_INT;
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                            String country = (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) ? Locale.getDefault().getCountry() : telephonyManager.getNetworkCountryIso();

                            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).setInitialBitrateEstimate(country).build();
                            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                            DefaultDataSourceFactory mediaSourceFactory = new DefaultDataSourceFactory(seriesInfo.this, bandwidthMeter, dataSourceFactory);
                            DefaultExtractorsFactory byteAllocator = new DefaultExtractorsFactory();
                            byteAllocator.createExtractors();
                            Uri uri = Uri.parse(mediaUri);
                            videoType = "mpegvideo";

                            DefaultExtractorsFactory byteAllocator2 = new DefaultExtractorsFactory();
                            Object obj = new Object();
                            DefaultLoadErrorHandlingPolicy extractorsFactory = new DefaultLoadErrorHandlingPolicy();
                            MediaItem mediaItem = MediaItem.fromUri(uri);
                            mediaItem.localConfiguration.getClass();
                            Object tag = mediaItem.localConfiguration.tag;
                            mediaItem.localConfiguration.getClass();
                            MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                            DrmSessionManager drmManager;
                            if (drmConfiguration != null && Util.SDK_INT >= 18) {
                                synchronized (obj) {
                                    drmManager = null;
                                    if (!Util.areEqual(drmConfiguration, null)) {
                                        drmManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                                    }
                                    drmManager.getClass();
                                }
                            } else {

                                drmManager = DrmSessionManager.DRM_UNSUPPORTED;
                            }
                            ProgressiveMediaSource progressiveSource = new ProgressiveMediaSource.Factory(mediaSourceFactory, byteAllocator2).setLoadErrorHandlingPolicy(extractorsFactory).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
                            player.prepare(progressiveSource);
                            playerView.setPlayer(player);
                            player.setPlayWhenReady(true);
                        } else {
                            Toast.makeText(seriesInfo.this, "Streamxxxx Error...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                // Only the first rendered frame on this screen starts the progress chain; later
                // streams keep the one already running.
                if (!progressStarted) {
                    progressHandler.postDelayed(progressUpdater, 100);
                    progressStarted = true;
                }

                // Track lists are rebuilt on each first frame because every stream gets a new
                // player and trackSelector. Each entry keeps the group index, the group array and
                // the renderer index that selectTrack needs.
                MappingTrackSelector.MappedTrackInfo currentTrackInfo = seriesInfo.this.trackSelector.getCurrentMappedTrackInfo();
                subtitleTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();
                if (currentTrackInfo != null) {
                    try {

                        int rendererCount = currentTrackInfo.getRendererCount();
                        for (int i = 0; i < rendererCount; i++) {
                            TrackGroupArray groups = currentTrackInfo.getTrackGroups(i);
                            for (int j = 0; j < groups.length; j++) {
                                TrackGroup track = groups.get(j);
                                for (int k = 0; k < track.length; k++) {

                                    Format trackFormat = track.getFormat(k);
                                    // The renderer type comes from the player for renderer i,
                                    // whose index matches the mapped track info.
                                    int trackType = player.getRendererType(i);

                                    switch (trackType) {
                                        case 2: // video
                                            // Video entries are labelled by bitrate, for example
                                            // "2500000", or -1 when the format states none.
                                            videoTracks.add(new ExoTrackClass(j, groups, i, String.valueOf(trackFormat.bitrate)));
                                            break;
                                        case 1: // audio
                                            // Audio tracks without a language tag are left out.
                                            // Labels are display names, so "en" shows as "English"
                                            // in an English locale.
                                            if (trackFormat.language != null) {
                                                Locale locale = new Locale(trackFormat.language);
                                                audioTracks.add(new ExoTrackClass(j, groups, i, locale.getDisplayLanguage()));
                                            }
                                            break;
                                        case 3: // text
                                            // CEA-608 captions and text tracks with no language
                                            // are skipped.
                                            if (!trackFormat.sampleMimeType.equals("application/cea-608") && trackFormat.language != null) {
                                                Locale locale = new Locale(trackFormat.language);
                                                subtitleTracks.add(new ExoTrackClass(j, groups, i, locale.getDisplayLanguage()));
                                            }
                                            break;
                                    }
                                }
                            }
                        }

                        // The "disable" entry with -1 indices is put first only when at least one
                        // real subtitle exists.
                        if (subtitleTracks.size() > 0) {
                            subtitleTracks.add(0, new ExoTrackClass(-1, null, -1, "disable"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }

    /**
     * TMDB-style lookup of a TV title, by name or external id, through the api base url;
     * SeriesDetailsCallback handles the reply.
     */
    public static void searchSeries(seriesInfo seriesInfo, String name, String externalId) {
        PortalUtils.plainHttpClient = null;
        PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl)
                .create(StalkerApi.class)
                .getTmdbData("tv", name, externalId).enqueue(new SeriesDetailsCallback(seriesInfo));
    }

    /**
     * Requests one page of episodes for a VOD season. Cookies carry the url-encoded mac, a serial
     * built from it, language and the url-encoded time zone id, for example "Europe%2FBerlin". The
     * client base is the portal url with its last path segment cut out, so ".../server/load.php"
     * becomes ".../server/". EpisodesCallback receives the page and ids.
     */
    public static void fetchVodEpisodes(int page, seriesInfo seriesInfo, String vodSerieId, String cmdForHeaders, String idForHeaders) {
        try {
            SharedPreferences prefs = seriesInfo.prefs;

            String cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(prefs.getString("mac", ""), "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(prefs.getString("mac", "")) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            String authorization = "Authorization Bearer " + prefs.getString("token", "");
            String referer = "http://" + Uri.parse(prefs.getString("url", "")).getHost();
            String host = Uri.parse(prefs.getString("url", "")).getHost();

            PortalUtils.getPlainHttpClient(prefs.getString("url", "").replace(Uri.parse(prefs.getString("url", "")).getLastPathSegment(), "")).create(StalkerApi.class)
                    .getEpisodeLink(prefs.getString("url", "") + PortalUtils.vodOrderedListUrl, cmdForHeaders, idForHeaders, seriesInfo.vodDatum.categoryId, page, vodSerieId, cookies, authorization, referer, host)
                    .enqueue(new EpisodesCallback(page, seriesInfo, vodSerieId, cmdForHeaders, idForHeaders));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same lookup with type "movie" for a VOD entry; SeriesDetailsCallback2 receives the
     * external id used and the entry.
     */
    public static void searchMovie(seriesInfo seriesInfo, VodDatum vodDatum, String name, String externalId) {
        PortalUtils.plainHttpClient = null;
        PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl)
                .create(StalkerApi.class)
                .getTmdbData("movie", name, externalId)
                .enqueue(new SeriesDetailsCallback2(seriesInfo,externalId,vodDatum));
    }

    /**
     * Rebuilds the episode list for one season from episodesJson, looked up by the season number
     * as text. An episode with no info object, or one that prints as "[]", gets the series cover
     * and placeholder text; otherwise each present field is copied. A missing season key or any
     * parse error leaves an empty list and a toast.
     */
    public final void showSeason(Seasons season) {
        try {
            episodes.clear();
            JSONObject js = new JSONObject(episodesJson);
            JSONObject episodesObj = js.getJSONObject("episodes");
            if (episodesObj.has(String.valueOf(season.getSeasonNumber()))) {
                JSONArray episodesArr = episodesObj.getJSONArray(String.valueOf(season.getSeasonNumber()));
                for (int i = 0; i < episodesArr.length(); i++) {
                    Episodes episode = new Episodes();
                    episode.setSeason(season.getSeasonNumber());
                    episode.setId(episodesArr.getJSONObject(i).getString("id"));
                    episode.setTitle(episodesArr.getJSONObject(i).getString("title"));
                    episode.setEpisodeNum(episodesArr.getJSONObject(i).getInt("episode_num"));
                    episode.setContainer_extension(episodesArr.getJSONObject(i).getString("container_extension"));
                    if (!episodesArr.getJSONObject(i).has("info") || String.valueOf(episodesArr.getJSONObject(i).getJSONObject("info")).equalsIgnoreCase("[]")) {
                        episode.setDuration("N/A");
                        episode.setMovie_image(seriesData.getCover());
                        episode.setPlot("No Description Available");
                        episode.setReleaseDate("N/A");
                    } else {
                        if (episodesArr.getJSONObject(i).getJSONObject("info").has("duration")) {
                            episode.setDuration(episodesArr.getJSONObject(i).getJSONObject("info").getString("duration"));
                        }
                        if (episodesArr.getJSONObject(i).getJSONObject("info").has("movie_image")) {
                            episode.setMovie_image(episodesArr.getJSONObject(i).getJSONObject("info").getString("movie_image"));
                        }
                        if (episodesArr.getJSONObject(i).getJSONObject("info").has("plot")) {
                            episode.setPlot(episodesArr.getJSONObject(i).getJSONObject("info").getString("plot"));
                        }
                        if (episodesArr.getJSONObject(i).getJSONObject("info").has("releasedate")) {
                            episode.setReleaseDate(episodesArr.getJSONObject(i).getJSONObject("info").getString("releasedate"));
                        }
                    }
                    episodes.add(episode);
                    // The adapter is rebuilt after every added row; the last pass holds the full
                    // season.
                    episodesAdapter = new EpisodeAdapter(null, episodes, this);
                    episodesList.setAdapter(episodesAdapter);
                    episodesList.setVisibility(View.VISIBLE);
                }
                // With a TMDB id, loadEpisodeDetails fills in titles, plots, images and durations
                // for this season later. The rows above stay as they are until its reply arrives.
                if (seriesData.getTmdbId() != null) {
                    loadEpisodeDetails(Integer.parseInt(seriesData.getTmdbId()), season.getSeasonNumber());
                } else {
                    episodesAdapter = new EpisodeAdapter(null, episodes, this);
                    episodesList.setAdapter(episodesAdapter);
                    episodesList.setVisibility(View.VISIBLE);
                }
            } else {
                episodes.clear();
                episodesAdapter = new EpisodeAdapter(null, episodes, this);
                episodesList.setAdapter(episodesAdapter);
                episodesList.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Season Episodes Not Found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            episodes.clear();
            episodesAdapter = new EpisodeAdapter(null, episodes, this);
            episodesList.setAdapter(episodesAdapter);
            episodesList.setVisibility(View.VISIBLE);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Fetches TMDB-style details for a Stalker series, by external id or, when there is none, by
     * name. Portal text wins over the lookup for description and genres, the year comes only from
     * the portal, and the backdrop and title logo come only from the lookup. With seriesDatum set,
     * success, parse errors and network failure all end in loadEpisodes for position 0.
     */
    public final void loadSeriesDetails(SeriesDatum seriesDatum, String seriesName, String externalID) {
        PortalUtils.plainHttpClient = null;
        PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl)
                .create(StalkerApi.class)
                .getTmdbData("tv", seriesName, externalID)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            if ((response.body() != null && !response.body().isEmpty())) {
                                JSONObject res = new JSONObject(response.body());
                                JSONObject results = res.getJSONObject("details");
                                // The found id is kept only when the search was by name, so later
                                // episode lookups have an id to use.
                                if (results.has("id") && externalID.isEmpty()) {
                                    seriesInfo.this.seriesDatum.tmdb_id = String.valueOf(results.getInt("id"));
                                }
                                if (seriesDatum.description != null && !seriesDatum.description.isEmpty()) {
                                    descriptionText.setText(seriesDatum.getDescription());
                                } else {
                                    if (results.has("overview")) {
                                        descriptionText.setText(results.getString("overview"));
                                    }
                                }

                                if (seriesDatum.getYear() != null && !seriesDatum.getYear().isEmpty()) {
                                    releaseDateText.setText(seriesDatum.getYear());
                                }
                                if (seriesDatum.getGenresStr() != null && !seriesDatum.getGenresStr().isEmpty()) {
                                    genresText.setText(seriesDatum.getGenresStr());
                                } else {
                                    if (results.has("genres")) {
                                        ArrayList<String> gList = new ArrayList<>();
                                        JSONArray genres = results.getJSONArray("genres");
                                        for (int i = 0; i < genres.length(); i++) {
                                            gList.add(genres.getJSONObject(i).getString("name"));
                                        }
                                        // ["Drama", "Crime"] prints as "[Drama, Crime]", and
                                        // stripping the brackets leaves "Drama, Crime".
                                        genresText.setText(String.valueOf(gList).replace("[", "").replace("]", ""));
                                    }
                                }

                                if (results.has("backdrop_path")) {
                                    ((RequestBuilder) ((RequestBuilder) Glide.with(seriesInfo.this)
                                            .load(PortalUtils.tmdbImageBaseUrl + results.getString("backdrop_path"))
                                            .centerCrop())
                                            .dontAnimate())
                                            .into(backdropImage);
                                }

                                // The first logo with a non-empty file_path replaces the text
                                // title. If any step of images.logos is missing, the name is shown
                                // instead.
                                if (results.has("images")) {
                                    if (results.getJSONObject("images").has("logos")) {
                                        if (results.getJSONObject("images").getJSONArray("logos").length() > 0) {
                                            JSONObject json = results.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                                            if (json.has("file_path")) {
                                                if (!json.getString("file_path").isEmpty()) {
                                                    RequestBuilder<Drawable> logoRequest = (RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) Glide.with(seriesInfo.this)
                                                            .load(PortalUtils.tmdbImageBaseUrl + json.getString("file_path"))
                                                            .override(500, 200))
                                                            .diskCacheStrategy(DiskCacheStrategy.DATA);
                                                    logoRequest.into(new CustomTarget<Drawable>() {
                                                        @Override
                                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                            Drawable drawable = (Drawable) resource;
                                                            try {
                                                                // The logo is redrawn at exactly 500 x 200 px. A
                                                                // drawable that is not a BitmapDrawable makes the
                                                                // cast throw, and the logo is not shown.
                                                                Bitmap originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                                                                BitmapDrawable resizedDrawable = new BitmapDrawable(seriesInfo.this.getResources(), Bitmap.createScaledBitmap(originalBitmap, 500, 200, true));
                                                                movieNameText.setVisibility(View.GONE);
                                                                titleLogo.setVisibility(View.VISIBLE);
                                                                titleLogo.setImageDrawable(resizedDrawable);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadCleared(Drawable placeholder) {

                                                        }

                                                        @Override
                                                        public void onLoadFailed(Drawable errorDrawable) {
                                                            movieNameText.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                } else {
                                                    movieNameText.setVisibility(View.VISIBLE);
                                                    titleLogo.setVisibility(View.GONE);
                                                    movieNameText.setText(seriesDatum.getName());
                                                }
                                            } else {
                                                movieNameText.setVisibility(View.VISIBLE);
                                                titleLogo.setVisibility(View.GONE);
                                                movieNameText.setText(seriesDatum.getName());
                                            }
                                        } else {
                                            movieNameText.setVisibility(View.VISIBLE);
                                            titleLogo.setVisibility(View.GONE);
                                            movieNameText.setText(seriesDatum.getName());
                                        }
                                    } else {
                                        movieNameText.setVisibility(View.VISIBLE);
                                        titleLogo.setVisibility(View.GONE);
                                        movieNameText.setText(seriesDatum.getName());
                                    }
                                }
                            } else {
                                // An empty reply falls back to the portal's own fields and a
                                // placeholder backdrop.
                                if (seriesDatum != null) {
                                    if (seriesDatum.getDescription() != null && !seriesDatum.getDescription().isEmpty()) {
                                        descriptionText.setText(seriesDatum.getDescription());
                                    }
                                    if (seriesDatum.getYear() != null && !seriesDatum.getYear().isEmpty()) {
                                        releaseDateText.setText(seriesDatum.getYear());
                                    }
                                    if (seriesDatum.getGenresStr() != null && !seriesDatum.getGenresStr().isEmpty()) {
                                        genresText.setText(seriesDatum.getGenresStr());
                                    }
                                    Glide.with(seriesInfo.this).load(R.drawable.backdrop_placeholder).into(backdropImage);
                                }
                            }
                            loadEpisodes(seriesInfo.this, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                if (seriesDatum != null) {
                                    if (seriesDatum.getDescription() != null && !seriesDatum.getDescription().isEmpty()) {
                                        descriptionText.setText(seriesDatum.getDescription());
                                    }
                                    if (seriesDatum.getYear() != null && !seriesDatum.getYear().isEmpty()) {
                                        releaseDateText.setText(seriesDatum.getYear());
                                    }
                                    if (seriesDatum.getGenresStr() != null && !seriesDatum.getGenresStr().isEmpty()) {
                                        genresText.setText(seriesDatum.getGenresStr());
                                    }
                                    Glide.with(seriesInfo.this).load(R.drawable.backdrop_placeholder).into(backdropImage);
                                    // Rows may have been added before the error, so the list is
                                    // cleared before it is rebuilt.
                                    episodes.clear();
                                    loadEpisodes(seriesInfo.this, 0);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed request shows the portal's fields and still loads the first
                        // season.
                        if (seriesDatum != null) {
                            if (seriesDatum.getDescription() != null && !seriesDatum.getDescription().isEmpty()) {
                                descriptionText.setText(seriesDatum.getDescription());
                            }
                            if (seriesDatum.getYear() != null && !seriesDatum.getYear().isEmpty()) {
                                releaseDateText.setText(seriesDatum.getYear());
                            }
                            if (seriesDatum.getGenresStr() != null && !seriesDatum.getGenresStr().isEmpty()) {
                                genresText.setText(seriesDatum.getGenresStr());
                            }
                            Glide.with(seriesInfo.this).load(R.drawable.backdrop_placeholder).into(backdropImage);
                            loadEpisodes(seriesInfo.this, 0);
                        }
                    }
                });
    }

    /**
     * Overlays TMDB-style data for one season onto the rows already in episodes, matched by
     * position: the i-th returned episode updates the i-th row. Only non-empty fields replace
     * placeholders. Every outcome, including failure, ends with a fresh adapter over the current
     * rows.
     */
    public final void loadEpisodeDetails(int tmdb_id, int seasonNo) {
        try {
            // The season of the first row is noted now and compared when the reply arrives. If the
            // user switched seasons meanwhile, the stale reply is dropped. Example: a request for
            // season 2 followed by a tap on season 3 leaves rows saying 3, so the reply is
            // ignored.
            final String requestedSeason = episodes.isEmpty() ? "" : String.valueOf(episodes.get(0).getSeason());
            PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl)
                    .create(PortalApi.class).getSeasonEpisodes(tmdb_id, seasonNo)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (!requestedSeason.equals(seriesInfo.this.episodes.isEmpty() ? "" : String.valueOf(seriesInfo.this.episodes.get(0).getSeason()))) {
                                    return;
                                }
                                if (response.isSuccessful() && response.body() != null) {
                                    JSONObject res = new JSONObject(response.body());
                                    JSONObject results = res.getJSONObject("details");
                                    if (results.has("episodes")) {
                                        JSONArray episodes = results.getJSONArray("episodes");
                                        // More returned episodes than rows makes get(i) throw. The
                                        // catch then shows the rows as they stand, with a toast.
                                        for (int i = 0; i < episodes.length(); i++) {
                                            JSONObject episode = episodes.getJSONObject(i);
                                            if (episode.has("name") && !episode.getString("name").equalsIgnoreCase("")) {
                                                seriesInfo.this.episodes.get(i).setTitle(episode.getString("name"));
                                            }
                                            if (episode.has("air_date") && !episode.getString("air_date").equalsIgnoreCase("")) {
                                                seriesInfo.this.episodes.get(i).setReleaseDate(episode.getString("air_date"));
                                            }
                                            if (episode.has("overview") && !episode.getString("overview").equalsIgnoreCase("")) {
                                                seriesInfo.this.episodes.get(i).setPlot(episode.getString("overview"));
                                            }
                                            if (episode.has("still_path") && !episode.getString("still_path").equalsIgnoreCase("")) {
                                                seriesInfo.this.episodes.get(i).setMovie_image(PortalUtils.tmdbImageBaseUrl + episode.getString("still_path"));
                                                Log.e("episodes_cover", PortalUtils.tmdbImageBaseUrl + episode.getString("still_path"));
                                            }
                                            Log.e("runtime", String.valueOf(episode.opt("runtime")));
                                            // A runtime of 45 gives "45 Mins". A runtime of 135
                                            // gives 135 / 60 = 2 and 135 % 60 = 15, so "2h 15
                                            // min.". A JSON null or empty runtime is skipped.
                                            if (episode.has("runtime") && !episode.get("runtime").toString().equalsIgnoreCase("null") && !episode.get("runtime").equals("")) {
                                                if (episode.getInt("runtime") < 60) {
                                                    seriesInfo.this.episodes.get(i).setDuration(episode.getInt("runtime") + " Mins");
                                                } else {
                                                    int min = episode.getInt("runtime") % 60;
                                                    int hr = episode.getInt("runtime") / 60;
                                                    seriesInfo.this.episodes.get(i).setDuration(hr + "h " + min + " min.");
                                                }
                                            }
                                        }
                                        Log.e("episodes_size", String.valueOf(seriesInfo.this.episodes.size()));
                                        // Stalker adapters also receive the season data at
                                        // selectedSeason; other portals pass null.
                                        if (PortalUtils.isStalkerPortal(seriesInfo.this)) {
                                            seriesInfo.this.episodesAdapter = new EpisodeAdapter(seriesEpisodeData.js.data.get(selectedSeason), seriesInfo.this.episodes, seriesInfo.this);
                                            episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                                        } else {
                                            seriesInfo.this.episodesAdapter = new EpisodeAdapter(null, seriesInfo.this.episodes, seriesInfo.this);
                                            episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                                        }
                                        episodesList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (PortalUtils.isStalkerPortal(seriesInfo.this)) {
                                        seriesInfo.this.episodesAdapter = new EpisodeAdapter(seriesEpisodeData.js.data.get(selectedSeason), seriesInfo.this.episodes, seriesInfo.this);
                                        episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                                    } else {
                                        seriesInfo.this.episodesAdapter = new EpisodeAdapter(null, seriesInfo.this.episodes, seriesInfo.this);
                                        episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                                    }
                                    episodesList.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                if (PortalUtils.isStalkerPortal(seriesInfo.this)) {
                                    seriesInfo.this.episodesAdapter = new EpisodeAdapter(seriesEpisodeData.js.data.get(selectedSeason), seriesInfo.this.episodes, seriesInfo.this);
                                    episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                                } else {
                                    seriesInfo.this.episodesAdapter = new EpisodeAdapter(null, seriesInfo.this.episodes, seriesInfo.this);
                                    episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                                }
                                episodesList.setVisibility(View.VISIBLE);
                                Toast.makeText(seriesInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (PortalUtils.isStalkerPortal(seriesInfo.this)) {
                                seriesInfo.this.episodesAdapter = new EpisodeAdapter(seriesEpisodeData.js.data.get(selectedSeason), seriesInfo.this.episodes, seriesInfo.this);
                                episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                            } else {
                                seriesInfo.this.episodesAdapter = new EpisodeAdapter(null, seriesInfo.this.episodes, seriesInfo.this);
                                episodesList.setAdapter(seriesInfo.this.episodesAdapter);
                            }
                            episodesList.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception e) {
            // Reached when building the request fails; the rows are shown as they are.
            if (PortalUtils.isStalkerPortal(seriesInfo.this)) {
                seriesInfo.this.episodesAdapter = new EpisodeAdapter(seriesEpisodeData.js.data.get(selectedSeason), seriesInfo.this.episodes, seriesInfo.this);
                episodesList.setAdapter(seriesInfo.this.episodesAdapter);
            } else {
                seriesInfo.this.episodesAdapter = new EpisodeAdapter(null, seriesInfo.this.episodes, seriesInfo.this);
                episodesList.setAdapter(seriesInfo.this.episodesAdapter);
            }
            episodesList.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * Pages through the files of a Stalker VOD entry, adding each page to vodFiles and requesting
     * page + 1 until the count reaches total_items. Example: total_items 30 at 14 per page takes
     * pages 1, 2 and 3. Only when the first file is a season does it build the season strip and
     * metadata. An empty page or a failed call ends quietly.
     */
    public final void fetchVodFiles(int page) {
        try {
            String cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(prefs.getString("mac", ""), "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(prefs.getString("mac", "")) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            String authorization = "Authorization Bearer " + prefs.getString("token", "");
            String referer = "http://" + Uri.parse(prefs.getString("url", "")).getHost();
            String host = Uri.parse(prefs.getString("url", "")).getHost();
            // Uses the same headers and base url as fetchVodEpisodes, with "0" for both the cmd
            // and the id.
            PortalUtils.getPlainHttpClient(prefs.getString("url", "").replace(Uri.parse(prefs.getString("url", "")).getLastPathSegment(), "")).create(StalkerApi.class)
                    .getEpisodeLink(prefs.getString("url", "") + PortalUtils.vodOrderedListUrl, "0", "0", vodDatum.categoryId, page, vodDatum.getId(), cookies, authorization, referer, host)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                Log.e("vod_files_response", response.body());
                                JSONObject json = new JSONObject(response.body()).getJSONObject("js");
                                if (json == null) {
                                    return;
                                }
                                JSONArray data = json.getJSONArray("data");
                                if (data.length() < 1) {
                                    return;
                                }
                                for (int i = 0; i < data.length(); i++) {
                                    seriesInfo.this.vodFiles.add(VodFile.fromJSON("", data.getJSONObject(i), null));
                                }
                                // total_items arrives as text and is parsed. A non-numeric value
                                // throws, which is logged and ends the paging.
                                if (vodFiles.size() < Integer.parseInt(json.getString("total_items"))) {
                                    //has more items
                                    fetchVodFiles(page + 1);
                                } else {
                                    // Season files are numbered 1 onward by position with an
                                    // episode count of 0, because episodes are fetched only after
                                    // a season is tapped.
                                    if (vodFiles.size() > 0 && vodFiles.get(0).is_season) {
                                        for (int i = 0; i < vodFiles.size(); i++) {
                                            if (i == 0) {
                                                seriesInfo.this.seasons.add(new Seasons(vodFiles.get(i).name, i + 1, 0, true));
                                            } else {
                                                seriesInfo.this.seasons.add(new Seasons(vodFiles.get(i).name, i + 1, 0, false));
                                            }
                                        }
                                        SeasonsAdapter adapter = new SeasonsAdapter(seasons, seriesInfo.this);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                categoriesList.setAdapter(adapter);
                                            }
                                        }, 100);
                                        adapter.listener = new SeasonsAdapter.SeasonClickListener() {
                                            @Override
                                            public void onSeasonClick(int position) {
                                                selectedSeason = position;
                                                for (int i = 0; i < seasons.size(); i++) {
                                                    if (seasons.get(i).isSelected()) {
                                                        seasons.get(i).setSelected(false);
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                                seasons.get(position).setSelected(true);
                                                adapter.notifyDataSetChanged();
                                                episodes.clear();
                                                selectedVodFiles.clear();
                                                // Episodes for the tapped season are requested from
                                                // page 1 with that season file's id.
                                                fetchVodEpisodes(1, seriesInfo.this, vodDatum.getId(), vodFiles.get(selectedSeason).id, "0");
                                            }
                                        };
                                        movieNameText.setText(vodDatum.getName());
                                        // The season count is the number of files, for example "3
                                        // Seasons".
                                        durationText.setText(vodFiles.size() + " Seasons");
                                        descriptionText.setText(vodDatum.getDescription());
                                        releaseDateText.setText(vodDatum.getYear());
                                        ageText.setText(vodDatum.getAge());
                                        genresText.setText(vodDatum.getGenresStr());
                                        // The id normalization and the fallback to a name search
                                        // work as in onCreate, but go through searchMovie.
                                        if (vodDatum.getTmdbId() != null && !vodDatum.getTmdbId().toString().isEmpty()) {
                                            if (!vodDatum.tmdb_id.toString().endsWith(".0")) {
                                                vodDatum.tmdb_id = Integer.parseInt(vodDatum.tmdb_id.toString());
                                                searchMovie(seriesInfo.this, vodDatum, "", vodDatum.getTmdbId().toString());
                                            } else {
                                                vodDatum.tmdb_id = Integer.parseInt(vodDatum.tmdb_id.toString().replace(".0", ""));
                                                searchMovie(seriesInfo.this, vodDatum, "", vodDatum.getTmdbId().toString());
                                            }
                                        } else {
                                            searchMovie(seriesInfo.this, vodDatum, vodDatum.name, "");
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network reports both available and connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public final boolean isNetworkAvailable() {
        Context context = this.getApplicationContext();
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        boolean isConnected = netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
        return isConnected;
    }

    /**
     * Stops, detaches and releases the player, then nulls it. The null is what makes playStream
     * and the retry code build a new player. With no player the call does nothing.
     */
    public final void releasePlayer() {
        Log.e("exoplayer_null", String.valueOf(player != null));
        if (player != null) {
            player.stop();
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Calls LocaleHelper.setLocale with PortalUtils.password before the context reaches the
        // superclass, so it runs ahead of any resource lookup.
        LocaleHelper.setLocale(context, PortalUtils.password);
        super.attachBaseContext(context);
    }

    @Override
    public final void onDestroy() {
        // Releases playback, resets PortalUtils.playingEpisode, unregisters both receivers and
        // sets destroyed so that progressUpdater stops reposting.
        releasePlayer();
        PortalUtils.playingEpisode = "";
        LocalBroadcastManager.getInstance(this).unregisterReceiver(episodeInfoReceiver);
        unregisterReceiver(networkReceiver);
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On return with the inline player still visible, for example after PlayerActivity closes,
        // the preview is hidden and released and the info panel is shown again. The episode list
        // is then rebound.
        if (playerLayout != null && playerLayout.getVisibility() == View.VISIBLE) {
            playerLayout.setVisibility(View.GONE);
            releasePlayer();
            movieInfoLayout.setVisibility(View.VISIBLE);
        }
        if (episodesAdapter != null) {
            episodesAdapter.notifyDataSetChanged();
        }
    }


}
