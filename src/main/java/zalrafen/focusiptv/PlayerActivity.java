/*
 * Runs a full-screen ExoPlayer screen for one channel URL or one local file. onCreate wires the
 * views, gestures and buttons and starts playback, and onResume restarts it through startPlayback.
 * startPlayback rebuilds the player with initializePlayer and picks an HLS, DASH or progressive
 * source from the URL's last path segment. The player listener drives the buffering spinner, a
 * limited retry that switches source type, the once-per-session resume prompt and the track lists
 * that the audio and subtitle dialogs read. Positions past one minute are saved on exit under the
 * user or portal name plus the channel name, and offered back on the next start.
 */
package zalrafen.focusiptv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import app.callbacks.AcceptAllHostnameVerifier;
import app.callbacks.ChoiceAndResumeListener;
import app.callbacks.LenientHostnameVerifier;
import app.callbacks.PlayerWifiSettingsListener;
import app.callbacks.PlayerOptionSelectListener;
import app.callbacks.PlayerResizeApplyListener;
import app.callbacks.PlayerResizeSelectListener;
import app.callbacks.PlayerSpeedApplyListener;
import app.callbacks.PlayerSpeedSelectListener;
import app.callbacks.PlayerStateListener;
import app.callbacks.PlayerTrackApplyListener;
import app.callbacks.PlayerTrackSelectListener;
import app.callbacks.ResumeOnCancelListener;
import app.callbacks.TrackChoiceListener;
import app.callbacks.PlaybackResumeClickListener;
import app.callbacks.ResumeOnDismissListener;
import app.callbacks.TrackSelectListener;
import app.callbacks.PlayerCancelListener;
import app.callbacks.PlayerResumeClickListener;
import app.callbacks.PlayerDismissListener;


import okhttp3.OkHttpClient;

import app.db.RecentDb;
import app.db.RecentSearchStore;

