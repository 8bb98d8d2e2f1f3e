package app.portal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.adapter.MovieAdapter;
import app.callbacks2.MovieInfoCallback;
import app.callbacks2.PortalApi;
import app.callbacks2.ShareStreamCallback;
import app.callbacks2.StalkerApi;
import app.callbacks2.StreamInfoCallback;
import app.db.PortalInfo;
import app.ui.RadioFragment;
import dmax.dialog.SpotsDialog;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import zalrafen.focusiptv.MainPage;
import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.ExoTrackClass;
import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.ShareStream;
import zalrafen.focusiptv.Model.StalkerPortal.series.Series;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.focusiptv.Model.VideoClass;
import zalrafen.focusiptv.Model.series;
import zalrafen.focusiptv.R;

/**
 * Shared preferences, HTTP clients, Stalker request strings, stream URLs, formatters, dialogs and
 * the state the screens and callbacks share. Several field names do not say what they hold: see
 * the comment on each.
 */
public final class PortalUtils {

    // Hosts: settings pointing at the stand-in server on loopback; tests set them to their server.
    public static String apiBaseUrl = "http://127.0.0.1:8089/api/";
    // TMDB paths start with "/", e.g. "/backdrop.png".
    public static String tmdbImageBaseUrl = "http://127.0.0.1:8089/images";
    public static String apkDownloadUrl = "http://127.0.0.1:8089/api/check_update";
    public static String shareStreamUrl = "http://127.0.0.1:8089/api/save_stream_info";

    // AES key of the QR payloads: the 16-character value kept in ExoTrackClass.
    public static String encryptionKey = ExoTrackClass.stalkerAppNameIs;

    // Stalker portal requests, appended to the portal url ("…/portal.php" or "…/server/load.php").
    public static final String handshakeUrl = "?type=stb&action=handshake&token=&JsHttpRequest=1-xml";
    public static final String accountInfoUrl = "?type=account_info&action=get_main_info&JsHttpRequest=1-xml";
    public static final String itvGenresUrl = "?type=itv&action=get_genres&JsHttpRequest=1-xml";
    public static final String itvOrderedListUrl = "?type=itv&action=get_ordered_list&fav=0&sortby=number&JsHttpRequest=1-xml";
    public static final String itvAllChannelsUrl = "?type=itv&action=get_all_channels&JsHttpRequest=1-xml";
    public static final String itvShortEpgUrl = "?type=itv&action=get_short_epg&JsHttpRequest=1-xml";
    public static final String itvCreateLinkUrl = "?type=itv&action=create_link&JsHttpRequest=1-xml";
    public static final String itvCreateLinkAltUrl = "?type=itv&action=create_link&forced_storage=undefined&disable_ad=0&download=0&JsHttpRequest=1-xml";
    public static final String tvArchiveLinkUrl = "?type=tv_archive&action=create_link&JsHttpRequest=1-xml";
    public static final String epgWeekUrl = "?type=epg&action=get_week&JsHttpRequest=1-xml";
    public static final String epgTableUrl = "?type=epg&action=get_simple_data_table&JsHttpRequest=1-xml";
    public static final String radioListUrl = "?type=radio&action=get_ordered_list&JsHttpRequest=1-xml";
    public static final String vodCategoriesUrl = "?type=vod&action=get_categories&JsHttpRequest=1-xml";
    public static final String vodAddedListUrl = "?type=vod&action=get_ordered_list&sortby=added&JsHttpRequest=1-xml";
    public static final String vodRatingListUrl = "?type=vod&action=get_ordered_list&sortby=rating&JsHttpRequest=1-xml";
    public static final String vodOrderedListUrl = "?type=vod&action=get_ordered_list&JsHttpRequest=1-xml";
    public static final String portalLoadPath = vodOrderedListUrl;
    public static final String vodSeriesLinkUrl = "?type=vod&action=create_link&JsHttpRequest=1-xml";
    public static final String vodCreateLinkUrl = "?type=vod&action=create_link&JsHttpRequest=1-xml";
    public static final String seriesCategoriesUrl = "?type=series&action=get_categories&JsHttpRequest=1-xml";
    public static final String seriesAddedListUrl = "?type=series&action=get_ordered_list&sortby=added&JsHttpRequest=1-xml";
    public static final String seriesOrderedListUrl = "?type=series&action=get_ordered_list&JsHttpRequest=1-xml";

