/*
 * Builds requests to a Stalker-style portal through Retrofit and sends each reply into the UI: the
 * handshake, channel, radio, VOD and series lists, genre menus, EPG tables and playable stream
 * links. Every method rebuilds the same cookie header from a MAC, a serial number derived from it,
 * a language and the device time zone, adds a Bearer token, and gets a client base URL by removing
 * the portal URL's last path segment. Many methods read the portal URL, MAC and token from
 * PortalUtils.getPreferences rather than from arguments, and all of them go through the static
 * client getters and fields in PortalUtils, which a few methods reset first. Results leave as
 * started activities, LocalBroadcastManager broadcasts or adapters set on the views passed in.
 * Exceptions thrown while a request is being built are printed, and close the loading dialog where
 * one exists.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.adapter.CategoryListAdapter;
import app.adapter.ChannelAdapter;
import app.adapter.ChannelListAdapter;
import app.adapter.EpgExpandableAdapter;
import app.adapter.LiveCategoryAdapter;
import app.db.ChannelHistoryDb;
import app.portal.PortalUtils;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.RadioDatum;
import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.focusiptv.Model.StalkerPortal.epg.EpgTable;
import zalrafen.focusiptv.Model.StalkerPortal.epg.EpgTableDatum;
import zalrafen.focusiptv.Model.StalkerPortal.genres.Genres;
import zalrafen.focusiptv.Model.StalkerPortal.genres.GenresJ;
import zalrafen.focusiptv.Model.StalkerPortal.getlink.GetLink;
import zalrafen.focusiptv.Model.StalkerPortal.series.Series;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.StalkerPortal.shortEpg.ShortEpgDatum;
import zalrafen.focusiptv.PlayerActivity;
import zalrafen.focusiptv.R;
import zalrafen.focusiptv.WebViewActivity;
import zalrafen.focusiptv.seriesInfo;

import v2.ErrorReporter;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Has only static methods and no fields of its own; every piece of state shared between calls is a
 * static member of PortalUtils.
 */
public final class PortalRequests2 {

