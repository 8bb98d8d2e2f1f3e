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

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.PortalApi;
import app.callbacks2.PortalRequests2;
import app.callbacks2.RadioChannelsCallback;
import app.camera.control.DispatchingCallback;
import app.portal.PortalUtils;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import zalrafen.focusiptv.R;

import o5.k0;

import p3.b1_2;
import p3.k1_2;
import p3.o0;

import u4.w_2;

import java.util.HashMap;
import java.util.Locale;

public class RadioFragment extends androidx.fragment.app.n_2 {

    public RecyclerView channelsList;
    public k1_2 player;
    public ProgressBar progressBar;
    public TextView durationView = null;
    public TextView channelNameView;
    public RelativeLayout topLayout;
    public DisplayMetrics displayMetrics;
    public ImageView searchButton;
    public View searchView;
    public EditText searchBar;
    public Dialog searchDialog;
    public l5.e_2 trackSelector;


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

    public Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (player != null) {
                    long currentPosition = player.W();
                    durationView.setText(formatDuration(currentPosition));
                }
                if(!paused){
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public static String formatDuration(long durationInMillis) {
        int hours = (int) (durationInMillis / (1000 * 60 * 60));
        int minutes = (int) (durationInMillis % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((durationInMillis % (1000 * 60)) / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    public Handler handler = new Handler();
    public boolean paused;

    public final void initPlayer(){
        l5.a_2.b_2 selectionFactory = new l5.a_2.b_2();
        trackSelector = new l5.e_2(h(), selectionFactory);
        p3.j_2 loadControl = new p3.j_2();
        p3.l_2 renderersFactory = new p3.l_2(h());
        renderersFactory.c = 2;

        p3.t_2 builder = new p3.t_2(h(), renderersFactory);

        // each step requires that the builder has not been used to build a player yet
        l5.e_2 selector = trackSelector;
        o5.a_2.d(!builder.t);
        builder.e = () -> selector;

        o5.a_2.d(!builder.t);
        builder.f = () -> loadControl;

        o5.a_2.d(!builder.t);
        builder.t = true;
        player = new k1_2(builder);

        player.L(
                new b1_2.c_2() {
                    @Override
                    public void G(int playbackState) {
                        // playback state 3: ready
                        if (playbackState == 3) {
                            handler.postDelayed(positionUpdater, 100);
                        }
                    }

                    @Override
                    public void J(p3.n_2 playbackException) {
                        handler.removeCallbacks(positionUpdater);
                    }
                }
        );
    }

    public final void playStream(String streamLink) {

        try {
            releasePlayer();
            if (player == null) {
                initPlayer();
            }
            da.v_2.a_2 clientBuilder = new da.v_2.a_2();
            da.v_2 httpClient = new da.v_2(clientBuilder);

            Context context = h();
            Context context2 = context == null ? null : context.getApplicationContext();
            TelephonyManager telephonyManager;
            String countryCode;
            if (context == null || (telephonyManager = (TelephonyManager) context.getSystemService("phone")) == null || TextUtils.isEmpty(countryCode = telephonyManager.getNetworkCountryIso())) {
                countryCode = Locale.getDefault().getCountry();
            }
            int[] countryGroup = n5.p_2.i(a8.g_2.h(countryCode));
            HashMap<Integer, Long> m = new HashMap<>(8);
            m.put(0, 1000000L);
            b8.e0_2 bitrateTable = n5.p_2.n;
            m.put(2, (Long) bitrateTable.get(countryGroup[0]));
            m.put(3, (Long) n5.p_2.o.get(countryGroup[1]));
            m.put(4, (Long) n5.p_2.p.get(countryGroup[2]));
            m.put(5, (Long) n5.p_2.q.get(countryGroup[3]));
            m.put(10, (Long) n5.p_2.r.get(countryGroup[4]));
            m.put(9, (Long) n5.p_2.s.get(countryGroup[5]));
            m.put(7, (Long) bitrateTable.get(countryGroup[0]));
            o5.e0_2 clock = o5.c_2.a;

            n5.p_2 bandwidthMeter = new n5.p_2(context2, m, 2000, clock, true);
            w3.c_2 httpDataSourceFactory = new w3.c_2(httpClient);
            n5.r_2 dataSourceFactory = new n5.r_2(h(), bandwidthMeter, httpDataSourceFactory);
            new x3.f_2().c();
            Uri uri = Uri.parse(streamLink);
            String lastSegment = uri.getLastPathSegment();
            u4.a_2 mediaSource = null;
            if (lastSegment.contains("m3u8") || lastSegment.contains("m3u") || lastSegment.contains("M3U8") || lastSegment.contains("M3U")) {
                z4.d hlsExtractorFactory = new z4.d();
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                hlsFactory.b = hlsExtractorFactory;
                mediaSource = hlsFactory.a(o0.a(Uri.parse(streamLink)));
            } else if (lastSegment.contains("mpd") || lastSegment.contains("MPD")) {
                mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                        .a(o0.a(Uri.parse(streamLink)));
            } else {
                x3.f_2 extractorsFactory = new x3.f_2();
                DispatchingCallback dispatchingCallback = new DispatchingCallback(11, extractorsFactory);
                Object lock = new Object();
                n5.v_2 loadErrorHandlingPolicy = new n5.v_2();
                o0 mediaItem = o0.a(Uri.parse(streamLink));
                Object tag = mediaItem.j.g;
                t3.j_2 drmManager = null;
                o0.d drmConfig = mediaItem.j.c;
                if (drmConfig != null) {
                    if (k0.a < 18) {
                        drmManager = t3.j_2.a;
                    } else {
                        synchronized (lock) {
                            if (!k0.a(drmConfig, null)) {
                                drmManager = t3.c_2.a(drmConfig);

                            }
                            drmManager.getClass();
                        }

                    }
                } else {
                    drmManager = t3.j_2.a;
                }
                mediaSource = new w_2(mediaItem, dataSourceFactory, dispatchingCallback, drmManager, loadErrorHandlingPolicy, 1048576);
            }
            player.i0(mediaSource);
            player.t(true);
        } catch (Exception e) {
            Log.e("exp", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void B(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000 && grantResults.length > 0) {
            switch (grantResults[0]) {

            }


        }

    }

    public final void releasePlayer() {
        if (player != null) {
            player.k0();
            player.r(null);
            player.j0();
            player = null;
        }
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_radio, container, false);
        channelsList = view.findViewById(R.id.radio_channels_list);
        displayMetrics = new DisplayMetrics();
        h().getWindow().setStatusBarColor(h().getColor(android.R.color.black));
        h().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        progressBar = view.findViewById(R.id.progressBar);
        durationView = view.findViewById(R.id.duration);
        topLayout = view.findViewById(R.id.top_relative_layout);
        channelNameView = view.findViewById(R.id.channel_name);
        searchButton = view.findViewById(R.id.searchBtn);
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


        s1.a_2.a(h()).b(linkReceiver, new IntentFilter("radio_stream_link"));
        if (PortalUtils.isStalkerPortal(h())) {
            h().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            PortalRequests2.loadEpisodes(PortalUtils.getPreferences(h()).getString("token", ""), PortalUtils.getPreferences(h()).getString("mac", ""), h(), channelsList, progressBar);
        } else {
            h().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SharedPreferences preferences = PortalUtils.getPreferences(h());
            PortalApi api = PortalUtils.getGsonHttpClient(preferences.getString("url", "")).b(PortalApi.class);
            api.getLiveStreams(preferences.getString("username", ""), preferences.getString("password", ""), "get_live_streams")
                    .m(new RadioChannelsCallback(searchDialog, h(), preferences, searchBar, channelsList));
        }
        return view;
    }

    @Override
    public final void w() {
        releasePlayer();
        paused=true;
        M = true;
    }

    @Override
    public final void x() {
        releasePlayer();
        paused=true;
        M = true;
    }
}