import zalrafen.focusiptv.Model.ExoTrackClass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import app.portal.PortalUtils;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public class PlayerActivity extends Activity implements GestureDetector.OnGestureListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Static, so the last chosen source type is shared by every instance of this activity.
     * startPlayback sets it to "hlsvideo", "dashvideo" or "mpegvideo", and onPlayerError reads it
     * to pick the other source type for a retry.
     */
    public static String streamType = "videoextractor";
    /**
     * Both come from the launching intent. channelName also forms the second half of the key under
     * which resume positions are stored and looked up.
     */
    public String channelUrl, channelName;
    public TextView titleText, seekTimeText, timingText;
    public PlayerView playerView;
    public ExoPlayer player;
    public ImageView aspectRatioButton;
    public ImageView playbackSpeedButton;
    public ImageView playPauseButton, fullscreenButton, audioTrackButton, subtitleButton, rewindButton, forwardButton;
    public RelativeLayout controlsLayout;
    public ProgressBar loadingBar;
    public SeekBar seekBar;
    public Button brightnessLayout, volumeLayout;
    /**
     * brightnessLevel uses a 0..10 scale that setBrightness multiplies by 0.1. volumeLevel is the
     * music stream's volume index.
     */
    public int brightnessLevel, volumeLevel;
    /**
     * Checked positions passed to the audio and subtitle choice dialogs.
     */
    public int audioTrackIndex = 0, subtitleTrackIndex = 0;
    public GestureDetector gestureDetector;
    public DisplayMetrics displayMetrics;
    /**
     * Set by onScroll so that the click which can follow a swipe is swallowed by the video view's
     * click handler instead of toggling the controls; that handler clears it again.
     */
    public boolean suppressTap;
    public AudioManager audioManager;
    /**
     * Counts playback errors since the player last reached the ready state, where it is reset to
     * 0; onPlayerError compares it with MAX_RETRIES.
     */
    public int retryCount = 0;
    public boolean resumeChecked = false;
    /**
     * With the post-increment check, counts 0 and 1 pass, so at most two retries follow
     * consecutive errors before the third is ignored.
     */
    private static final int MAX_RETRIES = 2;
    public SharedPreferences preferences;
    public RecentSearchStore portalStore;
    public RecentDb userStore;
    /**
     * Set while playback is being torn down; the progress loop stops reposting itself once it sees
     * this, and onResume clears it.
     */
    public boolean released;
    /**
     * Seconds gathered from repeated forward or rewind taps, 10 per tap, applied as one seek by
     * forwardSeeker or rewindSeeker and then reset to 0.
     */
    public int seekOffset = 0;

    /**
     * Kept so networkReceiver can dismiss it and showNoNetworkDialog can avoid opening a second
     * copy.
     */
    public AlertDialog networkDialog;

    /**
     * Debounce for the seek buttons: each tap cancels the pending seek runnable and posts it again
     * one second later, so a burst of taps ends in one seek.
     */
    public Handler seekHandler = new Handler();

    /**
     * Applies the forward offset gathered from taps. Example: at 30 s with three taps (offset 30)
     * it seeks to 60000 ms. If the target lies past the duration, which includes an unknown
     * negative duration, no seek happens but the offset is still cleared.
     */
    public Runnable forwardSeeker = new Runnable() {
        @Override
        public void run() {
            try {
                seekTimeText.setText("");
                long currentPosition = player.getCurrentPosition();
                long seekToPosition = currentPosition + ((long) seekOffset * 1000);

                if (seekToPosition <= player.getDuration()) {
                    // Pausing around the seek and then setting play-when-ready means playback
                    // continues after the jump even if it was paused before the taps.
                    player.setPlayWhenReady(false);
                    player.seekTo(seekToPosition);
                    player.setPlayWhenReady(true);

                }

                seekOffset = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Mirror of forwardSeeker: subtracts the offset and seeks only when the target is not before
     * the start, so rewinding 30 s from 20 s is dropped.
     */
    public Runnable rewindSeeker = new Runnable() {
        @Override
        public void run() {
            try {
                seekTimeText.setText("");
                long currentPosition = player.getCurrentPosition();
                long seekToPosition = currentPosition - ((long) seekOffset * 1000);

                if (seekToPosition >= 0) {
                    player.setPlayWhenReady(false);
                    player.seekTo(seekToPosition);
                    player.setPlayWhenReady(true);
                }

                seekOffset = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };


    /**
     * Refreshes the time label and seek bar twice a second while a player exists. A negative
     * duration, as reported for streams of unknown length, is shown as 0.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override

        public void run() {

            try {

                if (player != null) {

                    long duration = player.getDuration();

                    long position = player.getCurrentPosition();

                    if (player.getDuration() < 0) {

                        duration = 0;

                    }

                    String currentTime = PortalUtils.formatDuration(position);
                    String totalDuration = PortalUtils.formatDuration(duration);
                    timingText.setText(currentTime + " / " + totalDuration);

                    try {

                        if (player.getCurrentPosition() != 0) {
                            player.getCurrentPosition();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }


                    // PortalUtils turns position and duration into the bar's percentage;
                    // onProgressChanged ignores these updates because they do not come from the
                    // user.
                    int progress = PortalUtils.calculateProgressPercent(position, duration);

                    seekBar.setProgress(progress);


                }

                // Keep updating until playback is released
                if (!released) {
                    // Reposting only while not released ends the loop after onPause or an exit;
                    // onPause also removes any pending post.
                    progressHandler.postDelayed(this, 500);
                }

            } catch (Exception e) {
                // Log error for debugging
                e.printStackTrace();
            }
        }
    };
    public Handler progressHandler = new Handler();
    public Handler hideHandler = new Handler();  // Handler to hide controls

    /**
     * Hides the controls and the seek bar. It is posted 5 s after a tap on the video, 3 s after
     * resuming with the play button and 500 ms after a seek-bar drag ends, and the play, pause,
     * seek and focus paths cancel it.
     */
    public Runnable hideControls = new Runnable() {

        @Override

        public void run() {

            if (controlsLayout.getVisibility() == View.VISIBLE) {
                // Hide the controls layout
                controlsLayout.setVisibility(View.GONE);
            }

            if (seekBar.getVisibility() == View.VISIBLE) {
                seekBar.setVisibility(View.GONE);
            }

        }

    };
    /**
     * Filled by loadTracks each time a first frame is rendered. They stay null until then, which
     * the audio and subtitle dialogs turn into a toast through their exception handlers.
     */
    public ArrayList<ExoTrackClass> subtitleTracks, audioTracks, videoTracks;
    public DefaultTrackSelector trackSelector;


    /**
     * Builds a fresh ExoPlayer with an adaptive track selector kept in trackSelector, a default
     * load control and extension renderers preferred. It then attaches the listener for the
     * spinner, retries, resume prompt and track lists. Callers release any previous player first
     * and attach the view only after preparing a source.
     */
    public final void initializePlayer() {
        // Resize mode 2 is AspectRatioFrameLayout's fixed-height mode, matching the "Fixed Height"
        // entry that the default aspectRatioIndex of 4 checks in the dialog.
        int mode = 2;
        AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(this, selectionFactory);

        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Prefers extension renderers over the platform decoders when both can handle a format.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        DefaultTrackSelector selector = trackSelector;
        // Each builder setter is guarded by a check that the player is not built yet
        playerBuilder.setTrackSelector(selector);
        playerBuilder.setLoadControl(loadControl);
        player = playerBuilder.build();
        playerView.setResizeMode(mode);



        player.addListener(new Player.Listener() {

            @Override

            public void onRenderedFirstFrame() {

                // resumeChecked is set at the end of this block and cleared again in onResume.
                // So the progress loop and the resume prompt start at most once per resumed
                // session.
                if (!resumeChecked) {

                    // Starts the progress loop 100 ms after the first frame; later runs repost
                    // themselves.
                    progressHandler.postDelayed(progressUpdater, 100);

                    // onResume sets firstStart back to true, so the saved-position check runs at
                    // most once per resumed session.
                    if (firstStart) {
                        firstStart = false;

                        AlertDialog.Builder builder;
                        // Non-portal accounts keep positions in userStore keyed by username plus
                        // channel name. Portal accounts use portalStore keyed by portal name plus
                        // channel name. These are the same keys saveProgressAndExit writes.
                        if (!PortalUtils.isStalkerPortal(PlayerActivity.this)) {

                            if (userStore.getRecentNames().contains(preferences.getString("username", "") + channelName)) {

                                String time = userStore.getRecentTime(preferences.getString("username", "") + channelName);
                                // The stored time is milliseconds written with String.valueOf; a
                                // non-numeric value would throw out of this callback.
                                int position = Integer.parseInt(time);

                                // The prompt is offered only when the saved position fits inside
                                // the current item. For live streams the duration is negative, so
                                // no prompt appears.
                                if (position <= player.getDuration()) {

                                    if (player != null) {
                                        // Playback stays paused while the dialog is up; the
                                        // dialog's listeners receive the saved position and decide
                                        // whether to seek and continue.
                                        player.setPlayWhenReady(false);
                                        builder = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                        builder.setTitle("Resume Playback");
                                        builder.setMessage("Do you want to resume from where you left?");
                                        builder.setPositiveButton("Yes", new ChoiceAndResumeListener(PlayerActivity.this, position));
                                        builder.setNegativeButton("No", new PlayerResumeClickListener(PlayerActivity.this));

                                        builder.setOnDismissListener(new PlayerDismissListener(PlayerActivity.this));

                                        builder.setOnCancelListener(new PlayerCancelListener(PlayerActivity.this)).show();

                                    }

                                }
                            }

                        } else {
                            // Same flow for portal accounts, using portalStore and localized
                            // dialog strings.
                            if (portalStore.getRecentNames().contains(preferences.getString("portalName", "") + channelName)) {
                                int position = Integer.parseInt(portalStore.getTime(preferences.getString("portalName", "") + channelName));
                                if (position <= player.getDuration()) {
                                    if (player != null) {
                                        player.setPlayWhenReady(false);
                                        builder = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                        builder.setTitle(getString(R.string.resume_playback_text));
                                        builder.setMessage(getString(R.string.resume_playback_msg));
                                        builder.setPositiveButton(getString(R.string.yes_text), new TrackChoiceListener(PlayerActivity.this, position));
                                        builder.setNegativeButton(getString(R.string.no_text), new PlaybackResumeClickListener(PlayerActivity.this));
                                        builder.setOnDismissListener(new ResumeOnDismissListener(PlayerActivity.this));
                                        builder.setOnCancelListener(new ResumeOnCancelListener(PlayerActivity.this)).show();
                                    }
                                }


                            }
                        }
                    }
                    resumeChecked = true;
                }

                // Runs on every first-frame callback, not only the first, so the track lists
                // follow whatever the current source maps.
                loadTracks(PlayerActivity.this, trackSelector.getCurrentMappedTrackInfo());



            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // ExoPlayer state 2 is STATE_BUFFERING and 3 is STATE_READY; the idle and ended
                // states leave the spinner as it was.
                switch (state) {
                    case 2:
                        loadingBar.setVisibility(View.VISIBLE);
                        break;


                    case 3:
                        retryCount = 0; // Reset retry on success
                        loadingBar.setVisibility(View.GONE);
                        break;

                }

            }


            @Override
            public void onPlayerError(PlaybackException error) {
                // The count is incremented before the comparison, even for portal accounts.
                // Retries alternate the source type: a failing "mpegvideo" is retried as HLS and a
                // failing "hlsvideo" as progressive, while any other type only shows a toast.
                // Example: a progressive error at count 0 retries as HLS, an error at count 1
                // retries as progressive, and an error at count 2 stops.
                if (retryCount++ < MAX_RETRIES && !PortalUtils.isStalkerPortal(PlayerActivity.this)) {
                    // Stream-specific retry with appropriate MediaSource creation
                    if (streamType.equals("mpegvideo")) {
                        String msg = channelUrl;
                        // Releasing and then rebuilding gives the retry a new player, listener and
                        // track selector for the new source.
                        releasePlayer();
                        if (player == null) {
                            initializePlayer();
                        }
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.hostnameVerifier(new TrustAllHostnames());
                        OkHttpClient client = clientBuilder.build();
                        Context applicationContext = getApplicationContext();
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        String networkCountryIso;
                        // The country code seeds the bandwidth meter's starting estimate; the
                        // mobile network's country is used when it is known, otherwise the default
                        // locale's country.
                        if (telephonyManager == null
                                || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                            networkCountryIso = Locale.getDefault().getCountry();
                        }
                        // Network type 0 gets a fixed starting estimate of 1,000,000 bits per
                        // second; other network types keep the country-based estimate.
                        HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
                        initialBitrates.put(0, 1000000L);
                        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).setInitialBitrateEstimate(networkCountryIso).setInitialBitrateEstimate(0, initialBitrates.get(0)).build();
                        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(PlayerActivity.this, bandwidthMeter, httpFactory);
                        // The new type is recorded before preparing, so a further error on this
                        // HLS source switches back to progressive.
                        streamType = "hlsvideo";

                        DefaultHlsExtractorFactory playlistParserFactory = new DefaultHlsExtractorFactory();
                        HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                        hlsFactory.setExtractorFactory(playlistParserFactory);
                        HlsMediaSource audioMediaSource4Audio = hlsFactory.createMediaSource(MediaItem.fromUri(Uri.parse(msg)));

                        // prepare with a MediaSource both sets and prepares the source;
                        // play-when-ready then starts output as soon as enough is buffered.
                        player.prepare(audioMediaSource4Audio);
                        playerView.setPlayer(player);
                        player.setPlayWhenReady(true);
                    } else if (streamType.equals("hlsvideo")) {
                        String msg = channelUrl;
                        releasePlayer();
                        if (player == null) {
                            initializePlayer();
                        }
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.hostnameVerifier(new TrustAllHostnames());
                        OkHttpClient client = clientBuilder.build();
                        Context applicationContext = getApplicationContext();
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        String networkCountryIso;
                        if (telephonyManager == null
                                || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                            networkCountryIso = Locale.getDefault().getCountry();
                        }
                        HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
                        initialBitrates.put(0, 1000000L);
                        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).setInitialBitrateEstimate(networkCountryIso).setInitialBitrateEstimate(0, initialBitrates.get(0)).build();
                        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(PlayerActivity.this, bandwidthMeter, httpFactory);
                        // Records progressive as the current type, so a further error switches
                        // back to HLS.
                        streamType = "mpegvideo";

                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        ProgressiveMediaExtractor.Factory extractorSupplier = playerId -> new BundledExtractorsAdapter(extractorsFactory);
                        Object drmLock = new Object();
                        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(msg));
                        MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                        DrmSessionManager drmManager;
                        // Chooses the DRM session manager that the progressive source will use:
                        // one built from the item's DRM configuration on API 18 and up, otherwise
                        // DRM_UNSUPPORTED.
                        if (drmConfiguration != null && Util.SDK_INT >= 18) {
                            synchronized (drmLock) {
                                drmManager = null;
                                if (!Util.areEqual(drmConfiguration, null)) {
                                    drmManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                                }
                            }
                        } else {
                            drmManager = DrmSessionManager.DRM_UNSUPPORTED;
                        }
                        DrmSessionManager retryDrmManager = drmManager;
                        // The last argument is the continue-loading check interval of 1048576
                        // bytes, 1 MiB.
                        MediaSource audioMediaSource4Audio = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorSupplier, item -> retryDrmManager, loadErrorPolicy, 1048576).createMediaSource(mediaItem);
                        player.prepare(audioMediaSource4Audio);
                        playerView.setPlayer(player);
                        player.setPlayWhenReady(true);

                    } else {
                        Toast.makeText(PlayerActivity.this, "Streamxxxx Error...", Toast.LENGTH_SHORT).show();
                    }
                }
            }



        });

    }

    /**
     * Replaces any current player with a new one and plays msg. Any exception along the way is
     * logged and swallowed, so a malformed URL leaves playback not started instead of crashing the
     * activity.
     */
    public final void startPlayback(String msg) {
        try {
            releasePlayer();
            if (player == null) {
                initializePlayer();
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.hostnameVerifier(new TrustAllHostnames());
            OkHttpClient client = clientBuilder.build();
            Context applicationContext = getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso;
            if (telephonyManager == null || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                networkCountryIso = Locale.getDefault().getCountry();
            }
            HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
            initialBitrates.put(0, 1000000L);
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).setInitialBitrateEstimate(networkCountryIso).setInitialBitrateEstimate(0, initialBitrates.get(0)).build();
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpFactory);

            MediaSource audioMediaSource4Audio;

            // Uri returns null when the URL has no path segment. Such a URL is then treated
            // like one with no extension.
            String audioLastPathSegment = Uri.parse(msg).getLastPathSegment();
            if (audioLastPathSegment == null) audioLastPathSegment = "";




            // Matching is by substring in either case. A last segment such as "index.m3u8" gives
            // HLS, "manifest.mpd" gives DASH, and "movie.mkv" or an empty segment falls through to
            // progressive extraction.
            if (audioLastPathSegment.contains("m3u8") | audioLastPathSegment.contains("m3u")
                    | audioLastPathSegment.contains("M3U8") | audioLastPathSegment.contains("M3U")) {
                streamType = "hlsvideo";
                DefaultHlsExtractorFactory playlistParserFactory = new DefaultHlsExtractorFactory();
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                hlsFactory.setExtractorFactory(playlistParserFactory);
                audioMediaSource4Audio = hlsFactory.createMediaSource(MediaItem.fromUri(Uri.parse(msg)));

            } else if (audioLastPathSegment.contains("mpd") | audioLastPathSegment.contains("MPD")) {
                streamType = "dashvideo";
                audioMediaSource4Audio = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(msg)));

            } else {
                streamType = "mpegvideo";
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ProgressiveMediaExtractor.Factory extractorSupplier = playerId -> new BundledExtractorsAdapter(extractorsFactory);
                Object drmLock = new Object();
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(msg));
                MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                DrmSessionManager drmManager;
                if (drmConfiguration != null && Util.SDK_INT >= 18) {
                    synchronized (drmLock) {
                        DrmSessionManager drmSessionManager = null;
                        if (!Util.areEqual(drmConfiguration, null)) {
                            drmSessionManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                        }
                        drmManager = drmSessionManager;
                    }
                } else {
                    drmManager = DrmSessionManager.DRM_UNSUPPORTED;
                }
                audioMediaSource4Audio = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorSupplier, item -> drmManager, loadErrorPolicy, 1048576).createMediaSource(mediaItem);

            }


            // The view is attached after the source is prepared, and playback starts on its own
            // once the player is ready.
            player.prepare(audioMediaSource4Audio);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            Log.e("exp", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Negative values are the focus-loss variants, which pause playback and keep the controls
        // on screen by cancelling the hide timer. Positive values resume whenever the player is
        // not playing.
        if (focusChange <= 0) {
            //focus loss
            if (player != null && player.isPlaying()) {
                player.setPlayWhenReady(false);
                playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                seekBar.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                hideHandler.removeCallbacks(hideControls);
            }
        } else {
            // focus gain
            if (player != null && !player.isPlaying()) {
                player.setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                seekBar.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                hideHandler.removeCallbacks(hideControls);
            }
        }
    }

    /**
     * Applies a track choice to one renderer through the shared trackSelector. A groupIndex of -1
     * removes any override so the selector's own choice returns. Any other index forces track 0 of
     * that group.
     */
    public static void selectTrack(PlayerActivity activity, int groupIndex, TrackGroupArray trackGroups, int rendererIndex) {
        DefaultTrackSelector selector;
        DefaultTrackSelector.Parameters.Builder parametersBuilder;

        if (groupIndex == -1) {
            // The "disable" entry has no track group
            selector = activity.trackSelector;
            parametersBuilder = selector.buildUponParameters();
            parametersBuilder.clearSelectionOverrides(rendererIndex);
        } else {

            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(groupIndex, 0);
            selector = activity.trackSelector;
            parametersBuilder = selector.buildUponParameters();
            parametersBuilder.setSelectionOverride(rendererIndex, trackGroups, override);
        }

        selector.setParameters(parametersBuilder);
    }

    /**
     * Both label arrays are rebuilt from the track lists each time the matching dialog opens.
     */
    public String[] subtitleLabels = new String[0];
    public String[] audioLabels = new String[0];
    /**
     * Entries of the speed dialog; playbackSpeedIndex marks the checked one, and the dialog's
     * listeners decide which rate each entry sets.
     */
    public String[] playbackSpeeds = {"Normal", "Medium", "High"};
    /**
     * Entries of the aspect ratio dialog, checked by aspectRatioIndex.
     */
    public String[] aspectRatioModes = {"Fit to Screen", "Fill the Screen", "Zoom the Screen", "Fixed Width", "Fixed Height"};
    public int playbackSpeedIndex = 0;

    /**
     * Rebuilds the three track lists by walking every renderer, group and track of the mapped
     * info. Audio and text entries get the display name of their language; video entries get their
     * bitrate in bits per second, which is -1 when unknown. A null mappedTracks leaves all three
     * lists empty, and an exception midway leaves them partly filled.
     */
    public static void loadTracks(PlayerActivity activity, MappingTrackSelector.MappedTrackInfo mappedTracks) {

        activity.subtitleTracks = new ArrayList<>();
        activity.audioTracks = new ArrayList<>();
        activity.videoTracks = new ArrayList<>();

        if (mappedTracks != null) {
            try {
                for (int renderer = 0; renderer < mappedTracks.getRendererCount(); renderer++) {

                    TrackGroupArray trackGroups = mappedTracks.getTrackGroups(renderer);

                    for (int group = 0; group < trackGroups.length; group++) {

                        TrackGroup trackGroup = trackGroups.get(group);

                        for (int track = 0; track < trackGroup.length; track++) {

                            Format trackFormat = trackGroup.getFormat(track);

                            // Renderer types: 1 audio, 2 video, 3 text
                            switch (activity.player.getRendererType(renderer)) {
                                case 1:
                                    // continue inside the switch moves the loop on to the next
                                    // track, so audio tracks without a language get no entry.
                                    if (trackFormat.language == null) continue;
                                    activity.audioTracks.add(new ExoTrackClass(group, trackGroups, renderer, new Locale(trackFormat.language).getDisplayLanguage()));
                                    break;
                                case 3:
                                    // CEA-608 closed captions and text tracks without a language
                                    // get no entry.
                                    if (trackFormat.sampleMimeType.equals("application/cea-608") || trackFormat.language == null)
                                        continue;
                                    activity.subtitleTracks.add(new ExoTrackClass(group, trackGroups, renderer, new Locale(trackFormat.language).getDisplayLanguage()));
                                    break;
                                case 2:
                                    // Each video format gets its own entry, so an adaptive group
                                    // adds several entries that share one group index.
                                    activity.videoTracks.add(new ExoTrackClass(group, trackGroups, renderer, String.valueOf(trackFormat.bitrate)));
                                    break;
                                default:
                            }
                        }
                    }
                }
                if (activity.subtitleTracks.size() > 0) {
                    // The "disable" entry sits at index 0 with group -1, which selectTrack treats
                    // as clearing the override; real subtitle tracks start at index 1.
                    activity.subtitleTracks.add(0, new ExoTrackClass(-1, null, -1, "disable"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Order matters here: playerView and the other views are looked up before startPlayback runs,
     * because initializePlayer sets the resize mode on playerView and the listeners touch the
     * other views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.player_layout);



        // Get the preferences
        preferences = PortalUtils.getPreferences(PlayerActivity.this);
        portalStore = new RecentSearchStore(this);
        userStore = new RecentDb(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Requests lasting focus on the music stream; focus changes come back through
        // onAudioFocusChange, and onDestroy abandons the focus.
        audioManager.requestAudioFocus(PlayerActivity.this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        volumeLayout = findViewById(R.id.volume_layout);
        playbackSpeedButton = findViewById(R.id.exo_playback_speed);

        brightnessLayout = findViewById(R.id.brightness_layout);
        // The activity itself is the gesture listener, and only onScroll does any work.
        gestureDetector = new GestureDetector(this, this);
        displayMetrics = new DisplayMetrics();
        aspectRatioButton = findViewById(R.id.aspect_ratio);
        seekTimeText=findViewById(R.id.seek_time);
        forwardButton = findViewById(R.id.forward_btn);
        rewindButton = findViewById(R.id.rewind_btn);

        playbackSpeedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(getString(R.string.choose_playback_speed_text));
                builder.setSingleChoiceItems(playbackSpeeds, playbackSpeedIndex, new PlayerSpeedSelectListener(PlayerActivity.this));

                // Add "Apply" button
                builder.setPositiveButton(getResources().getString(R.string.ok_text), new PlayerSpeedApplyListener(PlayerActivity.this));

                // Show the dialog
                builder.create().show();

            }
        });

        // Set click listeners

        forwardButton.setOnClickListener(new View.OnClickListener() {


            @Override

            public void onClick(View v) {

                // A pending rewind is applied first, so taps in the two directions never share one
                // offset. Example: two forward taps show "+20s", and one second after the last tap
                // forwardSeeker jumps 20 s ahead.
                if (seekTimeText.getText().toString().startsWith("-")) {
                    seekHandler.removeCallbacks(rewindSeeker);
                    rewindSeeker.run();
                }
                seekOffset += 10;
                seekTimeText.setText("+" + seekOffset + "s");
                seekHandler.removeCallbacks(forwardSeeker);
                seekHandler.postDelayed(forwardSeeker, 1000);


            }
        });

        rewindButton.setOnClickListener(new View.OnClickListener() {


            @Override

            public void onClick(View v) {

                // A pending forward seek is run first, so seekOffset here counts rewind taps only.
                if (seekTimeText.getText().toString().startsWith("+")) {
                    seekHandler.removeCallbacks(forwardSeeker);
                    forwardSeeker.run();
                }
                seekOffset += 10;
                seekTimeText.setText("-" + seekOffset + "s");




                seekHandler.removeCallbacks(rewindSeeker);
                seekHandler.postDelayed(rewindSeeker, 1000);


                }
        });

        forwardButton.setVisibility(View.VISIBLE);
        rewindButton.setVisibility(View.VISIBLE);

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);



        seekBar = findViewById(R.id.player_seekbar);

        // Set the SeekBar listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {

                    // Dragging pauses playback and keeps the controls up; onStopTrackingTouch
                    // resumes playback.
                    if (player.isPlaying()) {
                        player.setPlayWhenReady(false);
                        hideHandler.removeCallbacks(hideControls);

                    }
                    // Calculate the desired seek position based on the progress
                    long duration = player.getDuration();
                    // Maps the bar's 0..100 onto whole seconds of the duration using progress + 1.
                    // Example: progress 49 on a 120000 ms item gives 0.5 × 120 = 60, so the seek
                    // goes to 60000 ms, and progress 99 lands at the end.
                    int seek = ((int) (((seekBar.getProgress() + 1) / 100.0) * ((long) ((int) (duration / 1000)))) * 1000);

                    player.seekTo(seek);
                    duration = player.getDuration();
                    long position = player.getCurrentPosition();
                    String currentTime = PortalUtils.formatDuration(position);
                    String totalDuration = PortalUtils.formatDuration(duration);
                    timingText.setText(currentTime + " / " + totalDuration);

                }

            }

            @Override

            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Because of the +1 above, progress 0 would land one percent in, so releasing the
                // bar at 0 seeks back to the very start.
                if (seekBar.getProgress() == 0) {
                    player.seekTo(0);
                }

                player.setPlayWhenReady(true);
                hideHandler.postDelayed(hideControls, 500);

            }

        });

        timingText = findViewById(R.id.timing);

        controlsLayout = findViewById(R.id.player_controls_layout);
        playerView = findViewById(R.id.video_view);


        // Every touch goes through the gesture detector for the brightness and volume swipes.
        // Returning false lets the view still deliver clicks. Lifting the finger hides the level
        // badges shown during a swipe.
        playerView.setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                gestureDetector.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    volumeLayout.setVisibility(View.GONE);
                    brightnessLayout.setVisibility(View.GONE);

                }

                return false;

            }

        });


        playPauseButton = findViewById(R.id.play_pause_btn);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        loadingBar = findViewById(R.id.pb);
        audioTrackButton = findViewById(R.id.audio_track);
        subtitleButton = findViewById(R.id.subtitle_track);
        titleText = findViewById(R.id.name);


        // A tap shows the controls and seek bar and restarts a 5 s hide timer. The play/pause icon
        // is set to match whether the player is currently playing.
        playerView.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {


                if (suppressTap) {

                    suppressTap = false;

                    return;

                }
                if (player != null && player.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    seekBar.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);

                    // Cancel the previous hide runnable and start a new one
                    hideHandler.removeCallbacks(hideControls);
                    hideHandler.postDelayed(hideControls, 5000);  // Hide after 5 seconds



                } else if (player != null && !player.isPlaying()) {


                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    controlsLayout.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);

                    // Cancel the previous hide runnable and start a new one
                    hideHandler.removeCallbacks(hideControls);
                    hideHandler.postDelayed(hideControls, 5000);  // Hide after 5 seconds

                }

            }

        });


        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing keeps the controls up by cancelling the hide timer; resuming hides them
                // again after 3 s.
                if (player != null && player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    hideHandler.removeCallbacks(hideControls);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    controlsLayout.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                } else if (player != null && !player.isPlaying()) {
                    player.setPlayWhenReady(true);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    controlsLayout.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    hideHandler.removeCallbacks(hideControls);
                    hideHandler.postDelayed(hideControls, 3000);
                }
            }

        });


        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Items with a known positive length save their position before closing; live
                // streams of unknown length just finish.
                if (player.getDuration() > 0) {
                    saveProgressAndExit();
                } else {
                    finish();
                }

            }

        });

        audioTrackButton.setOnClickListener(new View.OnClickListener() {


            @Override

            public void onClick(View v) {
                try {
                    // Before the first frame audioTracks is null, so this throws and the handler
                    // shows the toast; an empty list instead opens a dialog with no entries.
                    audioLabels = new String[audioTracks.size()];

                    for (int i = 0; i < audioTracks.size(); i++)

                        audioLabels[i] = audioTracks.get(i).getLabel();


                    AlertDialog.Builder

                            builder = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

                    builder.setTitle(getString(R.string.choose_audio_track_text));

                    builder.setSingleChoiceItems(audioLabels, audioTrackIndex, (new PlayerTrackSelectListener(PlayerActivity.this)));

                    builder.setPositiveButton(getResources().getString(R.string.ok_text), (new PlayerTrackApplyListener(PlayerActivity.this)));
                    builder.create().show();
                } catch (Exception e) {
                    Toast.makeText(PlayerActivity.this, "No Audio Tracks Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

        });

        subtitleButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                try {
                    subtitleLabels = new String[subtitleTracks.size()];

                    for (int i = 0; i < subtitleTracks.size(); i++)
                        subtitleLabels[i] = subtitleTracks.get(i).getLabel();

                    // Whenever any subtitle exists, the checked entry is forced to 1, the first
                    // real track after "disable", whatever was chosen before.
                    if (subtitleLabels.length > 0) subtitleTrackIndex = 1;

                    AlertDialog.Builder builder = new AlertDialog.Builder(

                            PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).

                            setTitle(getString(R.string.choose_subtitle_track_text)).
                            setSingleChoiceItems(subtitleLabels, subtitleTrackIndex, new PlayerOptionSelectListener(PlayerActivity.this));

                    builder.setPositiveButton(getResources().getString(R.string.ok_text), new TrackSelectListener(PlayerActivity.this));
                    builder.create().show();
                } catch (Exception e) {
                    Toast.makeText(PlayerActivity.this, "No Subtitles Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        });

        aspectRatioButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                try {

                    showAspectRatioDialog(PlayerActivity.this);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        });
        // Extras from the launching intent; is_local_media marks channel_url as a file path
        // instead of a network URL.
        channelUrl = getIntent().getStringExtra("channel_url");

        channelName = getIntent().getStringExtra("channel_name");

        boolean isLocal = getIntent().getBooleanExtra("is_local_media", false);

        if (!isLocal) {
            startPlayback(channelUrl);
        } else {
            // Local files get a player built here rather than through initializePlayer, reading a
            // file URI through a plain DefaultDataSource. PlayerStateListener is attached instead
            // of the network listener with its retries and resume prompt.
            String channelUrl = this.channelUrl;
            String localUrl = String.valueOf(Uri.fromFile(new File(channelUrl)));
            AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(this, selectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
            DefaultTrackSelector selector = trackSelector;
            playerBuilder.setTrackSelector(selector);
            playerBuilder.setLoadControl(loadControl);
            player = playerBuilder.build();
            playerView.setPlayer(player);
            // Uses the same fixed-height resize mode as initializePlayer.
            playerView.setResizeMode(2);

            // Setting play-when-ready before prepare makes the file start as soon as it is ready.
            player.setPlayWhenReady(true);
            Uri uri = Uri.parse(localUrl);
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveMediaExtractor.Factory extractorSupplier = playerId -> new BundledExtractorsAdapter(extractorsFactory);
            Object drmLock = new Object();
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            MediaItem mediaItem = MediaItem.fromUri(uri);
            MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
            DrmSessionManager drmManager;
            if (drmConfiguration != null && Util.SDK_INT >= 18) {
                synchronized (drmLock) {
                    DrmSessionManager drmSessionManager = null;
                    if (!Util.areEqual(drmConfiguration, null)) {
                        drmSessionManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                    }
                    drmManager = drmSessionManager;
                }
            } else {
                drmManager = DrmSessionManager.DRM_UNSUPPORTED;
            }
            MediaSource audioMediaSource4Audio = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorSupplier, item -> drmManager, loadErrorPolicy, 1048576).createMediaSource(mediaItem);
            player.prepare(audioMediaSource4Audio);
            player.addListener(new PlayerStateListener(PlayerActivity.this));

        }
        titleText.setText(channelName);
        // Wi-Fi state, Wi-Fi network and connectivity broadcasts all go to networkReceiver, which
        // stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkReceiver, intentFilter);

    }

    /**
     * Opens the aspect ratio choice with aspectRatioIndex checked; the resize listeners receive
     * the activity to read and apply the choice.
     */
    public static void showAspectRatioDialog(PlayerActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getString(R.string.choose_aspect_ratio));
        builder.setSingleChoiceItems(activity.aspectRatioModes, activity.aspectRatioIndex, new PlayerResizeSelectListener(activity));
        builder.setPositiveButton(activity.getResources().getString(R.string.ok_text), new PlayerResizeApplyListener(activity));
        builder.create().show();
    }

    /**
     * The default 4 points at "Fixed Height" in aspectRatioModes.
     */
    public int aspectRatioIndex = 4;

    /**
     * Checks the connection on each broadcast. When it is connected, an open no-network dialog is
     * dismissed. Otherwise the dialog is shown, and showNoNetworkDialog keeps it to one copy.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            if (isNetworkAvailable()) {

                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();

                }

            }

            if (!isNetworkAvailable()) showNoNetworkDialog(PlayerActivity.this);

        }

    };

    /**
     * Reports a connection only when an active network exists and is both available and connected;
     * having no active network counts as offline.
     */
    public final boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {

            return true;

        } else {

            return false;

        }

    }

    /**
     * The dialog cannot be cancelled, so it stays until the user picks exit or network settings,
     * or the receiver dismisses it when the connection returns. Failures while centering or
     * showing it are logged and ignored.
     */
    private void showNoNetworkDialog(PlayerActivity activity) {

        try {


            // return if already showing
            if (networkDialog != null && networkDialog.isShowing()) {
                return;
            } else {


                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(activity.getString(R.string.no_network_text));
                builder.setMessage(activity.getString(R.string.active_connection_required_text));
                builder.setPositiveButton(activity.getString(R.string.exit_text), new CloseAppListener());
                builder.setNegativeButton(activity.getString(R.string.network_settings_text), new PlayerWifiSettingsListener(activity));
                builder.setCancelable(false);


                networkDialog = builder.create();


                // The title feature is removed before show, since window features must be
                // requested before the dialog's content is created.
                networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    networkDialog.getWindow().setGravity(Gravity.CENTER);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (networkDialog != null) networkDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Stops and releases the player, detaches it from the view and nulls the field, which tells
     * startPlayback and the retry path to build a new one. With a null player it does nothing, so
     * calls from onPause followed by onDestroy do not conflict.
     */
    public final void releasePlayer() {

        if (player != null) {

            player.stop();

            playerView.setPlayer(null);

            player.release();

            player = null;

        }

    }


    /**
     * Stores the playback position for a later resume and then finishes the activity even if
     * saving throws. released is set first so the progress loop stops reposting.
     */
    public final void saveProgressAndExit() {
        // Save the current position as the last played position
        try {

            released = true;
            String key;
            if (!PortalUtils.isStalkerPortal(PlayerActivity.this)) {
                key = preferences.getString("username", "") + channelName;
            } else {
                key = preferences.getString("portalName", "") + channelName;
            }
            long currentPosition = player.getCurrentPosition();

            // Positions are stored only for items with a non-negative duration and only past the
            // first minute. Example: leaving at 45000 ms stores nothing. Leaving at 90000 ms
            // updates an existing key's time to "90000", or adds a new record with the position
            // and the total duration.
            if (player.getDuration() >= 0) {

                if (PortalUtils.isStalkerPortal(PlayerActivity.this)) {
                    if (portalStore.getRecentNames().contains(key)) {
                        if (currentPosition > 60000) {
                            portalStore.updateTime(key, String.valueOf(currentPosition));
                        }
                    } else {
                        if (currentPosition > 60000) {
                            portalStore.saveRecent(key, String.valueOf(currentPosition), String.valueOf(player.getDuration()));
                        }
                    }


                } else {
                    if (userStore.getRecentNames().contains(key)) {
                        if (currentPosition > 60000) {
                            userStore.updateRecentTime(key, String.valueOf(currentPosition));
                        }
                    } else {
                        if (currentPosition > 60000) {
                            userStore.addRecent(key, String.valueOf(currentPosition), String.valueOf(player.getDuration()));
                        }


                    }


                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();

    }

    /**
     * Levels 0..10 map to window brightness 0.0..1.0 in steps of 0.1, which overrides the system
     * level for this window only; the badge shows the raw level.
     */
    public final void setBrightness(int value) {

        try {

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            layoutParams.screenBrightness = value * 0.1f;

            getWindow().setAttributes(layoutParams);

            brightnessLayout.setText(String.valueOf(value));

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override

    public final void onBackPressed() {

        try {

            // Follows the same rule as the close button: items of known length save and exit,
            // others go back normally.
            if (player.getDuration() > 0) {

                saveProgressAndExit();

            } else {

                super.onBackPressed();

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override

    public final void onDestroy() {

        // Undoes onCreate's setup: the receiver registered there is removed, the player is
        // released and audio focus is given back.
        super.onDestroy();

        unregisterReceiver(networkReceiver);

        releasePlayer();

        released = true;
        audioManager.abandonAudioFocus(this);

    }

    @Override

    public final boolean onDown(MotionEvent e) {

        return false;

    }

    @Override

    public final void onShowPress(MotionEvent e) {

    }

    @Override

    public final boolean onSingleTapUp(MotionEvent e) {

        return false;

    }

    @Override

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // The halves are measured on the whole system display width rather than on the view's
        // width.
        int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        suppressTap = true;

        // Only mostly vertical scrolls change anything; horizontal ones just set suppressTap.
        if (Math.abs(distanceX) < Math.abs(distanceY)) {

            // Left half controls brightness, right half controls volume
            if (e1.getX() < displayWidth / 2) {

                brightnessLayout.setVisibility(View.VISIBLE);

                volumeLayout.setVisibility(View.GONE);

                // A negative window brightness means the window still follows the system setting,
                // so the level is seeded from the system's 0..255 value. Example: 128 / 25.5
                // rounds to 5.
                if (getWindow().getAttributes().screenBrightness < 0) {
                    brightnessLevel = Math.round(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) / 25.5f);
                }

                // distanceY is the previous minus the current finger position, so moving up is
                // positive and raises the level by one per scroll event.
                brightnessLevel = distanceY > 0 ? brightnessLevel + 1 : brightnessLevel - 1;

                // Levels outside 0..10 are not applied but are kept, so a level pushed to 11 has
                // to come back down before the next change shows.
                if (brightnessLevel >= 0 && brightnessLevel <= 10) {

                    setBrightness(brightnessLevel);

                }

            } else {

                brightnessLayout.setVisibility(View.GONE);

                volumeLayout.setVisibility(View.VISIBLE);

                // The volume is read from the system on every event, so changes made with the
                // hardware keys are picked up. The new value is applied only within 0..max, and
                // flag 0 shows no system volume panel.
                volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeLevel = distanceY > 0 ? volumeLevel + 1 : volumeLevel - 1;

                if (volumeLevel >= 0 && volumeLevel <= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);

                    volumeLayout.setText(String.valueOf(volumeLevel));

                }

            }

        }

        return false;

    }

    @Override

    public final void onLongPress(MotionEvent e) {


    }

    @Override

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;

    }

    @Override

    public final void onPause() {

        // Tears down playback and the progress loop; onResume rebuilds both from channelUrl.
        super.onPause();

        releasePlayer();

        released = true;
        progressHandler.removeCallbacks(progressUpdater);

    }

    /**
     * Cleared once the saved position has been checked on the first frame; onResume sets it again.
     */
    public boolean firstStart = true;

    @Override

    public final void onResume() {

        super.onResume();

        try {

            // Resetting these three flags before startPlayback lets the next first frame restart
            // the progress loop and check for a saved position again.
            firstStart = true;
            released = false;
            resumeChecked = false;

            startPlayback(channelUrl);

            // Reapplies the level chosen by swiping after the player is rebuilt; a level of 0 is
            // treated as none chosen.
            if (brightnessLevel != 0) setBrightness(brightnessLevel);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