    public static final String recentDbName = "recent.db";
    public static final String legacyDatabaseName = "recent_portal.db";

    // Cached clients; callers set them to null so the next call builds one for a new base.
    public static Retrofit gsonHttpClient;
    public static Retrofit plainHttpClient;

    // Stalker login state.
    public static String queryPrefix = "";
    public static String randomValue = "";
    public static int retryCount = 0;
    public static boolean retryPending = false;
    public static Dialog retryDialog;
    // MAC, portal URL and portal name of the failed login, read back after the web view (request 111).
    public static String serialNumber = "";
    public static String streamBaseUrl = "";
    public static String username = "";
    // Pre-redirect portal URL, and the short code, stored with the portal row.
    public static String pendingMessage = "";
    public static String lastRequest = "";
    // Portal row being edited; null when a new one is added.
    public static PortalInfo clientConfig;

    // UI language code.
    public static String password = "en";
    // "Open the first item" flag.
    public static boolean debugEnabled = false;
    // Row positions waiting for their short EPG.
    public static Queue<Integer> pendingQueue = new LinkedList<>();
    // "fav", "custom_history", "watch_later" or null.
    public static String selectedCategory;
    // Id of the highlighted/playing live or radio row.
    public static String highlightedRowId = "";
    // Stream id of the current live channel.
    public static String currentChannelId = "";
    // Id of the selected movie or series.
    public static String selectedItemId = "";
    // Name of the selected series.
    public static String selectedSeriesName = "";
    // Season + episode number of the playing episode.
    public static String playingEpisode = "";
    // Adapter of the current movie grid.
    public static MovieAdapter serverInfo;
    public static series currentSeries;
    public static Series seriesDetail;
    public static String selectedSeriesId = "";

    // Local media caches (images, videos, audio).
    public static ArrayList<VideoClass> seriesItems = new ArrayList<>();
    public static ArrayList<VideoClass> liveItems = new ArrayList<>();
    public static ArrayList<VideoClass> vodItems = new ArrayList<>();

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static boolean isXtreamPortal(Context context) {
        return "XC".equals(getPreferences(context).getString("type", ""));
    }

    public static boolean isStalkerPortal(Context context) {
        return "Stalker".equals(getPreferences(context).getString("type", ""));
    }

    public static boolean isTvDevice(Context context) {
        return ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTabletScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isAdultContent(String categoryName) {
        return categoryName.toLowerCase().contains("xxx") || categoryName.toLowerCase().contains("adult");
    }

    public static boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    // Callbacks run on the main thread, as Retrofit does by default on a device.
    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    public static Retrofit getGsonHttpClient(String baseUrl) {
        if (gsonHttpClient == null) {
            // Redirects come back to the caller: a 3xx handshake is resolved in a web view.
            gsonHttpClient = new Retrofit.Builder().baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().followRedirects(false).build()).callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return gsonHttpClient;
    }

    public static Retrofit getPlainHttpClient(String baseUrl) {
        if (plainHttpClient == null) {
            plainHttpClient = new Retrofit.Builder().baseUrl(baseUrl)
                    .client(new OkHttpClient()).callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(ScalarsConverterFactory.create()).build();
        }
        return plainHttpClient;
    }

    /**
     * Stalker get_profile request, relative to the portal base.
     */
    public static String buildProfileUrl() {
        return "?type=stb&action=get_profile&hd=1&num_banks=2&stb_type=MAG250&client_type=STB&image_version=218&video_out=hdmi"
                + "&auth_second_step=1&hw_version=1.7-BD-00&not_valid_token=0&" + queryPrefix
                + "random=" + randomValue + "&api_signature=262&JsHttpRequest=1-xml";
    }

    /**
     * STB serial number sent as "sn": the first 13 characters of the MAC's MD5.
     */
    public static String buildSerialNumber(String mac) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(mac.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.substring(0, 13);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String serialFromMac(String mac) {
        return buildSerialNumber(mac);
    }

    /**
     * A MAC-like "XX:XX:XX:XX:XX:XX" derived from ANDROID_ID.
     */
    public static String buildMacFromAndroidId(Context context) {
        return formatMacAddress(buildSerialNumber(String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))).substring(0, 12));
    }