    /**
     * Starts the handshake that produces a token. It shows a loading dialog, resets the shared
     * Gson client field, stores the device query prefix in PortalUtils, and hands the dialog,
     * portal URL, stream base URL and MAC to PortalAuthCallback, which handles the reply. An
     * exception while the request is being built leads to the web view fallback in the catch
     * block.
     */
    public static void authenticate(Context context, String streamBaseUrl, String url, String mac) {
        AlertDialog loading = null;
        try {
            // The zone ID is URL-encoded below, so a value such as Europe/Berlin goes into the
            // cookie as Europe%2FBerlin.
            String timeZone = TimeZone.getDefault().getID();
            // PHPSESSID is sent as the literal text null because no session exists yet. The MAC is
            // URL-encoded, so AA:BB:CC:DD:EE:FF becomes AA%3ABB%3ACC%3ADD%3AEE%3AFF, while the sn
            // value is the derived serial as returned.
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(mac, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(mac) + ";" +
                    "stb_lang=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            loading = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(context)
                    .setMessage(context.getString(R.string.authenticating_text))
                    .build();
            loading.show();
            // Removes the dialog window's background so only the SpotsDialog animation is drawn
            // over the screen.
            loading.getWindow().setBackgroundDrawable(null);
            // Clears the static Gson client field before the first request of a session, so that
            // getGsonHttpClient is called with an empty field for this portal's base URL.
            PortalUtils.gsonHttpClient = null;
            // The MAC and serial are stored as a query-string fragment that ends in an ampersand,
            // so further parameters can be appended directly after it.
            PortalUtils.queryPrefix = "deviceMac=" + URLEncoder.encode(mac, "UTF-8") +
                    "&deviceSn=" + PortalUtils.buildSerialNumber(mac) + "&";
            PortalUtils.getGsonHttpClient(url.replace(Uri.parse(url).getLastPathSegment(), ""))
                    .create(StalkerApi.class)
                    .getToken(url + PortalUtils.handshakeUrl, cookies, "http://" + Uri.parse(url).getHost(), Uri.parse(url).getHost())
                    .enqueue(new PortalAuthCallback(loading, context, url, streamBaseUrl, mac));
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is still null if encoding the MAC or time zone threw before it was built,
            // hence the check.
            if (loading != null) {
                loading.dismiss();
            }
            // Fall back to fetching the token through the portal's web page, once
            if (PortalUtils.retryCount == 0) {
                // serialNumber receives the MAC, streamBaseUrl the portal URL and username the
                // portal name, as the result handler for 111 reads them. Setting retryCount to 1 keeps a second
                // failure from opening another web view until something resets it.
                PortalUtils.serialNumber = mac;
                PortalUtils.streamBaseUrl = url;
                PortalUtils.username = streamBaseUrl;
                PortalUtils.retryCount = 1;
                PortalUtils.showRetryDialog(context);
                // The context must be an Activity, because the web view is started for a result
                // through a cast a few lines below; a ClassCastException there is thrown from
                // inside this catch block and is not caught.
                Intent webView = new Intent(context, WebViewActivity.class);
                webView.putExtra("portalUrl", url.replace("/portal.php", "").replace("/server/load.php", ""));
                // User and password are sent empty, so only the MAC identifies the device to the
                // web view.
                webView.putExtra("user","");
                webView.putExtra("mac", mac);
                webView.putExtra("pass", "");
                ((Activity) context).startActivityForResult(webView, 111);
            }
        }
    }

    /**
     * Asks the portal for a playable link for one radio item's command and broadcasts it as
     * radio_stream_link together with the item's name. The URL, MAC and token come from the stored
     * preferences, and unlike the other cookie builders this one sends no sn value. Nothing is
     * broadcast when the reply is unsuccessful or has no body.
     */
    public static void playRadio(Context activity, RadioDatum data) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(PortalUtils.getPreferences(activity).getString("mac", ""), "UTF-8") + ";" +
                    "stb_lang=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            PortalUtils.getGsonHttpClient(PortalUtils.getPreferences(activity).getString("url", "")
                            .replace(Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getLastPathSegment(), ""))
                    .create(StalkerApi.class)
                    .createVodLink(PortalUtils.getPreferences(activity).getString("url", "") + PortalUtils.itvCreateLinkUrl,
                            data.getCmd(), cookies, "Bearer " + PortalUtils.getPreferences(activity).getString("token", ""),
                            PortalUtils.getPreferences(activity).getString("url", ""),
                            Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getPort() == -1 ? Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost() : Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost() + ":" + Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getPort())
                    .enqueue(new Callback<GetLink>() {
                        @Override
                        public void onResponse(Call<GetLink> call, Response<GetLink> response) {
                            if (response.body() != null) {
                                // Logged whenever a body exists, even when the HTTP status is not
                                // a success.
                                Log.e("radioLink", response.body().js.cmd);
                            }
                            if (response.isSuccessful() && response.body() != null) {
                                Log.e("cmd", data.getCmd());
                                Log.e("link", response.body().js.cmd);
                                String[] cmd;
                                cmd = response.body().js.cmd.split(" ");
                                // The stream link is the last word of the command
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("radio_stream_link")
                                        .putExtra("link", cmd[cmd.length - 1].trim())
                                        .putExtra("name", data.getName()));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLink> call, Throwable t) {
                            // The failure is reported through ErrorReporter and nothing is
                            // broadcast, so the listener for radio_stream_link receives nothing
                            // for this item.
                            ErrorReporter.report(t, activity, 0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the progress bar to the share of the current programme that has already passed, using
     * clock times only. The current time is formatted and parsed again through the same
     * dateFormat, so all three values are built from the same pattern fields. Any parse error is
     * printed, and the bar stays visible with its previous value.
     */
    public static void updateEpgProgress(SimpleDateFormat dateFormat, ShortEpgDatum model, ProgressBar progressBar) {
        try {
            // The bar is made visible before anything is parsed, so it shows even when the parsing
            // below throws.
            progressBar.setVisibility(View.VISIBLE);
            // Formatting and then parsing drops every field the pattern lacks, so with HH:mm a
            // clock time of 20:15:42 becomes 20:15 on the same base day as the programme times.
            Date currentTime = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));
            // model.time and model.time_to must match dateFormat's pattern, or parse throws and
            // the method ends in the catch block.
            Date startTime = dateFormat.parse(model.time);
            Date endTime = dateFormat.parse(model.time_to);

            // The elapsed time is split into hours, minutes and seconds and then added back up as
            // seconds, which keeps the whole-second part of diff2: 5,430,000 ms gives 1 h, 30 min
            // and 30 s, so 5430 s.
            long diff2 = currentTime.getTime() - startTime.getTime();
            int hour2 = (int) (diff2 / (60 * 60 * 1000));
            int min2 = (int) (diff2 / (60 * 1000)) % 60;
            long sec2 = (int) (diff2 / (1000)) % 60;
            long prev2 = TimeUnit.HOURS.toSeconds(hour2) + TimeUnit.MINUTES.toSeconds(min2) + sec2;

            // The programme length is worked out the same way and turned back into milliseconds in
            // total; prev2 is then scaled by 1000 so both values share a unit.
            long diff3 = endTime.getTime() - startTime.getTime();
            int hour3 = (int) (diff3 / (60 * 60 * 1000));
            int min3 = (int) (diff3 / (60 * 1000)) % 60;
            long sec3 = (int) (diff3 / (1000)) % 60;
            long total = (TimeUnit.HOURS.toSeconds(hour3) + TimeUnit.MINUTES.toSeconds(min3) + sec3) * 1000;
            prev2 = prev2 * 1000;
            if(total<0) {
                // The programme runs past midnight
                Date date1 = new SimpleDateFormat("HH:mm").parse("24:00");
                Date date2 = new SimpleDateFormat("HH:mm").parse("00:00");
                // For an overnight slot the length is the part before midnight plus the part after
                // it: a programme from 23:00 to 01:00 gives 60 plus 60 minutes, so 120 minutes.
                // With the default lenient parsing, 24:00 is the midnight that ends the day that
                // 00:00 starts.
                long diff = date1.getTime() - startTime.getTime();
                long diff1 = endTime.getTime() - date2.getTime();
                long today = diff + diff1;
                // The percentage comes from calculateProgressPercent with the elapsed time and the
                // length in milliseconds, and it is capped at 100 below, so a programme that has
                // overrun shows a full bar.
                int percent = PortalUtils.calculateProgressPercent(prev2, today);
                if(percent > 100) {
                    progressBar.setProgress(100, true);
                } else {
                    progressBar.setProgress(percent, true);
                }
            } else {
                // A programme from 20:00 to 21:00 at 20:15 gives prev2 of 900,000 ms and total of
                // 3,600,000 ms; any rounding of the result is done inside
                // calculateProgressPercent.
                int percent = PortalUtils.calculateProgressPercent(prev2, total);
                if(percent > 100) {
                    progressBar.setProgress(100, true);
                } else {
                    progressBar.setProgress(percent, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the first page of the VOD list of the given type into a grid while a dialog is shown.
     * The dialog is created before the try block, so the catch can always close it. lastPage and
     * loadMore are one-element arrays, so VodGridCallback receives holders it can change in place
     * and shares them with this request.
     */
    public static void loadWithDialog(String uuid, String serialNumber, String url2, FragmentActivity activity, RecyclerView recyclerView, String type) {
        AlertDialog loading = new SpotsDialog.Builder()
                .setTheme(R.style.Custom)
                .setContext(activity)
                .build();
        loading.show();
        loading.getWindow().setBackgroundDrawable(null);
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            // The endpoint is appended to the full portal URL, while baseUrl is used only to set
            // up the Retrofit client, so each call is given a complete URL.
            String url = url2 + PortalUtils.vodAddedListUrl;
            boolean[] loadMore = {false};
            int[] lastPage = {1};
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getVodList(url, type, 1, cookies, token, portalUrl, host).enqueue(new VodGridCallback(loading, activity, recyclerView, uuid, serialNumber, url2, type, lastPage, loadMore));

        } catch (Exception e) {
            // Closes the dialog when building the request fails, because in that case no callback
            // will ever receive it.
            loading.cancel();
            e.printStackTrace();
        }
    }

    /**
     * Starts with a profile request to buildProfileUrl, made through getPlainHttpClient rather
     * than the Gson client and with no dialog. ProfileCallback receives pos together with the
     * recycler and the session values, so everything done after the profile reply happens in that
     * callback.
     */
    public static void loadVodCategory(int pos, FragmentActivity activity, RecyclerView recyclerView, String uuid, String serialNumber, String url2) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url = url2 + PortalUtils.buildProfileUrl();
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.getPlainHttpClient(baseUrl).create(StalkerApi.class).getServerInfo(url, cookies, token, portalUrl, host).enqueue(new ProfileCallback(pos, activity, recyclerView, uuid, serialNumber, url2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog and requests the full channel list at itvAllChannelsUrl. ChannelListCallback2
     * receives the dialog, so closing it after a reply is left to that callback; this method
     * dismisses it only when building the request throws.
     */
    public static void loadSeriesSeasons(String uuid, String serialNumber, String url2, FragmentActivity activity, RecyclerView recyclerView) {
        AlertDialog loading = null;
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            loading = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(activity)
                    .build();
            loading.show();
            loading.getWindow().setBackgroundDrawable(null);
            String url = url2 + PortalUtils.itvAllChannelsUrl;
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getAllChannels(url, cookies, token, portalUrl, host).enqueue(new ChannelListCallback2(loading, activity, recyclerView));
        } catch (Exception e) {
            e.printStackTrace();
            if (loading != null) {
                loading.dismiss();
            }
        }
    }

    public static void loadSeasonEpisodes(String uuid, String serialNumber, Context activity, String cmd) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url = PortalUtils.getPreferences(activity).getString("url", "") + PortalUtils.tvArchiveLinkUrl;
            String portalUrl = PortalUtils.getPreferences(activity).getString("url", "");
            String host = Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost();
            String baseUrl = PortalUtils.getPreferences(activity).getString("url", "").replace(Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).createStreamLink(url, cmd, cookies, token, portalUrl, host).enqueue(new PlayerLinkCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a live channel command into a stream address at itvCreateLinkAltUrl and delivers it by
     * type: 1 starts PlayerActivity, 2 broadcasts link, 3 broadcasts first_live_stream while
     * PortalUtils.debugEnabled is set, and 4 opens an ACTION_VIEW chooser. Any other type, or a
     * reply that is not successful, does nothing. For types 1 to 3 the portal's reply is used only
     * when cmd contains localhost and does not contain the stored portal URL; otherwise cmd itself
     * is played with every ffmpeg removed and the result trimmed.
     */
    public static void playLink(String cmd, String url, String serialNumber, String uuid, Context activity, int type, String channelName, String channelIcon, String channelId, int recordMid) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url3 = url + PortalUtils.itvCreateLinkAltUrl;
            String portalUrl = "http://" + Uri.parse(url).getHost();
            String host = Uri.parse(url).getHost();
            String baseUrl = url.replace(Uri.parse(url).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).createChannelLink(url3, cmd, cookies, token, portalUrl, host).enqueue(new Callback<GetLink>() {
                @Override
                public void onResponse(Call<GetLink> call, Response<GetLink> response) {
                    if (response.isSuccessful()) {
                        if (type == 1) {
                            if (cmd.contains("localhost") && !cmd.contains(PortalUtils.getPreferences(activity).getString("url", ""))) {
                                // replaceAll removes every occurrence of ffmpeg, not only a
                                // leading one, and trim then drops the space it leaves in front of
                                // the address.
                                activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim()).putExtra("channel_name", channelName).putExtra("channel_icon", channelIcon));
                            } else {
                                activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("channel_url", cmd.replaceAll("ffmpeg", "").trim()).putExtra("channel_name", channelName).putExtra("channel_icon", channelIcon));
                            }
                        } else if (type == 2) {
                            if (cmd.contains("localhost") && !cmd.contains(PortalUtils.getPreferences(activity).getString("url", ""))) {
                                // The broadcast carries the original cmd in link_cmd next to the
                                // resolved link, and recordMid goes out as has_archive, so the
                                // receiver has both the command and the playable address.
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                        new Intent("link")
                                                .putExtra("link", response.body().js.cmd.replaceAll("ffmpeg", "").trim())
                                                .putExtra("link_cmd", cmd)
                                                .putExtra("channel_name", channelName)
                                                .putExtra("channel_icon", channelIcon)
                                                .putExtra("channel_id", channelId)
                                                .putExtra("has_archive", recordMid));
                            } else {
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                        new Intent("link")
                                                .putExtra("link", cmd.replaceAll("ffmpeg", "").trim())
                                                .putExtra("link_cmd", cmd)
                                                .putExtra("channel_name", channelName)
                                                .putExtra("channel_icon", channelIcon)
                                                .putExtra("channel_id", channelId)
                                                .putExtra("has_archive", recordMid));
                            }
                        } else if (type == 3) {
                            // Only the first live stream is sent
                            if (PortalUtils.debugEnabled) {
                                // The flag is cleared before the broadcast, so any later type 3
                                // reply sends nothing until other code sets debugEnabled to true
                                // again.
                                PortalUtils.debugEnabled = false;
                                if (cmd.contains("localhost") && !cmd.contains(PortalUtils.getPreferences(activity).getString("url", ""))) {
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                            new Intent("first_live_stream")
                                                    .putExtra("first_live_stream", response.body().js.cmd.replaceAll("ffmpeg", "").trim())
                                                    .putExtra("first_live_stream_cmd", cmd)
                                                    .putExtra("channel_name", channelName)
                                                    .putExtra("channel_icon", channelIcon)
                                                    .putExtra("channel_id", channelId)
                                                    .putExtra("has_archive", recordMid));
                                } else {
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                            new Intent("first_live_stream")
                                                    .putExtra("first_live_stream", cmd.replaceAll("ffmpeg", "").trim())
                                                    .putExtra("first_live_stream_cmd", cmd)
                                                    .putExtra("channel_name", channelName)
                                                    .putExtra("channel_icon", channelIcon)
                                                    .putExtra("channel_id", channelId)
                                                    .putExtra("has_archive", recordMid));
                                }
                            }
                        } else if (type == 4) {
                            try {
                                Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                                vlcIntent.setDataAndType(Uri.parse(response.body().js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                activity.startActivity(Intent.createChooser(vlcIntent, "Play using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLink> call, Throwable t) {
                    // Only reported through ErrorReporter; nothing is started or broadcast when
                    // the call fails.
                    ErrorReporter.report(t, activity, 1);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog and requests page 1 of the ordered channel list for genre id. currentPage and
     * fetching are one-element arrays handed to ChannelListCallback3 together with the session
     * values, so the paging state lives in those holders rather than in fields.
     */
    public static void loadLiveStreams(String uuid, String serialNumber, String url2, FragmentActivity activity, RecyclerView recyclerView, String id) {
        AlertDialog loading = null;
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            loading = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(activity)
                    .build();
            loading.show();
            loading.getWindow().setBackgroundDrawable(null);
            String url = url2 + PortalUtils.itvOrderedListUrl;
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            StalkerApi api = PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class);
            int[] currentPage = new int[]{1};
            boolean[] fetching = new boolean[]{false};
            // Page 1 is requested here and currentPage starts at 1, so the two agree before the
            // callback changes the holder.
            api.getChannelList(url, id, 1, cookies, token, portalUrl, host).enqueue(new ChannelListCallback3(loading, activity, recyclerView,
                    uuid, serialNumber, url2, id, currentPage, fetching));


        } catch (Exception e) {
            e.printStackTrace();
            if (loading != null) {
                loading.dismiss();
            }
        }
    }

    /**
     * Fetches the short EPG for the channel at pos in filteredData, using the MAC, token and URL
     * from the stored preferences. ChannelEpgCallback receives pos, the adapter and the list, so
     * the reply can be tied to that row. pos must be a valid index into filteredData, or get
     * throws and the exception is only printed.
     */
    public static void loadChannelStream(int pos, Context ctx, ChannelAdapter baseAdapter, ArrayList<ChannelDatum> filteredData) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(PortalUtils.getPreferences(ctx).getString("mac", ""), "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(PortalUtils.getPreferences(ctx).getString("mac", "")) + ";" +
                    "stb_lang=English language=en;" +
                    ";timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + PortalUtils.getPreferences(ctx).getString("token", "");
            String url = PortalUtils.getPreferences(ctx).getString("url", "") + PortalUtils.itvShortEpgUrl;
            String portalUrl = "http://" + Uri.parse(PortalUtils.getPreferences(ctx).getString("url", "")).getHost();
            String host = Uri.parse(PortalUtils.getPreferences(ctx).getString("url", "")).getHost();
            String baseUrl = PortalUtils.getPreferences(ctx).getString("url", "").replace(Uri.parse(PortalUtils.getPreferences(ctx).getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getShortEpg(url, filteredData.get(pos).getId(), cookies, token, portalUrl, host).enqueue(new ChannelEpgCallback(pos, ctx, baseAdapter, filteredData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the genre list at itvGenresUrl through getRadioGenres, puts Favorite and History in
     * front of it, marks one entry selected, sets a LiveCategoryAdapter and broadcasts the chosen
     * id and title as live_category_receiver. Like authenticate, it clears the shared Gson client
     * field before the request.
     */
    public static void loadLiveGenres(String uuid, String serialNumber, String url2, Context activity, RecyclerView recyclerView) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url3 = url2 + PortalUtils.itvGenresUrl;
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.gsonHttpClient = null;
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getRadioGenres(url3, cookies, token, portalUrl, host).enqueue(new Callback<Genres>() {
                @Override
                public void onResponse(Call<Genres> call, Response<Genres> response) {
                    if (response.isSuccessful()) {
                        // A missing or empty list leaves the view unchanged and sends no
                        // broadcast, so the index arithmetic below always works on at least one
                        // portal genre plus the two added entries.
                        if (response.body().js != null && response.body().js.size() > 0) {
                            GenresJ model0 = new GenresJ();
                            model0.setTitle("Favorite");
                            model0.setId("fav");
                            // The order of insertion matters: Favorite at 0 and then History at 1
                            // move every portal genre up by two places.
                            response.body().js.add(0, model0);
                            GenresJ model00 = new GenresJ();
                            model00.setTitle("History");
                            model00.setId("custom_history");
                            response.body().js.add(1, model00);
                            // History entries are counted for the portal name stored in
                            // preferences, so the branch taken depends on which portal is active.
                            ChannelHistoryDb channelHistoryDb = new ChannelHistoryDb(activity);
                            // Open the history category when it has entries
                            if (channelHistoryDb.getChannelDatums(PortalUtils.getPreferences(activity).getString("portalName", "")).size() > 0) {
                                response.body().js.get(1).setSelected(true);
                                LiveCategoryAdapter channelGenreAdapter = new LiveCategoryAdapter(response.body().js, null, activity);
                                recyclerView.setAdapter(channelGenreAdapter);
                                // The receiver gets id custom_history and title History in this
                                // branch.
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("live_category_receiver").putExtra("category_id", response.body().getJs().get(1).getId()).putExtra("category_name", response.body().getJs().get(1).getTitle()));
                            } else {
                                // With Favorite at 0 and History at 1, index 3 is the second genre
                                // returned by the portal, or the only one when the portal returns one.
                                int selected = Math.min(3, response.body().js.size() - 1);
                                response.body().js.get(selected).setSelected(true);
                                LiveCategoryAdapter channelGenreAdapter = new LiveCategoryAdapter(response.body().js, null, activity);
                                recyclerView.setAdapter(channelGenreAdapter);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("live_category_receiver").putExtra("category_id", response.body().getJs().get(selected).getId()).putExtra("category_name", response.body().getJs().get(selected).getTitle()));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Genres> call, Throwable t) {
                    // Only logged; on failure the category list stays empty and nothing is
                    // broadcast.
                    Log.e("genres", String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests short EPG data for one channel through getChannelUrl, using the plain client whose
     * field it clears first. Every TextView and the progress bar are handed to EpgInfoCallback2,
     * so the reply is written to them there. portalUrl here is the stored URL itself.
     */
    public static void loadChannelDetails(FragmentActivity activity, String channelId, TextView currentName, TextView currentTime, TextView liveChannelName, TextView nextName, TextView nextTime, TextView nextTextTime, ProgressBar progressBar) {
        try {
            PortalUtils.plainHttpClient = null;
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(PortalUtils.getPreferences(activity).getString("mac", ""), "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(PortalUtils.getPreferences(activity).getString("mac", "")) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + PortalUtils.getPreferences(activity).getString("token", "");
            String url = PortalUtils.getPreferences(activity).getString("url", "") + PortalUtils.itvShortEpgUrl;
            String portalUrl = PortalUtils.getPreferences(activity).getString("url", "");
            String host = Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost();
            String baseUrl = PortalUtils.getPreferences(activity).getString("url", "").replace(Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getPlainHttpClient(baseUrl).create(StalkerApi.class).getChannelUrl(url, channelId, cookies, token, portalUrl, host).enqueue(new EpgInfoCallback2(activity, progressBar, currentName, liveChannelName, nextTime, currentTime, nextName, nextTextTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog and requests page 1 of the list at radioListUrl for the stored portal URL.
     * lastPage and loadMore are mutable holders passed to RadioListCallback together with uuid,
     * serial number and progress bar, so that callback has what a further page request needs.
     */
    public static void loadEpisodes(String uuid, String serialNumber, Context activity, RecyclerView recyclerView, ProgressBar progressBar) {
        AlertDialog loading = null;
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            loading = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(activity)
                    .build();
            loading.show();
            loading.getWindow().setBackgroundDrawable(null);
            String url = PortalUtils.getPreferences(activity).getString("url", "") + PortalUtils.radioListUrl;
            String portalUrl = "http://" + Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost();
            String host = Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost();
            String baseUrl = PortalUtils.getPreferences(activity).getString("url", "").replace(Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getLastPathSegment(), "");
            int[] lastPage = new int[]{1};
            boolean[] loadMore = new boolean[]{false};
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getRadioList(url, 1, cookies, token, portalUrl, host).enqueue(new RadioListCallback(loading, activity, recyclerView, lastPage, loadMore, uuid, serialNumber, progressBar));
        } catch (Exception e) {
            e.printStackTrace();
            if (loading != null) {
                loading.dismiss();
            }
        }
    }

    /**
     * Fetches page currentPage of the same radioListUrl list with no dialog, showing progressBar
     * instead. RadioAppendCallback receives the existing ChannelListAdapter rather than a
     * RecyclerView, so this reply goes to the list already on screen.
     */
    public static void loadEpgPage(String uuid, String serialNumber, Context activity, ChannelListAdapter channelListAdapter, int currentPage, ProgressBar progressBar) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            progressBar.setVisibility(View.VISIBLE);
            String url = PortalUtils.getPreferences(activity).getString("url", "") + PortalUtils.radioListUrl;
            String portalUrl = "http://" + Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost();
            String host = Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getHost();
            String baseUrl = PortalUtils.getPreferences(activity).getString("url", "").replace(Uri.parse(PortalUtils.getPreferences(activity).getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getRadioList(url, currentPage, cookies, token, portalUrl, host).enqueue(new RadioAppendCallback(progressBar, channelListAdapter, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog and requests page 1 of the series in categoryId at seriesAddedListUrl.
     * SeriesPageCallback receives the paging holders and the session values, in the same pattern
     * as loadLiveStreams.
     */
    public static void loadSeriesList(String uuid, String serialNumber, String url2, FragmentActivity activity, RecyclerView recyclerView, String categoryId) {
        AlertDialog loading = null;
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            loading = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(activity)
                    .build();
            loading.show();
            loading.getWindow().setBackgroundDrawable(null);
            String url = url2 + PortalUtils.seriesAddedListUrl;
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            StalkerApi api = PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class);
            int[] currentPage = new int[]{1};
            boolean[] fetching = new boolean[]{false};
            api.getSeriesByCategory(url, categoryId, 1, cookies, token, portalUrl, host).enqueue(new SeriesPageCallback(loading, activity, recyclerView, uuid, serialNumber, url2, categoryId, currentPage, fetching));


        } catch (Exception e) {
            e.printStackTrace();
            if (loading != null) {
                loading.dismiss();
            }
        }
    }


    /**
     * Loads the categories at seriesCategoriesUrl through getLiveGenres, puts Favorite, History
     * and Watch Later in front of them, selects one and broadcasts it as series_category_receiver.
     * The same insert-and-select steps appear in loadMovieGenres with a different adapter and
     * broadcast action.
     */
    public static void loadSeriesGenres(String uuid, String serialNumber, String url2, Context activity, RecyclerView recyclerView) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url = url2 + PortalUtils.seriesCategoriesUrl;
            String portalUrl = url2;
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getLiveGenres(url, cookies, token, portalUrl, host).enqueue(new Callback<Genres>() {
                @Override
                public void onResponse(Call<Genres> call, Response<Genres> response) {
                    if (response.isSuccessful()) {
                        if (response.body().js != null && response.body().js.size() > 0) {
                            GenresJ model0 = new GenresJ();
                            model0.setTitle("Favorite");
                            model0.setId("fav");
                            response.body().js.add(0, model0);
                            GenresJ model00 = new GenresJ();
                            model00.setTitle("History");
                            model00.setId("custom_history");
                            response.body().js.add(1, model00);
                            GenresJ model000 = new GenresJ();
                            model000.setTitle("Watch Later");
                            model000.setId("watch_later");
                            response.body().js.add(2, model000);
                            // After the three inserts the portal's categories start at index 3, so
                            // index 4 is the portal's second category: five categories become
                            // eight entries and index 4 is chosen, while a single category gives
                            // four entries and index 3, that category, is chosen.
                            int selected = Math.min(4, response.body().js.size() - 1);
                            response.body().js.get(selected).setSelected(true);
                            CategoryListAdapter channelGenreAdapter = new CategoryListAdapter(response.body().js, null, activity);
                            recyclerView.setAdapter(channelGenreAdapter);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("series_category_receiver").putExtra("category_id", response.body().getJs().get(selected).id).putExtra("category_name", response.body().getJs().get(selected).title));

                        }
                    }
                }

                // Failures are dropped silently: no category is selected and nothing is broadcast.
                @Override
                public void onFailure(Call<Genres> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers every season page of one series into PortalUtils.seriesDetail by calling itself with
     * page plus one until the stored item count reaches the reply's totalItems. It then opens
     * seriesInfo for type 1, or broadcasts stalker_series_detail with both JSON strings for any
     * other type. Callers must set seriesDetail to null before asking for the first page, because
     * a leftover value is appended to rather than replaced.
     */
    public static void loadSeriesDetails(int page, String uuid, String serialNumber, String url2, Context activity, String movieId, SeriesDatum seriesDatum, int type) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url = url2 + PortalUtils.seriesOrderedListUrl;
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            // page and movieId are passed to each recursive call, so every call asks for the next
            // page of the same series.
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getSeriesSeasons(url, page, movieId, cookies, token, portalUrl, host).enqueue(new Callback<Series>() {
                @Override
                public void onResponse(Call<Series> call, Response<Series> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            int page1 = page + 1;
                            if (PortalUtils.seriesDetail == null) {
                                PortalUtils.seriesDetail = response.body();
                            } else {
                                // With totalItems 25 and 10 items per page, page 1 stores 10, page
                                // 2 brings the total to 20 and page 3 to 25, and only then is the
                                // result delivered.
                                PortalUtils.seriesDetail.js.getData().addAll(response.body().js.data);
                            }
                            // Keep fetching pages until all items are loaded
                            if (PortalUtils.seriesDetail.js.getData().size() < response.body().js.totalItems) {
                                loadSeriesDetails(page1, uuid, serialNumber, url2, activity, movieId, seriesDatum, type);
                            } else {
                                if (type == 1) {
                                    // Both the series item and the gathered seasons are sent as
                                    // Gson JSON strings in the intent extras.
                                    activity.startActivity(new Intent(activity, seriesInfo.class).putExtra("series_data", new Gson().toJson(seriesDatum)).putExtra("season_episode_data", new Gson().toJson(PortalUtils.seriesDetail)));
                                } else {
                                    String info = new Gson().toJson(PortalUtils.seriesDetail);
                                    Intent Y = new Intent("stalker_series_detail");
                                    Y.putExtra("series_data", new Gson().toJson(seriesDatum));
                                    Y.putExtra("series_info", info);
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(Y);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Series> call, Throwable t) {
                    // A failed page ends the chain; seriesDetail keeps whatever pages had arrived
                    // before it.
                    ErrorReporter.report(t, activity, 1);
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a link for one series episode at vodCreateLinkUrl, sending both cmd and episodeId.
     * Type 0 opens PlayerActivity with the episode's title and image, type 4 opens a chooser, and
     * any other type broadcasts episode_info with the address, the episode as JSON and cmd.
     * Nothing happens when the reply is not successful.
     */
    public static void openEpisode(Episodes episodes, String cmd, String url, String serialNumber, String uuid, Context activity, String episodeId, int type) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url2 = url + PortalUtils.vodCreateLinkUrl;
            String portalUrl = "http://" + Uri.parse(url).getHost();
            String host = Uri.parse(url).getHost();
            String baseUrl = url.replace(Uri.parse(url).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).createSeriesLink(url2, cmd, episodeId, cookies, token, portalUrl, host).enqueue(new Callback<GetLink>() {
                @Override
                public void onResponse(Call<GetLink> call, Response<GetLink> response) {
                    if (response.isSuccessful()) {
                        if (type == 0) {
                            activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim()).putExtra("channel_name", episodes.getTitle()).putExtra("channel_icon", episodes.getMovie_image()));
                        } else if (type == 4) {
                            try {
                                Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                                vlcIntent.setDataAndType(Uri.parse(response.body().js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                activity.startActivity(Intent.createChooser(vlcIntent, "Play using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent y = new Intent("episode_info");
                            y.putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim());
                            y.putExtra("selected_episode", new Gson().toJson(episodes));
                            y.putExtra("cmd", cmd);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(y);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLink> call, Throwable t) {
                    ErrorReporter.report(t, activity, 1);
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the EPG table for one channel and date: shows a dialog and requests page 1 at
     * epgTableUrl, then EpgCallback2 receives the dialog, the list view, the date, the context,
     * the channel id and the preferences. The yesterdayDate argument is the date sent to the
     * portal, whatever day it holds.
     */
    public static void loadExpandableEpg(SharedPreferences preferences, String yesterdayDate, Context context, String channelId, ExpandableListView epgList) {

        AlertDialog loading = null;
        try {
            loading = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(context)
                    .build();
            loading.show();
            loading.getWindow().setBackgroundDrawable(null);
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(preferences.getString("mac", ""), "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(preferences.getString("mac", "")) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + preferences.getString("token", "");
            String url = preferences.getString("url", "") + PortalUtils.epgTableUrl;
            String portalUrl = "http://" + Uri.parse(preferences.getString("url", "")).getHost();
            String host = Uri.parse(preferences.getString("url", "")).getHost();
            String baseUrl = preferences.getString("url", "").replace(Uri.parse(preferences.getString("url", "")).getLastPathSegment(), "");
            // Only page 1 is requested here; loadEpgRecursive is the method that takes a queue of
            // further page numbers and the same dialog.
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getEpg(url, channelId, yesterdayDate, 1, cookies, token, portalUrl, host).enqueue(new EpgCallback2(loading, epgList, yesterdayDate, context, channelId, preferences));
        } catch (Exception e) {
            e.printStackTrace();
            if (loading != null) {
                loading.dismiss();
            }
        }
    }

    /**
     * Fetches EPG page i, adds each programme to dates and epgMap, then takes the next page number
     * from q and calls itself. When q is empty it dismisses the dialog, flags the programme airing
     * now if the date is today, and sets an EpgExpandableAdapter. Pages are fetched one at a time
     * in queue order, so the caller must fill q with the remaining page numbers; loading must not
     * be null, because every exit path dismisses it.
     */
    public static void loadEpgRecursive(SharedPreferences preferences, String yesterdayDate, Context context, String channelId, int i, ExpandableListView epgList, HashMap<String, ArrayList<EpgTableDatum>> epgMap, ArrayList<String> dates, Queue<Integer> q, AlertDialog loading) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(preferences.getString("mac", ""), "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(preferences.getString("mac", "")) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + preferences.getString("token", "");
            String url = preferences.getString("url", "") + PortalUtils.epgTableUrl;
            String portalUrl = "http://" + Uri.parse(preferences.getString("url", "")).getHost();
            String host = Uri.parse(preferences.getString("url", "")).getHost();
            String baseUrl = preferences.getString("url", "").replace(Uri.parse(preferences.getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getEpg(url, channelId, yesterdayDate, i, cookies, token, portalUrl, host).enqueue(new Callback<EpgTable>() {
                @Override
                public void onResponse(Call<EpgTable> call, Response<EpgTable> response) {
                    try {
                        if (response.isSuccessful()) {
                            for (int j = 0; j < response.body().js.data.size(); j++) {
                                // time and timeTo hold a date and a time separated by one space,
                                // and index 1 is the time part, such as 20:30:00.
                                Date timeFrom = new SimpleDateFormat("HH:mm:ss").parse(response.body().js.data.get(j).time.split(" ")[1]);
                                Date timeTo = new SimpleDateFormat("HH:mm:ss").parse(response.body().js.data.get(j).timeTo.split(" ")[1]);
                                // The group label has the form "HH:mm-HH:mm  name" with two
                                // spaces, such as "20:30-21:15  News". The same label is the key
                                // in epgMap, so two programmes with the same times and name share
                                // one key: the later list replaces the earlier one, while dates
                                // still holds the label twice.
                                dates.add(new SimpleDateFormat("HH:mm").format(timeFrom) + "-" + new SimpleDateFormat("HH:mm").format(timeTo) + "  " + response.body().js.data.get(j).name);
                                ArrayList<EpgTableDatum> list = new ArrayList<>();
                                list.add(response.body().js.data.get(j));
                                epgMap.put(new SimpleDateFormat("HH:mm").format(timeFrom) + "-" + new SimpleDateFormat("HH:mm").format(timeTo) + "  " + response.body().js.data.get(j).name, list);
                            }
                            // Fetch the remaining pages before showing the list
                            if (!q.isEmpty()) {
                                // poll removes the head of the queue, so each page number is
                                // requested exactly once.
                                int page = q.poll();
                                loadEpgRecursive(preferences, yesterdayDate, context, channelId, page, epgList, epgMap, dates, q, loading);
                            } else {
                                // The dialog is dismissed only after the last page, so it stays up
                                // through the whole chain of requests.
                                loading.dismiss();
                                epgList.setVisibility(View.VISIBLE);
                                // For today, mark the programme airing now
                                if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equalsIgnoreCase(yesterdayDate)) {
                                    String key = "";
                                    // The first entry whose start is at or before now and whose
                                    // end is after now is taken; if programmes overlap, which one
                                    // wins depends on HashMap iteration order.
                                    for (Map.Entry<String, ArrayList<EpgTableDatum>> entry : epgMap.entrySet()) {
                                        ArrayList<EpgTableDatum> value = entry.getValue();
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date startDate = dateFormat.parse(value.get(0).time);
                                        Date endDate = dateFormat.parse(value.get(0).timeTo);
                                        Date currentDate = new Date();
                                        if ((startDate.before(currentDate) || startDate.getTime() == currentDate.getTime()) && endDate.after(currentDate)) {

                                            key = entry.getKey();
                                            break;
                                        }
                                    }
                                    // When no programme covers the current time, key stays empty
                                    // and no item is flagged.
                                    if (!key.isEmpty()) {
                                        epgMap.get(key).get(0).isCurrentProgram = true;
                                    }

                                }
                                EpgExpandableAdapter epgExpandableAdapter = new EpgExpandableAdapter(dates, null, epgMap, context, epgList);
                                epgList.setAdapter(epgExpandableAdapter);
                            }
                        }
                    } catch (Exception e) {
                        // A parse error on any page ends the chain here: the dialog closes and the
                        // list is neither shown nor given an adapter.
                        loading.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<EpgTable> call, Throwable t) {
                    // A failed page also ends the chain; the pages gathered so far are never
                    // shown.
                    loading.dismiss();
                    ErrorReporter.report(t, context, 1);
                }
            });
        } catch (Exception e) {
            loading.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Loads VOD categories, prepends Favorite, History and Watch Later and selects index 4, the
     * portal's second category, or the portal's first when it returns only one. That choice is
     * broadcast as "movies_categories_receiver".
     */
    public static void loadMovieGenres(String uuid, String serialNumber, String url2, Context activity, RecyclerView recyclerView) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url = url2 + PortalUtils.vodCategoriesUrl;
            String portalUrl = url2;
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getVodGenres(url, cookies, token, portalUrl, host).enqueue(new Callback<Genres>() {
                @Override
                public void onResponse(Call<Genres> call, Response<Genres> response) {
                    if (response.isSuccessful()) {
                        if (response.body().js != null && response.body().js.size() > 0) {
                            GenresJ model0 = new GenresJ();
                            model0.setTitle("Favorite");
                            model0.setId("fav");
                            response.body().js.add(0, model0);
                            GenresJ model00 = new GenresJ();
                            model00.setTitle("History");
                            model00.setId("custom_history");
                            response.body().js.add(1, model00);
                            GenresJ model000 = new GenresJ();
                            model000.setTitle("Watch Later");
                            model000.setId("watch_later");
                            response.body().js.add(2, model000);
                            int selected = Math.min(4, response.body().js.size() - 1);
                            response.body().js.get(selected).setSelected(true);
                            CategoryAdapter channelGenreAdapter = new CategoryAdapter(response.body().js, null, activity);
                            recyclerView.setAdapter(channelGenreAdapter);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("movies_categories_receiver").putExtra("category_id", response.body().js.get(selected).getId()).putExtra("category_name", response.body().js.get(selected).getTitle()));

                        }
                    }
                }

                // Failures are dropped silently: no category is selected and nothing is broadcast.
                @Override
                public void onFailure(Call<Genres> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a playable link for a VOD command at vodSeriesLinkUrl. Type 1 opens PlayerActivity
     * with vodName and vodImage, type 4 opens a chooser, and any other type broadcasts vod_link
     * carrying only the address. Nothing happens when the reply is not successful.
     */
    public static void playVod(String cmd, String url2, String serialNumber, String uuid, Context activity, String vodName, String vodImage, int type) {

        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url = url2 + PortalUtils.vodSeriesLinkUrl;
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).createLink(url, cmd, cookies, token, portalUrl, host).enqueue(new Callback<GetLink>() {
                @Override
                public void onResponse(Call<GetLink> call, Response<GetLink> response) {
                    if (response.isSuccessful()) {
                        if (type == 1) {
                            activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim()).putExtra("channel_name", vodName).putExtra("channel_icon", vodImage));
                            Log.e("channel_url", response.body().js.cmd.replaceAll("ffmpeg", ""));
                        } else if (type == 4) {
                            try {
                                Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                                vlcIntent.setDataAndType(Uri.parse(response.body().js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                activity.startActivity(Intent.createChooser(vlcIntent, "Play using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent("vod_link");
                            intent.putExtra("vod_link", response.body().js.cmd.replaceAll("ffmpeg", "").trim());
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLink> call, Throwable t) {
                    ErrorReporter.report(t, activity, 1);
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as playVod, but any type other than 1 or 4 broadcasts episode_info
     * with the address, cmd and the episode as JSON: the same action and extras that openEpisode
     * sends.
     */
    public static void playEpisode(Episodes episodes, String cmd, String url2, String serialNumber, String uuid, Context activity, String vodName, String vodImage, int type) {

        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(serialNumber, "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(serialNumber) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + uuid;
            String url = url2 + PortalUtils.vodSeriesLinkUrl;
            String portalUrl = "http://" + Uri.parse(url2).getHost();
            String host = Uri.parse(url2).getHost();
            String baseUrl = url2.replace(Uri.parse(url2).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).createLink(url, cmd, cookies, token, portalUrl, host).enqueue(new Callback<GetLink>() {
                @Override
                public void onResponse(Call<GetLink> call, Response<GetLink> response) {
                    if (response.isSuccessful()) {
                        if (type == 1) {
                            activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim()).putExtra("channel_name", vodName).putExtra("channel_icon", vodImage));
                        } else if (type == 4) {
                            try {
                                Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                                vlcIntent.setDataAndType(Uri.parse(response.body().js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                activity.startActivity(Intent.createChooser(vlcIntent, "Play using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent("episode_info");
                            intent.putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim());
                            intent.putExtra("cmd", cmd);
                            intent.putExtra("selected_episode", new Gson().toJson(episodes));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetLink> call, Throwable t) {
                    ErrorReporter.report(t, activity, 1);
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the week's dates at epgWeekUrl. EpgWeekCallback receives the EPG list view, the
     * channel container and categoryId, so any loading of those depends on that reply.
     */
    public static void loadChannelList(Context activity, SharedPreferences preferences, ExpandableListView epgTableList, RecyclerView channelContainer, String categoryId) {

        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(preferences.getString("mac", ""), "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(preferences.getString("mac", "")) + ";" +
                    "stb_lang=English language=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + preferences.getString("token", "");
            String url = preferences.getString("url", "") + PortalUtils.epgWeekUrl;
            String portalUrl = "http://" + Uri.parse(preferences.getString("url", "")).getHost();
            String host = Uri.parse(preferences.getString("url", "")).getHost();
            String baseUrl = preferences.getString("url", "").replace(Uri.parse(preferences.getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).getEpgWeek(url, cookies, token, portalUrl, host).enqueue(new EpgWeekCallback(activity, preferences, epgTableList, channelContainer, categoryId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs a VOD search by sending search and accountUrl to searchVod at vodRatingListUrl. MAC and
     * token come from PortalUtils.getPreferences, but the portal URL comes from the preferences
     * passed in, so both must refer to the same portal. VodListCallback receives channelRecycler
     * for the results.
     */
    public static void loadAccountChannels(FragmentActivity context, SharedPreferences preferences, String accountUrl, String search, RecyclerView channelRecycler) {
        try {
            String timeZone = TimeZone.getDefault().getID();
            String cookies = "PHPSESSID=null;" +
                    "mac=" + URLEncoder.encode(PortalUtils.getPreferences(context).getString("mac", ""), "UTF-8") + ";" +
                    "sn=" + PortalUtils.buildSerialNumber(PortalUtils.getPreferences(context).getString("mac", "")) + ";" +
                    "stb_lang=en;" +
                    "timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
            String token = "Bearer " + PortalUtils.getPreferences(context).getString("token", "");
            String url = preferences.getString("url", "") + PortalUtils.vodRatingListUrl;
            String portalUrl = preferences.getString("url", "");
            String host = Uri.parse(preferences.getString("url", "")).getHost();
            String baseUrl = preferences.getString("url", "").replace(Uri.parse(preferences.getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getGsonHttpClient(baseUrl).create(StalkerApi.class).searchVod(url, search, accountUrl, cookies, token, portalUrl, host).enqueue(new VodListCallback(context, channelRecycler));
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }
}
