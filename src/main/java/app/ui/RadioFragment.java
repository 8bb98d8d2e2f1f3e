/*
 * Plays radio streams with an ExoPlayer and shows the elapsed time. Stream links arrive as local
 * broadcasts with the action radio_stream_link, and each broadcast sets the channel name and calls
 * playStream. playStream discards the current player, builds a fresh one and picks an HLS, DASH or
 * progressive source based on the link's last path segment. When the player becomes ready,
 * positionUpdater rewrites the elapsed time every second until paused is set on teardown or a
 * playback error removes it. onCreateView sizes the header, offers search only for Xtream portals
 * and starts the channel-list request chosen by PortalUtils.isStalkerPortal.
 */
package app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.PortalApi;
import app.callbacks2.PortalRequests2;
import app.callbacks2.RadioChannelsCallback;
import app.portal.PortalUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import zalrafen.focusiptv.R;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.Locale;

public class RadioFragment extends androidx.fragment.app.Fragment {

    public RecyclerView channelsList;
    public ExoPlayer player;
    public ProgressBar progressBar;
    public TextView durationView = null;
    public TextView channelNameView;
    public RelativeLayout topLayout;
    public DisplayMetrics displayMetrics;
    public ImageView searchButton;
    public View searchView;
    public EditText searchBar;
    public Dialog searchDialog;
    public DefaultTrackSelector trackSelector;


