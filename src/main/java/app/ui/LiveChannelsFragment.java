/*
 * Runs the live-TV screen, which has a small inline ExoPlayer above a three-page pager of
 * categories, channels and program guide, all driven by local broadcasts. A category broadcast
 * fills the channel list from the portal, the favorites store or the watch history, and adult
 * categories are guarded by a parental PIN. Link broadcasts then set the current stream, which
 * playStream plays in a newly built player while the program rows for that channel are fetched.
 * Two portal families are handled side by side, chosen by PortalUtils.isStalkerPortal: Stalker
 * branches call PortalRequests2 and the other branches call PortalRequests. State is shared
 * through PortalUtils statics (selectedCategory, pendingQueue, debugEnabled, highlightedRowId,
 * currentChannelId). The receivers are registered in onCreateView only after every view they touch
 * is bound, and the player is released in onPause, onDestroyView and onDestroy, while onResume
 * replays the last stream.
 */
package app.ui;

import static app.portal.PortalUtils.getPreferences;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.adapter.ChannelAdapter;
import app.adapter.SectionsPagerAdapter;
import app.callbacks2.PortalRequests;
import app.callbacks2.PortalRequests2;
import app.db.ChannelHistoryDb;
import app.db.FavoriteChannelsDb;
import app.portal.PortalUtils;

import okhttp3.OkHttpClient;

import zalrafen.focusiptv.Model.ExoTrackClass;
import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.PlayerActivity;
import zalrafen.focusiptv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

public class LiveChannelsFragment extends androidx.fragment.app.Fragment {
    /**
     * Page 0 of the pager. categoriesPage, channelsPage and guidePage are added to the adapter in
     * that order, so pager indexes 0, 1 and 2 map to them, and other code relies on that mapping.
     */
    public CategoryFragment categoriesPage;
    /**
     * categoryReceiver puts its adapters into this page's movieList and writes its categoryCount
     * label. channelsCountReceiver writes the same label.
     */
    public VodGridFragment channelsPage;
    public DotsIndicator dotsIndicator;
    public EditText searchBar;
    public Dialog searchDialog;
    public ImageView searchButton;
    public View searchLayout;
    public ViewPager viewPager;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public TextView secondProgramName, secondProgramTiming, playingProgramName, playingProgramTiming, thirdProgramName, thirdProgramTiming;
    public ProgressBar playingProgramProgress;
    public ImageView channelLogo;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView fullscreenButton;
    /**
     * streamLink is the playable URL from the last link broadcast. streamCmd is the raw portal cmd
     * sent with it on Stalker portals, and onResume and the fullscreen button hand that cmd back
     * to PortalRequests2.playLink instead of the URL.
     */
    public String streamLink;
    public String streamCmd;
    /**
     * Runs hideControlsTask. Every post is preceded by removeCallbacks, so at most one hide is
     * pending and each tap restarts the timer.
     */
    public Handler handler = new Handler();
    public String channelName;
    public String channelIcon;
    /**
     * Kept as text because the portals send different extra types. A Stalker int is turned into a
     * string with String.valueOf, and the other portals' string is stored as is. onResume and the
     * fullscreen button parse it back with Integer.parseInt, so it must hold an integer string by
     * then.
     */
    public String hasArchive;
    /**
     * Always stored as a string. A Stalker id arrives as a string, and the other portals' int id
     * is converted, with a missing id becoming "0".
     */
    public String channelId;
    /**
     * Static, so it refers to the layout of the most recently created view. It starts INVISIBLE
     * and is made visible by linkReceiver or firstLiveStreamReceiver when the first channel
     * arrives.
     */
    public static LinearLayout rootLayout;
    public DisplayMetrics displayMetrics;
    /**
     * Only hides the three overlay buttons and never touches playback, so a playing stream keeps
     * playing with its controls gone.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public final void run() {
            if (playButton.getVisibility() == View.VISIBLE) {
                playButton.setVisibility(View.GONE);
            }
            if (pauseButton.getVisibility() == View.VISIBLE) {
                pauseButton.setVisibility(View.GONE);
            }
            if (fullscreenButton.getVisibility() == View.VISIBLE) {
                fullscreenButton.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Counts consecutive player errors. onPlayerError compares the old value before incrementing
     * it, and reaching playback state 3 resets it to 0.
     */
    public int retryCount = 0;