    /**
     * Upper-case MAC text with ":" between byte pairs, whatever separators it was typed with.
     */
    public static String formatMacAddress(String mac) {
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                formatted.append(":");
            }
            formatted.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return formatted.toString();
    }

    public static String aesDecrypt(String data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT)), "UTF-8");
    }

    public static String buildLiveStreamUrl(Context context, int streamId) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("url", "") + "live/" + prefs.getString("username", "") + "/" + prefs.getString("password", "") + "/" + streamId + ".ts";
    }

    public static String buildMovieStreamUrl(int streamId, Context context, String extension) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("url", "") + "movie/" + prefs.getString("username", "") + "/" + prefs.getString("password", "") + "/" + streamId + "." + extension;
    }

    public static String buildSeriesStreamUrl(Context context, String episodeId, String extension) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("url", "") + "series/" + prefs.getString("username", "") + "/" + prefs.getString("password", "") + "/" + episodeId + "." + extension;
    }

    public static String formatDuration(long durationInMillis) {
        return RadioFragment.formatDuration(durationInMillis);
    }

    /**
     * Share of total elapsed, in whole seconds; both in milliseconds.
     */
    public static int calculateProgressPercent(long elapsed, long total) {
        Double percentage = (((double) (elapsed / 1000)) / (total / 1000)) * 100;
        return percentage.intValue();
    }

    /**
     * Unix seconds as "HH:mm".
     */
    public static String formatClockTime(long timestamp) {
        return new SimpleDateFormat("HH:mm").format(new Date(timestamp * 1000));
    }

    /**
     * Unix seconds as "dd MMM yyyy".
     */
    public static String formatTimestampDate(long timestamp) {
        return new SimpleDateFormat("dd MMM yyyy").format(new Date(timestamp * 1000));
    }

    /**
     * Guide row "HH:mm-HH:mm  title", the form the Stalker guide uses.
     */
    public static String formatProgramTime(long start, long stop, String title) {
        return formatClockTime(start) + "-" + formatClockTime(stop) + "  " + title;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd"; text in another form is returned as it is.
     */
    public static String reformatDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * "Today", "Yesterday" or the month and year of a "yyyy-MM-dd" date.
     */
    public static String getRelativeDateLabel(Context context, String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar day = Calendar.getInstance();
            if (format.format(day.getTime()).equals(date)) {
                return context.getString(R.string.today_text);
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
            if (format.format(day.getTime()).equals(date)) {
                return context.getString(R.string.yesterday_text);
            }
            return new SimpleDateFormat("MMMM yyyy").format(format.parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Shown when the device registration is refused. The button only closes it.
     */
    public static void showDeviceBlockedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 4);
        builder.setTitle(context.getString(R.string.device_blocked_title));
        builder.setMessage(context.getString(R.string.device_blocked));
        builder.setPositiveButton(context.getString(R.string.ok_text), null);
        builder.create().show();
    }

    /**
     * Shown while a failed Stalker login is retried through the portal's web page; the result
     * handler for request 111 dismisses it.
     */
    public static void showRetryDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 4);
        builder.setMessage(context.getString(R.string.retrying_login_text));
        retryDialog = builder.create();
        retryDialog.show();
    }

    /**
     * First run: the language chooser. OK stores the language, marks it set and starts MainPage
     * again so the new locale takes effect; the next start shows the disclaimer.
     */
    public static void showLanguageDialog(final Context page) {
        final String[] languages = new String[]{"English", "Turkish", "Deutsch", "French", "Dutch", "Italian", "Spanish", "Danish", "Portuguese", "Swedish", "Polish", "Hungarian", "Russian", "Romanian", "Greek", "Serbian", "Chinese", "Arabic", "Urdu", "Hindi"};
        final String[] codes = new String[]{"en", "tr", "de", "fr", "nl", "it", "es", "da", "pt", "sv", "pl", "hu", "ru", "ro", "el", "sr", "zh", "ar", "ur", "hi"};
        final int[] selection = new int[]{0};
        AlertDialog.Builder builder = new AlertDialog.Builder(page, 4);
        builder.setTitle(page.getString(R.string.choose_language_text));
        builder.setCancelable(false);
        builder.setSingleChoiceItems(languages, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selection[0] = which;
            }
        });
        builder.setPositiveButton(page.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                LocaleHelper.setLocale(page, codes[selection[0]]);
                getPreferences(page).edit().putBoolean("language_set", true).commit();
                ((Activity) page).finish();
                page.startActivity(new Intent(page, MainPage.class));
            }
        });
        builder.create().show();
    }

    public static void selectLanguage(Context page) {
        showLanguageDialog(page);
    }

    /**
     * First run: the disclaimer, closed with OK.
     */
    public static void showDisclaimerDialog(Context page) {
        AlertDialog.Builder builder = new AlertDialog.Builder(page, 4);
        builder.setTitle(page.getString(R.string.disclaimer_title));
        builder.setMessage(page.getString(R.string.disclaimer_text));
        builder.setPositiveButton(page.getString(R.string.ok_text), null);
        builder.create().show();
    }

    public static void startFirstRun(Context page) {
        showDisclaimerDialog(page);
    }

    /**
     * Share: asks for the MAC of the device to send the stream to, then sends the stream's details
     * to the share endpoint (ShareStream). Xtream movie: details from get_vod_info; Stalker movie
     * and episode: link from create_link; Xtream episode: sent at once.
     */
    public static void showMacAddressDialog(final boolean isEpisode, final series xcSeries, final SeriesDatum seriesDatum, final Episodes episode,
                                            final Context context, final Movie movie, final VodDatum vodDatum) {
        final EditText macInput = new EditText(context);
        macInput.setHint(context.getString(R.string.enter_mac_address_text));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 4);
        builder.setTitle(context.getString(R.string.share_text));
        builder.setView(macInput);
        builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String mac = macInput.getText().toString().trim();
                SharedPreferences prefs = getPreferences(context);
                String url = prefs.getString("url", "");
                try {
                    if (movie != null) {
                        AlertDialog loading = new SpotsDialog.Builder().setContext(context).build();
                        loading.show();
                        getGsonHttpClient(url).create(PortalApi.class).getVodInfo(prefs.getString("username", ""), prefs.getString("password", ""), movie.getStream_id())
                                .enqueue(new MovieInfoCallback(loading, movie, context, mac));
                    } else if (isEpisode && xcSeries != null) {
                        ShareStream.shareStreamInfoAPI(context, formatMacAddress(mac), "0a:3a:02:b1:00:c9", episode.getTitle(),
                                buildSeriesStreamUrl(context, episode.getId(), episode.getContainer_extension()), xcSeries.getTmdbId(), episode.getDuration(),
                                episode.getMovie_image(), xcSeries.getRating(), episode.getPlot(), "series", " Season " + episode.getSeason(), "Episode " + episode.getEpisodeNum());
                    } else {
                        String cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(prefs.getString("mac", ""), "UTF-8") + ";sn=" + buildSerialNumber(prefs.getString("mac", ""))
                                + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                        String token = "Bearer " + prefs.getString("token", "");
                        String host = Uri.parse(url).getHost();
                        StalkerApi api = getGsonHttpClient(url.replace(Uri.parse(url).getLastPathSegment(), "")).create(StalkerApi.class);
                        if (isEpisode) {
                            api.createSeriesLink(url + vodCreateLinkUrl, seriesDatum.cmd, String.valueOf(episode.getEpisodeNum()), cookies, token, "http://" + host, host)
                                    .enqueue(new ShareStreamCallback(mac, episode, seriesDatum, context));
                        } else {
                            api.createLink(url + vodSeriesLinkUrl, vodDatum.getCmd(), cookies, token, "http://" + host, host)
                                    .enqueue(new StreamInfoCallback(mac, vodDatum, context));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.create().show();
    }
}