    /**
     * Handles the broadcasts registered in onCreateView: the name extra goes to the title view and
     * the link extra is played, and any exception is only printed.
     */
    public BroadcastReceiver linkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                channelNameView.setText(intent.getStringExtra("name"));
                playStream(intent.getStringExtra("link"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Self-rescheduling tick on handler: it formats the player position into durationView and
     * posts itself again one second later while paused is false.
     */
    public Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (player != null) {
                    long currentPosition = player.getCurrentPosition();
                    durationView.setText(formatDuration(currentPosition));
                }
                // Once paused is true, the chain ends at the next tick, because nothing else
                // reposts this runnable.
                if(!paused){
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Formats milliseconds as m:ss, or as h:mm:ss once an hour is reached. Example: 3,725,000 ms
     * gives hours 1, minutes 125,000 / 60,000 = 2 and seconds 5,000 / 1,000 = 5, which yields
     * "1:02:05". 65,000 ms gives "1:05", with the minutes unpadded.
     */
    public static String formatDuration(long durationInMillis) {
        int hours = (int) (durationInMillis / (1000 * 60 * 60));
        int minutes = (int) (durationInMillis % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((durationInMillis % (1000 * 60)) / 1000);
        return (hours > 0 ? hours + ":" : "") + (hours > 0 && minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; positionUpdater's ticks run
     * on it.
     */
    public Handler handler = new Handler();
    /**
     * Cleared in onCreateView and set in onDestroyView and onDestroy; positionUpdater stops
     * rescheduling once it is true.
     */
    public boolean paused;

    /**
     * Builds a new player with an adaptive track selector, the default load control and a
     * renderers factory that prefers extension renderers. It then adds a listener that starts the
     * position ticks on ready and stops them on error.
     */
    public final void initPlayer(){
        AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(h(), selectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(h());
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(h(), renderersFactory);

        // each step requires that the builder has not been used to build a player yet
        DefaultTrackSelector selector = trackSelector;
        builder.setTrackSelector(selector);

        builder.setLoadControl(loadControl);

        player = builder.build();

        player.addListener(
                new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        // playback state 3: ready
                        if (playbackState == 3) {
                            // The 100 ms delay gives a first elapsed-time update soon after the
                            // player is ready; after that, the runnable keeps its own one-second
                            // cadence.
                            handler.postDelayed(positionUpdater, 100);
                        }
                    }

                    @Override
                    public void onPlayerError(PlaybackException playbackException) {
                        // Removes any pending tick, so the elapsed time freezes at its last value
                        // after a playback error.
                        handler.removeCallbacks(positionUpdater);
                    }
                }
        );
    }

    /**
     * Replaces whatever is playing with streamLink. Any exception while building or starting the
     * source is logged and printed, and nothing is rethrown.
     */
    public final void playStream(String streamLink) {

        try {
            // releasePlayer always nulls player, so the check below always passes and every stream
            // gets a newly built player.
            releasePlayer();
            if (player == null) {
                initPlayer();
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpClient httpClient = clientBuilder.build();

            Context context = h();
            Context context2 = context == null ? null : context.getApplicationContext();
            TelephonyManager telephonyManager;
            String countryCode;
            // The country code for the bandwidth meter's initial estimate is the telephony network
            // ISO when a context, a "phone" service and a non-empty value all exist; otherwise it
            // is the default locale's country.
            if (context == null || (telephonyManager = (TelephonyManager) context.getSystemService("phone")) == null || TextUtils.isEmpty(countryCode = telephonyManager.getNetworkCountryIso())) {
                countryCode = Locale.getDefault().getCountry();
            }

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context2).setInitialBitrateEstimate(countryCode).build();
            // Lets the HTTP source follow redirects that switch between http and https.
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(h(), bandwidthMeter, httpDataSourceFactory);
            // Only the last path segment drives the format choice, and the query string is not
            // part of it. A link without a path gives null here, which is treated as empty, so it
            // falls to the progressive branch.
            Uri uri = Uri.parse(streamLink);
            String lastSegment = uri.getLastPathSegment();
            if (lastSegment == null) {
                lastSegment = "";
            }
            MediaSource mediaSource = null;
            // These are substring checks, not suffix checks: ".../live/1234.m3u8" and
            // ".../list.m3u" take HLS, ".../manifest.mpd" takes DASH, and ".../stream.mp3" or
            // ".../1234" fall to progressive extraction.
            if (lastSegment.contains("m3u8") || lastSegment.contains("m3u") || lastSegment.contains("M3U8") || lastSegment.contains("M3U")) {
                DefaultHlsExtractorFactory hlsExtractorFactory = new DefaultHlsExtractorFactory();
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                hlsFactory.setExtractorFactory(hlsExtractorFactory);
                mediaSource = hlsFactory.createMediaSource(MediaItem.fromUri(Uri.parse(streamLink)));
            } else if (lastSegment.contains("mpd") || lastSegment.contains("MPD")) {
                mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(streamLink)));
            } else {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(streamLink));
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
            }
            // prepare starts loading, and setPlayWhenReady(true) begins playback once enough is
            // buffered; that later fires the ready state, which starts the elapsed-time ticks.
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            Log.e("exp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000 && grantResults.length > 0) {
            switch (grantResults[0]) {

            }


        }

    }

    /**
     * Stops the player, detaches any video surface and releases it, then nulls the field so later
     * calls do nothing until playStream builds a new player.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.setVideoSurface(null);
            player.release();
            player = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_radio, container, false);
        channelsList = view.findViewById(R.id.radio_channels_list);
        displayMetrics = new DisplayMetrics();
        // Paints the hosting activity's status bar black and reads its display metrics, whose
        // density converts the dp sizes below into pixels.
        h().getWindow().setStatusBarColor(h().getColor(android.R.color.black));
        h().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        progressBar = view.findViewById(R.id.progressBar);
        durationView = view.findViewById(R.id.duration);
        topLayout = view.findViewById(R.id.top_relative_layout);
        channelNameView = view.findViewById(R.id.channel_name);
        searchButton = view.findViewById(R.id.searchBtn);
        // Search is offered only for Xtream portals; on other portals searchDialog and searchBar
        // stay null and are passed as null to RadioChannelsCallback below.
        if (PortalUtils.isXtreamPortal(h())) {
            searchButton.setVisibility(View.VISIBLE);
            searchView = LayoutInflater.from(h()).inflate(R.layout.search_layout, null);
            searchBar = searchView.findViewById(R.id.search_bar);
            searchDialog = new Dialog(h());
            searchDialog.setContentView(searchView);
            searchDialog.getWindow().setBackgroundDrawable(null);
            searchDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!searchDialog.isShowing()) {
                        searchDialog.show();
                    }
                }
            });
        } else {
            searchButton.setVisibility(View.GONE);
        }
        channelNameView.setSelected(true);
        LinearLayout.LayoutParams player_container_params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        RelativeLayout.LayoutParams channel_name_params;
        // TV or tablet screens get a 300 dp header with the channel name 90 dp down; other screens
        // get 230 dp and 70 dp. At density 2.0 that is 600 px and 180 px, versus 460 px and 140
        // px.
        if (PortalUtils.isTvDevice(h()) || PortalUtils.isTabletScreen(h())) {
            player_container_params.height = (int) (displayMetrics.density * 300f);
            topLayout.setLayoutParams(player_container_params);
            channel_name_params = (RelativeLayout.LayoutParams) channelNameView.getLayoutParams();
            channel_name_params.topMargin = (int) (displayMetrics.density * 90f);
            channelNameView.setLayoutParams(channel_name_params);

        } else {
            player_container_params.height = (int) (displayMetrics.density * 230f);
            topLayout.setLayoutParams(player_container_params);
            channel_name_params = (RelativeLayout.LayoutParams) channelNameView.getLayoutParams();
            channel_name_params.topMargin = (int) (displayMetrics.density * 70f);
            channelNameView.setLayoutParams(channel_name_params);

        }


        paused = false;
        // Registered for each created view and unregistered in onDestroyView, so links are played
        // only while the view exists.
        LocalBroadcastManager.getInstance(h()).registerReceiver(linkReceiver, new IntentFilter("radio_stream_link"));
        // Both branches lock the activity to portrait. The Stalker branch calls
        // PortalRequests2.loadEpisodes with the stored token and MAC, passing the list view and
        // progress bar.
        if (PortalUtils.isStalkerPortal(h())) {
            h().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            PortalRequests2.loadEpisodes(PortalUtils.getPreferences(h()).getString("token", ""), PortalUtils.getPreferences(h()).getString("mac", ""), h(), channelsList, progressBar);
        } else {
            h().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SharedPreferences preferences = PortalUtils.getPreferences(h());
            // Otherwise an API is created from PortalUtils.getGsonHttpClient using the stored
            // portal url.
            PortalApi api = PortalUtils.getGsonHttpClient(preferences.getString("url", "")).create(PortalApi.class);
            // Sends an asynchronous get_live_streams request with the stored username and
            // password; RadioChannelsCallback gets the search dialog, search bar and list view for
            // the reply.
            api.getLiveStreams(preferences.getString("username", ""), preferences.getString("password", ""), "get_live_streams")
                    .enqueue(new RadioChannelsCallback(searchDialog, h(), preferences, searchBar, channelsList));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        // releasePlayer does nothing here if onDestroyView already released the player, because
        // the field is then null.
        releasePlayer();
        paused=true;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Undoes the registration from onCreateView and releases the player, so no stream outlives
        // the view.
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(linkReceiver);
        releasePlayer();
        paused=true;
        super.onDestroyView();
    }

    // h() is the fragment's activity (getActivity()), kept under the name its callers use.
    public final androidx.fragment.app.FragmentActivity h() {
        return getActivity();
    }
}