    /**
     * Page 2 of the pager. It is rebuilt each time that page is selected, in onPageSelected.
     */
    public EpgFragment guidePage;
    public String categoryName;
    /**
     * Handles the "live_category_receiver" broadcast. category_name decides whether a PIN is
     * needed, and category_id picks the source: "*" for all channels, "fav" for stored favorites,
     * "custom_history" for watch history, and any other value for that portal category.
     */
    public BroadcastReceiver categoryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any exception ends the handler here, after earlier steps such as the page switch and
            // title may already have run. For instance, a missing category_id makes equals throw.
            try {
                categoryName = intent.getStringExtra("category_name");
                // Adult categories stop here behind a PIN dialog, and the method returns right
                // after showing it. The list is only loaded from the dialog's listener after a
                // matching PIN.
                if (PortalUtils.isAdultContent(categoryName)) {
                    final Dialog dialog = new Dialog(h());
                    View view = LayoutInflater.from(h()).inflate(R.layout.parental_password_layout, null);
                    TextView title1 = (TextView) view.findViewById(R.id.title_1);
                    TextView title2 = (TextView) view.findViewById(R.id.title_2);
                    TextView title3 = (TextView) view.findViewById(R.id.title_3);
                    SquarePinField pinField1 = (SquarePinField) view.findViewById(R.id.password_field1);
                    pinField1.requestFocus();
                    SquarePinField pinField2 = (SquarePinField) view.findViewById(R.id.password_field2);
                    SquarePinField pinField3 = (SquarePinField) view.findViewById(R.id.password_field3);
                    // The layout has three PIN rows. Only the first is used for entry, so the
                    // other two rows and their titles are hidden.
                    title2.setVisibility(View.GONE);
                    title3.setVisibility(View.GONE);
                    pinField2.setVisibility(View.GONE);
                    pinField3.setVisibility(View.GONE);
                    // Opens the locked category only after the parental password is entered
                    pinField1.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
                        @Override
                        public final boolean onTextComplete(String pass) {
                            // The PIN is compared case-insensitively with the saved
                            // parental_password, falling back to the built-in default when none is
                            // saved. A wrong PIN closes the dialog with a toast, so the category
                            // has to be chosen again.
                            if (pass.equalsIgnoreCase(getPreferences(h()).getString("parental_password", "0000"))) {
                                dialog.dismiss();
                                if (viewPager.getCurrentItem() != 1) {
                                    viewPager.setCurrentItem(1);
                                }
                                VodGridFragment.categoryNameView.setText(categoryName);
                                if (PortalUtils.isStalkerPortal(h())) {
                                    if (intent.getStringExtra("category_id").equals("*")) {
                                        searchButton.setVisibility(View.VISIBLE);
                                        PortalUtils.selectedCategory = null;
                                        PortalRequests2.loadSeriesSeasons(getPreferences(h()).getString("token", ""), getPreferences(h()).getString("mac", ""), getPreferences(h()).getString("url", ""), h(), channelsPage.movieList);
                                    } else if (intent.getStringExtra("category_id").equals("fav")) {
                                        PortalUtils.selectedCategory = "fav";
                                        searchButton.setVisibility(View.INVISIBLE);
                                        // Stalker favorites are looked up by the saved portalName,
                                        // while the other portals use the saved username.
                                        ArrayList<ChannelDatum> channelsList = new FavoriteChannelsDb(h()).getFavoriteChannelData(getPreferences(h()).getString("portalName", ""));
                                        ChannelAdapter channelAdapter = new ChannelAdapter(channelsList, null, h());
                                        channelsPage.movieList.setAdapter(channelAdapter);
                                        // pendingQueue is shared through PortalUtils. It is
                                        // emptied, refilled with every list index, and only the
                                        // head is taken here, so the rest stay queued. With three
                                        // favorites it holds 0, 1, 2, and after the poll it holds
                                        // 1, 2.
                                        PortalUtils.pendingQueue.clear();
                                        for (int i = 0; i < channelsList.size(); i++) {
                                            PortalUtils.pendingQueue.add(i);
                                        }
                                        if (!PortalUtils.pendingQueue.isEmpty()) {
                                            PortalRequests2.loadChannelStream((Integer) PortalUtils.pendingQueue.poll(), h(), channelAdapter, channelsList);
                                        }
                                        // The label shows the local list size, so three favorites
                                        // give "(3)".
                                        channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                                    } else if (intent.getStringExtra("category_id").equals("custom_history")) {
                                        PortalUtils.selectedCategory = "custom_history";
                                        searchButton.setVisibility(View.INVISIBLE);
                                        ArrayList<ChannelDatum> channelsList = new ChannelHistoryDb(h()).getChannelDatums(getPreferences(h()).getString("portalName", ""));
                                        ChannelAdapter channelAdapter = new ChannelAdapter(channelsList, null, h());
                                        // Same autostart rule as in the unlocked history branch
                                        // further down.
                                        if (PortalUtils.debugEnabled && channelsList.isEmpty()) {
                                            PortalUtils.debugEnabled = false;
                                        } else if (PortalUtils.debugEnabled) {
                                            PortalUtils.highlightedRowId = channelsList.get(0).id;
                                        }
                                        channelsPage.movieList.setAdapter(channelAdapter);
                                        PortalUtils.pendingQueue.clear();
                                        for (int i = 0; i < channelsList.size(); i++) {
                                            PortalUtils.pendingQueue.add(i);
                                        }
                                        if (!PortalUtils.pendingQueue.isEmpty()) {
                                            PortalRequests2.loadChannelStream((Integer) PortalUtils.pendingQueue.poll(), h(), channelAdapter, channelsList);
                                        }
                                        if (PortalUtils.debugEnabled) {
                                            PortalUtils.debugEnabled = false;
                                            // Same choice between broadcast and playLink as in the
                                            // unlocked Stalker history branch further down.
                                            if ((channelsList.get(0).useHttpTmpLink != null && !channelsList.get(0).useHttpTmpLink.equalsIgnoreCase("1")) || !channelsList.get(0).cmd.contains("localhost") || channelsList.get(0).cmd.contains(getPreferences(context).getString("url", ""))) {
                                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", channelsList.get(0).cmd.replaceAll("ffmpeg", "").trim()).putExtra("first_live_stream_cmd", channelsList.get(0).cmd).putExtra("channel_name", channelsList.get(0).getName()).putExtra("channel_icon", channelsList.get(0).getLogo()).putExtra("channel_id", channelsList.get(0).getId()).putExtra("has_archive", Integer.parseInt(channelsList.get(0).getArchive().toString())));
                                            } else {
                                                if (channelsList.get(0).logo == null || channelsList.get(0).logo.startsWith("http://") || channelsList.get(0).logo.startsWith("https://")) {
                                                    PortalRequests2.playLink(channelsList.get(0).cmd, getPreferences(context).getString("url", ""), getPreferences(context).getString("mac", ""), getPreferences(context).getString("token", ""), context, 2, channelsList.get(0).getName(), channelsList.get(0).getLogo(), channelsList.get(0).id, Integer.parseInt(channelsList.get(0).archive.toString().replace(".0", "")));
                                                } else {
                                                    String logoUrl = "";
                                                    try {
                                                        logoUrl = Uri.parse(getPreferences(context).getString("url", "")).getScheme() + "://" + Uri.parse(getPreferences(context).getString("url", "")).getHost() + "/" + Uri.parse(getPreferences(context).getString("url", "")).getPath().substring(1, Uri.parse(getPreferences(context).getString("url", "")).getPath().indexOf("/", 1)) + "/misc/logos/320/" + channelsList.get(0).getLogo();
                                                    } catch (Exception e) {
                                                    }
                                                    PortalRequests2.playLink(channelsList.get(0).cmd, getPreferences(context).getString("url", ""), getPreferences(context).getString("mac", ""), getPreferences(context).getString("token", ""), context, 2, channelsList.get(0).getName(), logoUrl, channelsList.get(0).id, Integer.parseInt(channelsList.get(0).archive.toString().replace(".0", "")));
                                                }
                                            }
                                        }
                                        channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                                    } else {
                                        searchButton.setVisibility(View.VISIBLE);
                                        PortalUtils.selectedCategory = null;
                                        PortalRequests2.loadLiveStreams(getPreferences(h()).getString("token", ""), getPreferences(h()).getString("mac", ""), getPreferences(h()).getString("url", ""), h(), channelsPage.movieList, intent.getStringExtra("category_id"));
                                    }
                                } else if (intent.getStringExtra("category_id").equals("fav")) {
                                    PortalUtils.selectedCategory = "fav";
                                    searchButton.setVisibility(View.INVISIBLE);
                                    // Non-Stalker favorites come back as channels objects, so the
                                    // adapter receives them as its second argument and null as its
                                    // first.
                                    ArrayList<channels> channelsList = new FavoriteChannelsDb(h()).getFavoriteChannels(getPreferences(h()).getString("username", ""));
                                    ChannelAdapter channelAdapter = new ChannelAdapter(null, channelsList, h());
                                    channelsPage.movieList.setAdapter(channelAdapter);
                                    PortalUtils.pendingQueue.clear();
                                    for (int i = 0; i < channelsList.size(); i++) {
                                        PortalUtils.pendingQueue.add(i);
                                    }
                                    if (!PortalUtils.pendingQueue.isEmpty()) {
                                        // loadShortEpg gets the receiver's context, while the
                                        // preferences and adapter come from the activity.
                                        PortalRequests.loadShortEpg((Integer) PortalUtils.pendingQueue.poll(), context, getPreferences(h()), channelAdapter, channelsList);
                                    }
                                    channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                                } else if (intent.getStringExtra("category_id").equals("custom_history")) {
                                    PortalUtils.selectedCategory = "custom_history";
                                    searchButton.setVisibility(View.INVISIBLE);
                                    ArrayList<channels> channelsList = new ChannelHistoryDb(h()).getChannels(getPreferences(h()).getString("username", ""));
                                    ChannelAdapter channelAdapter = new ChannelAdapter(null, channelsList, h());
                                    if (PortalUtils.debugEnabled && channelsList.isEmpty()) {
                                        PortalUtils.debugEnabled = false;
                                    } else if (PortalUtils.debugEnabled) {
                                        PortalUtils.highlightedRowId = String.valueOf(channelsList.get(0).getStream_id());
                                    }
                                    channelsPage.movieList.setAdapter(channelAdapter);
                                    PortalUtils.pendingQueue.clear();
                                    for (int i = 0; i < channelsList.size(); i++) {
                                        PortalUtils.pendingQueue.add(i);
                                    }
                                    if (!PortalUtils.pendingQueue.isEmpty()) {
                                        PortalRequests.loadShortEpg((Integer) PortalUtils.pendingQueue.poll(), context, getPreferences(h()), channelAdapter, channelsList);
                                    }
                                    if (PortalUtils.debugEnabled) {
                                        PortalUtils.debugEnabled = false;
                                        String link = PortalUtils.buildLiveStreamUrl(context, channelsList.get(0).getStream_id());
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", link).putExtra("channel_name", channelsList.get(0).getName()).putExtra("channel_icon", channelsList.get(0).getStream_icon()).putExtra("channel_id", channelsList.get(0).getStream_id()).putExtra("has_archive", channelsList.get(0).getTv_archive()));
                                    }
                                    channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                                } else if (intent.getStringExtra("category_id").equals("*")) {
                                    PortalUtils.selectedCategory = null;
                                    searchButton.setVisibility(View.VISIBLE);
                                    PortalRequests.loadLiveStreams(getPreferences(h()), h(), channelsPage.movieList, searchDialog, searchBar);
                                } else {
                                    PortalUtils.selectedCategory = null;
                                    searchButton.setVisibility(View.VISIBLE);
                                    PortalRequests.loadChannelsByCategory(getPreferences(h()), h(), channelsPage.movieList, intent.getStringExtra("category_id"), searchDialog, searchBar);
                                }
                            } else {
                                dialog.dismiss();
                                // The toast text comes from resources. After it, nothing is loaded
                                // and the current list stays on screen.
                                Toast.makeText(h(), getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }
                    });
                    // Clearing the window background removes the dialog frame behind the custom
                    // layout. SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard for the first PIN
                    // field, which was focused above.
                    dialog.setContentView(view);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(null);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    return;
                }
                // Unlocked path: switch to the channel list page, index 1, before filling it,
                // unless it is already showing.
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
                // categoryNameView is a static view on VodGridFragment, so the title goes to
                // whichever grid instance bound it last.
                VodGridFragment.categoryNameView.setText(categoryName);
                if (PortalUtils.isStalkerPortal(h())) {
                    // On a Stalker portal the all-channels entry passes the saved token, mac and
                    // url with the list to PortalRequests2.loadSeriesSeasons. Search stays visible
                    // and no local category is marked.
                    if (intent.getStringExtra("category_id").equals("*")) {
                        searchButton.setVisibility(View.VISIBLE);
                        PortalUtils.selectedCategory = null;
                        PortalRequests2.loadSeriesSeasons(getPreferences(h()).getString("token", ""), getPreferences(h()).getString("mac", ""), getPreferences(h()).getString("url", ""), h(), channelsPage.movieList);
                    } else if (intent.getStringExtra("category_id").equals("fav")) {
                        // selectedCategory marks a locally stored list ("fav" or
                        // "custom_history"), and search is hidden for those. For every
                        // portal-backed list it is null.
                        PortalUtils.selectedCategory = "fav";
                        searchButton.setVisibility(View.INVISIBLE);
                        ArrayList<ChannelDatum> channelsList = new FavoriteChannelsDb(h()).getFavoriteChannelData(getPreferences(h()).getString("portalName", ""));
                        ChannelAdapter channelAdapter = new ChannelAdapter(channelsList, null, h());
                        channelsPage.movieList.setAdapter(channelAdapter);
                        // The first index is polled right away and the remaining indexes stay in
                        // the shared queue. An empty list leaves the queue empty and starts no
                        // request.
                        PortalUtils.pendingQueue.clear();
                        for (int i = 0; i < channelsList.size(); i++) {
                            PortalUtils.pendingQueue.add(i);
                        }
                        if (!PortalUtils.pendingQueue.isEmpty()) {
                            PortalRequests2.loadChannelStream((Integer) PortalUtils.pendingQueue.poll(), h(), channelAdapter, channelsList);
                        }
                        // Only the local-list branches set the count here. The portal-backed
                        // branches do not touch the label in this method.
                        channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                    } else if (intent.getStringExtra("category_id").equals("custom_history")) {
                        PortalUtils.selectedCategory = "custom_history";
                        searchButton.setVisibility(View.INVISIBLE);
                        // Watch history on Stalker portals is also keyed by the saved portalName.
                        ArrayList<ChannelDatum> channelsList = new ChannelHistoryDb(h()).getChannelDatums(getPreferences(h()).getString("portalName", ""));
                        ChannelAdapter channelAdapter = new ChannelAdapter(channelsList, null, h());
                        // debugEnabled is true from view creation until the first history load
                        // after it. That load records the first channel's id as highlightedRowId and
                        // autostarts that channel. When the list is empty, the flag is cleared
                        // and nothing is autostarted.
                        if (PortalUtils.debugEnabled && channelsList.isEmpty()) {
                            PortalUtils.debugEnabled = false;
                        } else if (PortalUtils.debugEnabled) {
                            PortalUtils.highlightedRowId = channelsList.get(0).id;
                        }
                        channelsPage.movieList.setAdapter(channelAdapter);
                        PortalUtils.pendingQueue.clear();
                        for (int i = 0; i < channelsList.size(); i++) {
                            PortalUtils.pendingQueue.add(i);
                        }
                        if (!PortalUtils.pendingQueue.isEmpty()) {
                            PortalRequests2.loadChannelStream((Integer) PortalUtils.pendingQueue.poll(), h(), channelAdapter, channelsList);
                        }
                        // Autostart sends the first history channel down one of two routes. It
                        // broadcasts "first_live_stream", which this fragment's
                        // firstLiveStreamReceiver handles, when useHttpTmpLink is set to anything
                        // but "1", or the cmd has no "localhost", or the cmd contains the saved
                        // portal url. Otherwise, that is a "localhost" cmd without the portal url
                        // and with useHttpTmpLink null or "1", the cmd goes to
                        // PortalRequests2.playLink with mode 2.
                        if (PortalUtils.debugEnabled) {
                            PortalUtils.debugEnabled = false;
                            if ((channelsList.get(0).useHttpTmpLink != null && !channelsList.get(0).useHttpTmpLink.equalsIgnoreCase("1")) || !channelsList.get(0).cmd.contains("localhost") || channelsList.get(0).cmd.contains(getPreferences(context).getString("url", ""))) {
                                // The link is the cmd with every "ffmpeg" removed and then
                                // trimmed, so "ffmpeg <url>" becomes "<url>". The untouched cmd
                                // travels with it as first_live_stream_cmd for later playLink
                                // calls.
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", channelsList.get(0).cmd.replaceAll("ffmpeg", "").trim()).putExtra("first_live_stream_cmd", channelsList.get(0).cmd).putExtra("channel_name", channelsList.get(0).getName()).putExtra("channel_icon", channelsList.get(0).getLogo()).putExtra("channel_id", channelsList.get(0).getId()).putExtra("has_archive", Integer.parseInt(channelsList.get(0).getArchive().toString())));
                            } else {
                                // A null logo or an absolute http(s) logo is passed unchanged. Any
                                // other value is treated as a file name in the portal's logo
                                // folder.
                                if (channelsList.get(0).logo == null || channelsList.get(0).logo.startsWith("http://") || channelsList.get(0).logo.startsWith("https://")) {
                                    PortalRequests2.playLink(channelsList.get(0).cmd, getPreferences(context).getString("url", ""), getPreferences(context).getString("mac", ""), getPreferences(context).getString("token", ""), context, 2, channelsList.get(0).getName(), channelsList.get(0).getLogo(), channelsList.get(0).id, Integer.parseInt(channelsList.get(0).archive.toString().replace(".0", "")));
                                } else {
                                    String logoUrl = "";
                                    try {
                                        // Builds the URL from the saved portal url: scheme, host,
                                        // first path segment, then /misc/logos/320/ and the logo
                                        // name. For a path of "/portal/c/", indexOf("/", 1) is 7
                                        // and the segment is "portal", giving
                                        // <scheme>://<host>/portal/misc/logos/320/<logo>. A path
                                        // without a second slash makes substring throw, and the
                                        // empty logoUrl is passed on.
                                        logoUrl = Uri.parse(getPreferences(context).getString("url", "")).getScheme() + "://" + Uri.parse(getPreferences(context).getString("url", "")).getHost() + "/" + Uri.parse(getPreferences(context).getString("url", "")).getPath().substring(1, Uri.parse(getPreferences(context).getString("url", "")).getPath().indexOf("/", 1)) + "/misc/logos/320/" + channelsList.get(0).getLogo();
                                    } catch (Exception e) {
                                    }
                                    // archive becomes an int after ".0" is removed from its text,
                                    // so a stored 1.0 is sent as 1.
                                    PortalRequests2.playLink(channelsList.get(0).cmd, getPreferences(context).getString("url", ""), getPreferences(context).getString("mac", ""), getPreferences(context).getString("token", ""), context, 2, channelsList.get(0).getName(), logoUrl, channelsList.get(0).id, Integer.parseInt(channelsList.get(0).archive.toString().replace(".0", "")));
                                }
                            }
                        }
                        channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                    } else {
                        // Any other Stalker category id is passed with the saved token, mac and
                        // url to PortalRequests2.loadLiveStreams.
                        searchButton.setVisibility(View.VISIBLE);
                        PortalUtils.selectedCategory = null;
                        PortalRequests2.loadLiveStreams(getPreferences(h()).getString("token", ""), getPreferences(h()).getString("mac", ""), getPreferences(h()).getString("url", ""), h(), channelsPage.movieList, intent.getStringExtra("category_id"));
                    }
                } else if (intent.getStringExtra("category_id").equals("fav")) {
                    PortalUtils.selectedCategory = "fav";
                    searchButton.setVisibility(View.INVISIBLE);
                    // Non-Stalker favorites are keyed by the saved username.
                    ArrayList<channels> channelsList = new FavoriteChannelsDb(h()).getFavoriteChannels(getPreferences(h()).getString("username", ""));
                    ChannelAdapter channelAdapter = new ChannelAdapter(null, channelsList, h());
                    channelsPage.movieList.setAdapter(channelAdapter);
                    PortalUtils.pendingQueue.clear();
                    for (int i = 0; i < channelsList.size(); i++) {
                        PortalUtils.pendingQueue.add(i);
                    }
                    if (!PortalUtils.pendingQueue.isEmpty()) {
                        // As in the Stalker branch, only the first index starts a request here,
                        // and the count below is the local list size.
                        PortalRequests.loadShortEpg((Integer) PortalUtils.pendingQueue.poll(), context, getPreferences(h()), channelAdapter, channelsList);
                    }
                    channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                } else if (intent.getStringExtra("category_id").equals("custom_history")) {
                    PortalUtils.selectedCategory = "custom_history";
                    searchButton.setVisibility(View.INVISIBLE);
                    // Non-Stalker watch history, also keyed by username, uses the same autostart
                    // window as the Stalker branch.
                    ArrayList<channels> channelsList = new ChannelHistoryDb(h()).getChannels(getPreferences(h()).getString("username", ""));
                    ChannelAdapter channelAdapter = new ChannelAdapter(null, channelsList, h());
                    if (PortalUtils.debugEnabled && channelsList.isEmpty()) {
                        PortalUtils.debugEnabled = false;
                    } else if (PortalUtils.debugEnabled) {
                        // The Xtream stream id is stored as a string in highlightedRowId.
                        PortalUtils.highlightedRowId = String.valueOf(channelsList.get(0).getStream_id());
                    }
                    channelsPage.movieList.setAdapter(channelAdapter);
                    PortalUtils.pendingQueue.clear();
                    for (int i = 0; i < channelsList.size(); i++) {
                        PortalUtils.pendingQueue.add(i);
                    }
                    if (!PortalUtils.pendingQueue.isEmpty()) {
                        PortalRequests.loadShortEpg((Integer) PortalUtils.pendingQueue.poll(), context, getPreferences(h()), channelAdapter, channelsList);
                    }
                    // The non-Stalker autostart always broadcasts, using a URL built by
                    // PortalUtils.buildLiveStreamUrl from the stream id. In this branch
                    // firstLiveStreamReceiver reads channel_id with getIntExtra and has_archive
                    // with getStringExtra, so these extras must keep those types.
                    if (PortalUtils.debugEnabled) {
                        PortalUtils.debugEnabled = false;
                        String link = PortalUtils.buildLiveStreamUrl(context, channelsList.get(0).getStream_id());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", link).putExtra("channel_name", channelsList.get(0).getName()).putExtra("channel_icon", channelsList.get(0).getStream_icon()).putExtra("channel_id", channelsList.get(0).getStream_id()).putExtra("has_archive", channelsList.get(0).getTv_archive()));
                    }
                    channelsPage.categoryCount.setText("" + "(" + channelsList.size() + ")");
                } else if (intent.getStringExtra("category_id").equals("*")) {
                    PortalUtils.selectedCategory = null;
                    searchButton.setVisibility(View.VISIBLE);
                    PortalRequests.loadLiveStreams(getPreferences(h()), h(), channelsPage.movieList, searchDialog, searchBar);
                } else {
                    // Any other id is loaded as a portal category through loadChannelsByCategory.
                    PortalUtils.selectedCategory = null;
                    searchButton.setVisibility(View.VISIBLE);
                    PortalRequests.loadChannelsByCategory(getPreferences(h()), h(), channelsPage.movieList, intent.getStringExtra("category_id"), searchDialog, searchBar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Handles a "link" broadcast for a chosen channel. It shows the player area, records link,
     * cmd, name and icon, starts playback when a link is present, and then loads the program rows.
     * A broadcast with a cmd but no link still updates these fields and rows without playing.
     */
    public BroadcastReceiver linkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (rootLayout.getVisibility() != View.VISIBLE) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                streamLink = intent.getStringExtra("link");
                streamCmd = intent.getStringExtra("link_cmd");
                channelName = intent.getStringExtra("channel_name");
                channelIcon = intent.getStringExtra("channel_icon");
                Glide.with(h()).load(channelIcon).into(channelLogo);
                if (streamLink != null) {
                    playStream(streamLink);
                }
                if (PortalUtils.isStalkerPortal(h())) {
                    // Stalker sends has_archive as an int and channel_id as a string. A missing
                    // has_archive becomes "0".
                    hasArchive = String.valueOf(intent.getIntExtra("has_archive", 0));
                    channelId = intent.getStringExtra("channel_id");
                    // currentChannelId holds the current channel id. The guide page reads it later, and
                    // an empty value there means no guide is requested.
                    PortalUtils.currentChannelId = channelId;
                    // Fills the current, second and third program rows and the progress bar for
                    // the Stalker channel id.
                    PortalRequests2.loadChannelDetails(h(), channelId, playingProgramName, playingProgramTiming, secondProgramName, secondProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                } else {
                    // The other portals send has_archive as a string and channel_id as an int. A
                    // missing id becomes "0", which is parsed back to an int for
                    // loadShortEpgViews.
                    hasArchive = intent.getStringExtra("has_archive");
                    channelId = String.valueOf(intent.getIntExtra("channel_id", 0));
                    PortalUtils.currentChannelId = channelId;
                    PortalRequests.loadShortEpgViews(h(), Integer.parseInt(channelId), getPreferences(h()), secondProgramName, secondProgramTiming, playingProgramName, playingProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Replaces the count label with total_count from a "channels_count" broadcast, showing "(0)"
     * when the extra is missing, and logs the value at error level.
     */
    public BroadcastReceiver channelsCountReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.e("count", String.valueOf(intent.getIntExtra("total_count", 0)));
            channelsPage.categoryCount.setText("" + "(" + String.valueOf(intent.getIntExtra("total_count", 0)) + ")");
        }
    };
    /**
     * Takes the same steps as linkReceiver for the "first_live_stream" broadcast, but reads
     * first_live_stream and first_live_stream_cmd instead of link and link_cmd. The history
     * autostart in categoryReceiver is one sender.
     */
    public BroadcastReceiver firstLiveStreamReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (rootLayout.getVisibility() != View.VISIBLE) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                streamLink = intent.getStringExtra("first_live_stream");
                streamCmd = intent.getStringExtra("first_live_stream_cmd");
                channelName = intent.getStringExtra("channel_name");
                channelIcon = intent.getStringExtra("channel_icon");
                Glide.with(h()).load(channelIcon).into(channelLogo);
                if (streamLink != null) {
                    playStream(streamLink);
                }
                if (PortalUtils.isStalkerPortal(h())) {
                    hasArchive = String.valueOf(intent.getIntExtra("has_archive", 0));
                    channelId = intent.getStringExtra("channel_id");
                    PortalUtils.currentChannelId = channelId;
                    PortalRequests2.loadChannelDetails(h(), channelId, playingProgramName, playingProgramTiming, secondProgramName, secondProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                } else {
                    hasArchive = intent.getStringExtra("has_archive");
                    channelId = String.valueOf(intent.getIntExtra("channel_id", 0));
                    PortalUtils.currentChannelId = channelId;
                    PortalRequests.loadShortEpgViews(h(), Integer.parseInt(channelId), getPreferences(h()), secondProgramName, secondProgramTiming, playingProgramName, playingProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Plays the URL from an "archive_link" broadcast. streamCmd, channelName, channelId and
     * hasArchive keep the values of the last live channel, so on a Stalker portal onResume and the
     * fullscreen button use that channel's cmd.
     */
    public BroadcastReceiver archiveLinkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                streamLink = intent.getStringExtra("link");
                if (streamLink != null) {
                    playStream(streamLink);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Replaced together with the player in initPlayer. onTracksChanged reads its mapped track info
     * to build the three track lists.
     */
    public DefaultTrackSelector trackSelector;
    public ExoPlayer player;
    /**
     * All three lists are rebuilt on every track change. Each entry holds a group index, the
     * renderer's group array, the renderer index and a label, and a subtitle list that is not
     * empty starts with a "disable" entry.
     */
    public ArrayList<ExoTrackClass> audioTracks;
    public ArrayList<ExoTrackClass> subtitleTracks;
    public ArrayList<ExoTrackClass> videoTracks;

    // The player listener of initPlayer; ReloadRunnable reaches the fragment through outer.
    public abstract class ReloadHolder implements Player.Listener {
        public final LiveChannelsFragment outer = LiveChannelsFragment.this;
    }

    /**
     * Playback stops whenever the fragment leaves the foreground. streamLink, streamCmd and the
     * channel fields are kept so onResume can start again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        releasePlayer();
    }

    /**
     * Replays only when a link was received earlier. Xtream portals and non-Stalker portals replay
     * streamLink directly. A Stalker portal sends the saved cmd to PortalRequests2.playLink with
     * mode 2, which needs hasArchive to parse as an integer, and plays nothing when it has no cmd.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (streamLink != null) {
            if (PortalUtils.isXtreamPortal(h()) || !PortalUtils.isStalkerPortal(h())) {
                playStream(streamLink);
            } else if (streamCmd != null) {
                PortalRequests2.playLink(streamCmd, getPreferences(h()).getString("url", ""), getPreferences(h()).getString("mac", ""), getPreferences(h()).getString("token", ""), h(), 2, channelName, channelIcon, channelId, Integer.parseInt(hasArchive));
            }
        }
    }

    /**
     * Builds a new player with adaptive track selection, default buffering, and extension
     * renderers preferred over the built-in ones when both can play a format. It then attaches the
     * listener that drives the spinner, the retries and the track lists. player and trackSelector
     * are overwritten without releasing the old ones, and playStream calls releasePlayer before
     * calling this.
     */
    public final void initPlayer() {
        AdaptiveTrackSelection.Factory localBuilder = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(h(), localBuilder);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory manualRenderersFactory = new DefaultRenderersFactory(h());
        manualRenderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(h(), manualRenderersFactory);
        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setLoadControl(loadControl);
        this.player = playerBuilder.build();
        this.playerView.setResizeMode(3);
        this.player.addListener(new ReloadHolder() {
            @Override
            public final void onPlaybackStateChanged(int playbackState) {
                // State 2 shows the spinner. State 3 resets retryCount and hides the spinner. Any
                // other state leaves both unchanged.
                if (playbackState == 2) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (playbackState != 3) {
                } else {
                    retryCount = 0;
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onPlayerError(PlaybackException playbackError) {
                // The check uses the count before it is incremented. Errors at counts 0 and 1
                // schedule a ReloadRunnable after one second, and the third error, at count 2,
                // only hides the spinner. Since only state 3 resets the count, two retries are
                // allowed before playback reaches that state.
                if (retryCount++ < 2) {
                    new Handler().postDelayed(new ReloadRunnable(this), 1000);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onTracksChanged(Tracks tracks) {
                // Rebuilt from scratch on each call, so entries never carry over between streams.
                // When mapped info is not available yet, all three lists stay empty.
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                subtitleTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();
                if (mappedTrackInfo != null) {
                    try {
                        // Visits every track of every group of every renderer. The renderer's type
                        // decides which list, if any, the track joins.
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                                TrackGroup trackGroup = trackGroups.get(groupIndex);
                                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                                    Format format = trackGroup.getFormat(trackIndex);
                                    // Renderer type: 1 audio, 2 video, 3 subtitles
                                    int rendererType = player.getRendererType(rendererIndex);
                                    if (rendererType == 1) {
                                        // Audio tracks without a language are skipped. The label
                                        // is the language's display name in the device locale, so
                                        // "en" shows as "English" on an English device.
                                        if (format.language == null) {
                                            continue;
                                        }
                                        audioTracks.add(new ExoTrackClass(groupIndex, trackGroups, rendererIndex, new Locale(format.language).getDisplayLanguage()));
                                    } else if (rendererType == 2) {
                                        // Video tracks are labelled with their bitrate as text,
                                        // and an unknown bitrate shows as Format.NO_VALUE, "-1".
                                        // Only the group index is stored, so tracks in the same
                                        // group share it.
                                        videoTracks.add(new ExoTrackClass(groupIndex, trackGroups, rendererIndex, String.valueOf(format.bitrate)));
                                    } else if (rendererType == 3 && !format.sampleMimeType.equals("application/cea-608") && format.language != null) {
                                        subtitleTracks.add(new ExoTrackClass(groupIndex, trackGroups, rendererIndex, new Locale(format.language).getDisplayLanguage()));
                                    }
                                }
                            }
                        }
                        // The "disable" entry uses -1 for both indexes and has no group array. It
                        // is added only when at least one subtitle was kept, so two subtitle
                        // tracks give a list of three.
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
     * Always starts from a new player: releasePlayer sets player to null, so initPlayer runs on
     * every call. The source type follows the URL's last path segment, and playback starts once
     * the source is ready. Any exception is logged under "exp" and swallowed, and by then the
     * previous player has already been released.
     */
    public final void playStream(String streamUrl) {
        try {
            releasePlayer();
            if (player == null) {
                initPlayer();
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.hostnameVerifier(new AcceptAllHostnameVerifier());
            OkHttpClient httpClient = clientBuilder.build();
            Context context = h();
            Context appContext = context == null ? null : context.getApplicationContext();
            TelephonyManager telephonyManager;
            String countryCode;
            // The country comes from the mobile network's ISO code. It falls back to the default
            // locale's country when there is no activity, no telephony service, or an empty code.
            if (context == null || (telephonyManager = (TelephonyManager) context.getSystemService("phone")) == null
                    || TextUtils.isEmpty(countryCode = telephonyManager.getNetworkCountryIso())) {
                countryCode = Locale.getDefault().getCountry();
            }
            // Initial bitrate estimates per network type, looked up by country
            androidx.fragment.app.FragmentActivity activity = h();
            // The bandwidth meter starts from per-country bitrate estimates and refines them as
            // data is transferred.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(appContext).setInitialBitrateEstimate(countryCode).build();
            // With cross-protocol redirects allowed, a stream that redirects between http and
            // https keeps loading instead of stopping at the redirect.
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            // DefaultDataSourceFactory sends http(s) URIs to the factory above and also reads
            // local URIs such as file or content. The bandwidth meter observes every transfer.
            DefaultDataSourceFactory mediaSourceFactory = new DefaultDataSourceFactory(activity, bandwidthMeter, httpDataSourceFactory);
            MediaSource mediaSource;
            // Chooses the source type by the last path segment only, so a query string plays no
            // part. A URL with no path segment gives null here.
            String extension = Uri.parse(streamUrl).getLastPathSegment();
            if (extension == null) extension = "";
            // Matching is by substring and only in the listed cases. "123.m3u8" and "list.M3U" go
            // to HLS and "manifest.mpd" goes to DASH, while "123.ts" or a mixed-case "x.M3u8"
            // falls through to the progressive path.
            if (extension.contains("m3u8") || extension.contains("m3u") || extension.contains("M3U8") || extension.contains("M3U")) {
                DefaultHlsExtractorFactory hlsExtractorFactory = new DefaultHlsExtractorFactory();
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(mediaSourceFactory);
                factory.setExtractorFactory(hlsExtractorFactory);
                mediaSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
            } else if (extension.contains("mpd") || extension.contains("MPD")) {
                DashMediaSource.Factory factory = new DashMediaSource.Factory(mediaSourceFactory);
                mediaSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)));
            } else {
                // Anything not recognised as HLS or DASH is read as a single progressive file,
                // with the container detected by the default extractors.
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(streamUrl));
                mediaSource = new ProgressiveMediaSource.Factory(mediaSourceFactory, extractorsFactory).createMediaSource(mediaItem);
            }
            // The source is set and prepared before the view is attached. Play-when-ready starts
            // playback as soon as enough data is buffered.
            player.setMediaSource(mediaSource);
            player.prepare();
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            Log.e("exp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Binds every view, builds the search dialog for Xtream portals, sizes the player, wires the
     * overlay buttons, registers the five receivers and sets up the three-page pager. It also sets
     * debugEnabled to true, which opens the history autostart window.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.content_channels_page, container, false);
        progressBar = root.findViewById(R.id.pb);
        dotsIndicator = root.findViewById(R.id.dots_indicator);
        searchButton = root.findViewById(R.id.search_btn);
        rootLayout = root.findViewById(R.id.root_layout);
        // Hidden until a link receiver has a channel to show. INVISIBLE keeps the layout's space,
        // so the page does not shift when it appears.
        rootLayout.setVisibility(View.INVISIBLE);
        PortalRequests.registerDevice(h());
        categoriesPage = new CategoryFragment("live");
        channelsPage = new VodGridFragment("live");
        // The search layout is inflated for every portal. Only Xtream portals get a dialog and a
        // click listener, and elsewhere searchDialog stays null.
        searchLayout = LayoutInflater.from(h()).inflate(R.layout.search_layout, null);
        searchBar = searchLayout.findViewById(R.id.search_bar);
        if (PortalUtils.isXtreamPortal(h())) {
            searchButton.setVisibility(View.VISIBLE);
            searchDialog = new Dialog(h());
            searchDialog.setContentView(searchLayout);
            // The dialog is laid out left to right whatever the app's language direction.
            searchDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            searchDialog.getWindow().setBackgroundDrawable(null);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Showing is skipped while the dialog is already open, so repeated taps do
                    // nothing.
                    if (!searchDialog.isShowing()) {
                        searchDialog.show();
                    }
                }
            });
        } else {
            searchButton.setVisibility(View.GONE);
        }
        viewPager = root.findViewById(R.id.viewpager);
        playButton = root.findViewById(R.id.play_btn);
        pauseButton = root.findViewById(R.id.pause_btn);
        fullscreenButton = root.findViewById(R.id.fullscreen_button);
        playingProgramProgress = root.findViewById(R.id.playing_program_progress);
        // Opens the autostart window that the first "custom_history" load closes. onDestroyView
        // and onDestroy also clear it.
        PortalUtils.debugEnabled = true;
        h().getWindow().setStatusBarColor(h().getColor(android.R.color.black));
        secondProgramName = root.findViewById(R.id.second_program_name);
        secondProgramTiming = root.findViewById(R.id.second_program_timing);
        playingProgramName = root.findViewById(R.id.playing_program_name);
        playingProgramTiming = root.findViewById(R.id.playing_program_timing);
        thirdProgramName = root.findViewById(R.id.third_program_name);
        thirdProgramTiming = root.findViewById(R.id.third_program_timing);
        channelLogo = root.findViewById(R.id.channel_logo);
        h().setRequestedOrientation(1);
        playerView = root.findViewById(R.id.video_view);
        progressBar = root.findViewById(R.id.pb);
        displayMetrics = new DisplayMetrics();
        h().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Phones get a player a bit shorter than TVs and tablets. On a 1920-pixel-tall screen a
        // phone gets 1920 / 3.6 = 533 pixels and a tablet gets 640, and the player always spans
        // the full width.
        if (!PortalUtils.isTvDevice(h()) && !PortalUtils.isTabletScreen(h())) {
            playerView.getLayoutParams().height = (int) (height / 3.6);
        } else {
            playerView.getLayoutParams().height = height / 3;
        }
        playerView.getLayoutParams().width = width;
        // A tap shows pause while playing or play while stopped, plus fullscreen, and restarts the
        // five-second hide. With no player it shows nothing and schedules nothing.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (player != null && player.isPlaying()) {
                    pauseButton.setVisibility(View.VISIBLE);
                } else if (player != null && !player.isPlaying()) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                fullscreenButton.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, 5000);
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Pausing cancels the pending hide, so the play and fullscreen buttons stay on
                // screen until the next tap.
                if (player != null && player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    handler.removeCallbacks(hideControlsTask);
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Resuming hides the controls after three seconds, shorter than the five seconds
                // used by a tap on the video.
                if (player != null && !player.isPlaying()) {
                    player.setPlayWhenReady(true);
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    handler.removeCallbacks(hideControlsTask);
                    handler.postDelayed(hideControlsTask, 3000);
                }
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Needs a received link. Xtream portals open PlayerActivity with the URL, name and
                // icon. Stalker portals send the saved cmd to playLink with mode 1, not the mode 2
                // used for inline playback. Other portals, and Stalker without a cmd, do nothing.
                // In both active cases the inline player is released first, and onResume plays
                // again when this fragment resumes.
                if (streamLink == null) {
                    return;
                }
                if (PortalUtils.isXtreamPortal(h())) {
                    releasePlayer();
                    startActivity(new Intent(h(), PlayerActivity.class).putExtra("channel_url", streamLink).putExtra("channel_name", channelName).putExtra("channel_icon", channelIcon));
                } else if (PortalUtils.isStalkerPortal(h()) && streamCmd != null) {
                    releasePlayer();
                    PortalRequests2.playLink(streamCmd, getPreferences(h()).getString("url", ""), getPreferences(h()).getString("mac", ""), getPreferences(h()).getString("token", ""), h(), 1, channelName, channelIcon, channelId, Integer.parseInt(hasArchive));
                }
            }
        });
        // channelsCountReceiver is unregistered only in x. The other four are unregistered in
        // both.
        LocalBroadcastManager.getInstance(h()).registerReceiver(channelsCountReceiver, new IntentFilter("channels_count"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(firstLiveStreamReceiver, new IntentFilter("first_live_stream"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(linkReceiver, new IntentFilter("link"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(archiveLinkReceiver, new IntentFilter("archive_link"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(categoryReceiver, new IntentFilter("live_category_receiver"));
        // The order of addFragment fixes the page indexes: 0 for categories, 1 for channels
        // (selected at start and by categoryReceiver) and 2 for the guide (handled in
        // onPageSelected). An offscreen limit of 3 keeps all three pages alive, so their views
        // exist when the receivers write to them.
        ViewPager viewPager = this.viewPager;
        guidePage = new EpgFragment();
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        sectionsPagerAdapter.addFragment(categoriesPage);
        sectionsPagerAdapter.addFragment(channelsPage);
        sectionsPagerAdapter.addFragment(guidePage);
        viewPager.setAdapter(sectionsPagerAdapter);
        dotsIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(3);
        // Only Stalker portals call PortalRequests2.loadVodCategory at this point, with the saved
        // token, mac and url.
        if (PortalUtils.isStalkerPortal(h())) {
            String token = getPreferences(h()).getString("token", "");
            String mac = getPreferences(h()).getString("mac", "");
            String portalUrl = getPreferences(h()).getString("url", "");
            PortalRequests2.loadVodCategory(4, h(), null, token, mac, portalUrl);
        }
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int position) {
                // On page 2 the guide fragment goes through a new transaction. It is then reloaded
                // for the channel in currentChannelId, and only when a channel has been received.
                if (position == 2) {
                    // commitNow runs the detach and attach synchronously, so the lines below run
                    // only after the guide fragment has been attached again.
                    EpgFragment epgFragment = guidePage;
                    FragmentManager supportFragmentManager = epgFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.detach(epgFragment);
                    transaction.attach(epgFragment);
                    transaction.commitNow();
                    // The guide's list, divider and empty-state layout are hidden and no group is
                    // expanded before the load. Xtream portals need a numeric id, so
                    // currentChannelId is parsed, while other portals pass it through as a string.
                    if (!PortalUtils.currentChannelId.isEmpty()) {
                        epgFragment.epgList.setVisibility(View.GONE);
                        EpgFragment.bottomDivider.setVisibility(View.GONE);
                        EpgFragment.noTvGuideLayout.setVisibility(View.GONE);
                        epgFragment.expandedGroup = -1;
                        if (PortalUtils.isXtreamPortal(epgFragment.h())) {
                            epgFragment.categoriesList.setVisibility(View.GONE);
                            PortalRequests.loadEpgTable(epgFragment.h(), PortalUtils.getPreferences(epgFragment.h()), Integer.parseInt(PortalUtils.currentChannelId), epgFragment.epgList, epgFragment.categoriesList);
                        } else {
                            PortalRequests2.loadChannelList(epgFragment.h(), PortalUtils.getPreferences(epgFragment.h()), epgFragment.epgList, epgFragment.categoriesList, PortalUtils.currentChannelId);
                        }
                    }
                }
            }
        });
        return root;
    }

    /**
     * LocalBroadcastManager simply returns when asked to unregister a receiver that onDestroyView
     * already removed, and releasePlayer does nothing once player is null, so steps repeated here
     * have no further effect.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        PortalUtils.debugEnabled = false;
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(categoryReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(firstLiveStreamReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(linkReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(archiveLinkReceiver);
        releasePlayer();
    }

    /**
     * The receivers write into views bound in onCreateView, so they are removed together with
     * those views. Clearing debugEnabled also ends any pending history autostart.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(categoryReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(channelsCountReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(firstLiveStreamReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(linkReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(archiveLinkReceiver);
        PortalUtils.debugEnabled = false;
        releasePlayer();
    }

    /**
     * Only logs the request code at error level. The result code and data are not read.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("request_code", String.valueOf(requestCode));
    }

    /**
     * Detaches the view before releasing, so the view never holds a released player, and then
     * clears the field. A second call finds null and does nothing. playerView must be bound
     * whenever player is set.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    // h() is the fragment's activity (getActivity()), kept under the name its callers use.
    public final androidx.fragment.app.FragmentActivity h() {
        // getActivity() is null before attach and after detach, and callers here use the result
        // without checking it.
        return getActivity();
    }
}
