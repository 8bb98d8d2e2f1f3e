/*
 * Static entry points that start portal network calls and route their results to callbacks, views
 * or a local broadcast. Most read the portal url, username and password from SharedPreferences,
 * falling back to empty strings. They then build a Gson client through PortalUtils, show a
 * SpotsDialog, and enqueue a callback that receives that dialog. Registration and login clear a
 * shared client field in PortalUtils before requesting a client. Every request is asynchronous, so
 * these methods return before any response. showEpgProgress and formatTimestamp are helpers that
 * make no network call.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import zalrafen.focusiptv.Model.Dates;
import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.Model.Loginxtremecodes.LoginResponse;
import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.Model.series;
import zalrafen.focusiptv.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.adapter.ChannelAdapter;
import app.adapter.DateAdapter;
import app.adapter.EpgExpandableAdapter;
import app.db.PortalUrlStore;
import app.portal.PortalUtils;
import app.ui.EpgFragment;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PortalRequests {

    // ---------------------------------------------------------------- Registration

    public static void registerDevice(Context context) {
        PortalUtils.plainHttpClient = null; // reset client on each call
        // The WifiManager comes from the application context, not the caller's context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Formatter.formatIpAddress renders the int address as dotted IPv4 text.
        String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());

        String version = Build.VERSION.RELEASE;
        String deviceVersion = Build.DEVICE;
        String model = Build.MODEL;
        String serial = Build.SERIAL;
        String manufacturer = Build.MANUFACTURER;
        String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceBoard = Build.BOARD;
        String deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        String realMac = PortalUtils.buildMacFromAndroidId(context);
        // Keeps a fixed three-part prefix and appends the first 8 characters of the built MAC. For
        // example, a realMac starting "12:34:56" gives "0B:3A:02:12:34:56". A realMac shorter than
        // 8 characters makes substring throw.
        String mac = "0B:3A:02:" + realMac.substring(0, 8);

        // The same value fills real_mac and on_air_mac, and device_info is manufacturer plus
        // model. portal_preference is empty, on_air_version is fixed, and firmware_version is the
        // Android release. Build.DEVICE fills device_name, the Settings device name fills user,
        // and the board goes last.
        Call<String> register = PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl).create(PortalApi.class).saveDeviceEntry(mac, mac,
                manufacturer + " " + model, ipAddress, "", "1022.0", version, deviceID, deviceVersion, model,
                serial, manufacturer, deviceName, deviceBoard);
        register.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int result;
                try {
                    Log.e("blocked", response.raw().request().url().toString());
                    // A null or non-JSON body, or a missing "result" key, throws here. The catch
                    // below absorbs it, so no dialog appears in those cases.
                    JSONObject jsonObject = new JSONObject(response.body());
                    result = jsonObject.getInt("result");
                    // Any result code other than 202 shows the blocked-device dialog.
                    if (result != 202) {
                        PortalUtils.showDeviceBlockedDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored: no dialog, no report.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * The timestamp is in seconds. Multiplying by 1000L keeps the arithmetic in long, so
     * 1000000000 becomes 1000000000000 ms without int overflow.
     */
    public static String formatTimestamp(long timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timestamp * 1000L);
        String date = DateFormat.format("MMMM dd, yyyy", cal).toString();
        return date;
    }

    /**
     * Shows how far the first EPG listing has run as a percentage on the bar. Start, stop and now
     * are each reduced to clock text and parsed back with dateFormat, so only the time of day
     * counts. dateFormat must therefore parse what formatClockTime produces. Any failure, such as
     * an empty listing, a bad timestamp or unparsable text, is caught and leaves the bar as it
     * was.
     */
    public static void showEpgProgress(SimpleDateFormat dateFormat, Epg_XC responseData, ProgressBar progressBar) {
        try {
            //get Current time
            Calendar cal = Calendar.getInstance();

            // convert start & stop time into time strings
            String startTimeRefactor = PortalUtils.formatClockTime(Long.parseLong(responseData.getEpgListings().get(0).getStartTimestamp()));
            // Now goes through the same format as start and stop, so all three share the same base
            // day after parsing.
            String currentTimeRefactor = dateFormat.format(cal.getTime());
            String stopTimeRefactor = PortalUtils.formatClockTime(Long.parseLong(responseData.getEpgListings().get(0).getStopTimestamp()));

            //parse above times into a valid Date object
            Date startTime = dateFormat.parse(startTimeRefactor);
            Date currentTime = dateFormat.parse(currentTimeRefactor);
            Date stopTime = dateFormat.parse(stopTimeRefactor);

            //calculate the time difference between start & current time
            long diff = currentTime.getTime() - startTime.getTime();
            // A programme crossing midnight has its stop clock before its start clock. If now is
            // already past midnight, a day is added to the elapsed time. For example, start 23:00,
            // stop 01:00 and now 00:30 gives -22.5 h + 24 h = 1.5 h.
            if (diff < 0 && stopTime.before(startTime)) diff += TimeUnit.DAYS.toMillis(1);
            // Splitting into hours, minutes and seconds and summing them again gives the elapsed
            // whole seconds. For example, 5400000 ms becomes 1 h 30 m 0 s, which is 5400 s.
            int diffHours = (int) (diff / (60 * 60 * 1000));
            int diffMinutes = (int) (diff / (60 * 1000)) % 60;
            long diffSeconds = (int) (diff / (1000)) % 60;

            long startSeconds = TimeUnit.HOURS.toSeconds(diffHours) + TimeUnit.MINUTES.toSeconds(diffMinutes) + diffSeconds;

            //calculate the time difference between start & stop time
            long diff2 = stopTime.getTime() - startTime.getTime();
            int diffHours2 = (int) (diff2 / (60 * 60 * 1000));
            int diffMinutes2 = (int) (diff2 / (60 * 1000)) % 60;
            long diffSeconds2 = (int) (diff2 / 1000) % 60;

            // Programme length in seconds; it is negative when the stop clock falls before the
            // start clock.
            long totalSeconds = (TimeUnit.HOURS.toSeconds(diffHours2) + TimeUnit.MINUTES.toSeconds(diffMinutes2) + diffSeconds2);

            //calculate percentage progress
            int progress;
            //if start time exceeds stop time then apply following logic
            if (totalSeconds * 1000 < 0) {
                //get 24hours Date object
                Date date2 = dateFormat.parse("24:00");
                Date zeroHour = dateFormat.parse("00:00");

                //calculate time difference between start and 24hour time.
                long diff0 = date2.getTime() - startTime.getTime();
                long diff1 = stopTime.getTime() - zeroHour.getTime();
                diff0 += diff1;
                progress = PortalUtils.calculateProgressPercent(startSeconds * 1000, diff0);
                // Percentages above 100 are clamped to a full bar, and the method returns at once.
                if (progress > 100) {
                    progressBar.setProgress(100, true);
                    return;
                }
            } else {
                progress = PortalUtils.calculateProgressPercent(startSeconds * 1000, (totalSeconds * 1000));
                if (progress > 100) {
                    progressBar.setProgress(100, true);
                    return;
                }
            }
            // This animated overload of setProgress needs API level 24 or later.
            progressBar.setProgress(progress, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadLiveStreams(SharedPreferences sharedPreferences, FragmentActivity activity,
            RecyclerView recyclerView, Dialog dialog, EditText editText) {
        // The progress dialog is handed to the callback below; nothing in this method closes it.
        AlertDialog dialog2 = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(activity).build();
        dialog2.show();
        // Clearing the window background leaves only the spots visible.
        dialog2.getWindow().setBackgroundDrawable(null);
        Call<ArrayList<channels>> call = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getLiveStreams(sharedPreferences.getString("username", ""),
                        sharedPreferences.getString("password", ""), "get_live_streams");
        // Unlike the series and movie loaders, this callback also receives the preferences.
        call.enqueue(new ChannelsCallback2(dialog2, activity, recyclerView, sharedPreferences, editText, dialog));
    }

    public static void loadSeries(SharedPreferences sharedPreferences, FragmentActivity activity, RecyclerView recyclerView,
            Dialog dialog, EditText editText) {
        final AlertDialog dialog2 = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(activity).build();
        dialog2.show();
        dialog2.getWindow().setBackgroundDrawable(null);
        Call<ArrayList<series>> call = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getSeries(sharedPreferences.getString("username", ""), sharedPreferences.getString("password", ""));
        // The series list goes to SeriesListCallback, together with the dialog, the views and the
        // caller's own dialog.
        call.enqueue(new SeriesListCallback(dialog2, activity, recyclerView, editText, dialog));
    }

    public static void loadMovies(SharedPreferences sharedPreferences, FragmentActivity activity,
            RecyclerView recyclerView, Dialog dialog, EditText editText) {
        final AlertDialog dialog2 = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(activity).build();
        dialog2.show();
        dialog2.getWindow().setBackgroundDrawable(null);
        Call<ArrayList<Movie>> call = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getVodStreams(sharedPreferences.getString("username", ""), sharedPreferences.getString("password", ""));
        // The movie list goes to MoviesCallback, together with the dialog, the views and the
        // caller's own dialog.
        call.enqueue(new MoviesCallback(dialog2, activity, recyclerView, editText, dialog));
    }

    /**
     * Requests the short EPG for the channel at currentPosition in mChannelList. The result goes
     * to EpgCallback, along with the position, adapter and list. No progress dialog is shown.
     */
    public static void loadShortEpg(int currentPosition, Context context, SharedPreferences sharedPreferences,
            ChannelAdapter channelAdapter, ArrayList<channels> mChannelList) {
        try {
            // A position at or past the end of the list does nothing. A negative one throws inside
            // get and is caught.
            if (currentPosition < mChannelList.size()) {
                Call<Epg_XC> callGetShortEpg = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                        .create(PortalApi.class).getShortEpg(sharedPreferences.getString("username", ""), sharedPreferences.getString("password", ""),
                                mChannelList.get(currentPosition).getStream_id());
                callGetShortEpg.enqueue(new EpgCallback(currentPosition, context, sharedPreferences, channelAdapter, mChannelList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadShortEpgViews(FragmentActivity activity, int channelStreamId, SharedPreferences sharedPreferences,
            TextView cnapNext, TextView cnapNextTime, TextView cnapNow, TextView cnapNowTime,
            TextView cnapUpcoming, TextView cnapUpcomingTime, ProgressBar cnapProgress) {
        // Starts the request without a progress dialog. The views reach EpgInfoCallback in a
        // different order from this method's parameters: progress, now, now time, next, next time,
        // upcoming, upcoming time.
        PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getShortEpg(sharedPreferences.getString("username", ""), sharedPreferences.getString("password", ""),
                        channelStreamId).enqueue(new EpgInfoCallback(activity, cnapProgress,cnapNow, cnapNowTime, cnapNext, cnapNextTime, cnapUpcoming, cnapUpcomingTime));
    }

    /**
     * Fetches the full EPG table for one channel. It fills a date strip with every distinct
     * listing date and an expandable list with today's programmes only. The no-guide layout
     * appears when there are no listings, on any parse error, or on failure. The EpgFragment views
     * are static and may be null, so each use is checked.
     */
    public static void loadEpgTable(Context context, SharedPreferences sharedPreferences, int channelStreamId, ExpandableListView expListView, RecyclerView listDates) {
        Call<Epg_XC> callSimpleEpgTable = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getSimpleDataTable(sharedPreferences.getString("username", ""), sharedPreferences.getString("password", ""), String.valueOf(channelStreamId));
        callSimpleEpgTable.enqueue(new Callback<Epg_XC>() {
            @Override
            public void onResponse(Call<Epg_XC> call, Response<Epg_XC> response) {
                try {
                    // Both lists start hidden, so they stay hidden if anything below throws.
                    expListView.setVisibility(View.GONE);
                    listDates.setVisibility(View.GONE);
                    if (EpgFragment.bottomDivider != null) {
                        EpgFragment.bottomDivider.setVisibility(View.GONE);
                    }
                    ArrayList<String> epgTitles = new ArrayList<>();
                    ArrayList<Dates> epgDates = new ArrayList<>();
                    ArrayList<String> savedDates = new ArrayList<>();

                    // A null body throws here; the catch then shows the no-guide layout.
                    if (response.body().getEpgListings().size() == 0) {
                        if (EpgFragment.bottomDivider != null) {
                            EpgFragment.bottomDivider.setVisibility(View.GONE);
                        }
                        if (EpgFragment.noTvGuideLayout != null) {
                            EpgFragment.noTvGuideLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    expListView.setVisibility(View.VISIBLE);
                    listDates.setVisibility(View.VISIBLE);

                    if (EpgFragment.bottomDivider != null) {
                        EpgFragment.bottomDivider.setVisibility(View.VISIBLE);
                    }
                    if (EpgFragment.noTvGuideLayout != null) {
                        EpgFragment.noTvGuideLayout.setVisibility(View.GONE);
                    }

                    HashMap<String, ArrayList<Epg_XC.EpgListing>> epgDataHashMap = new HashMap<>();
                    for (int x = 0; x < response.body().getEpgListings().size(); x++) {
                        // Today's date uses the default locale and "dd MMM yyyy". A listing counts
                        // as today only when formatTimestampDate produces the same text, compared
                        // ignoring case.
                        String currentDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
                        if (currentDate.equalsIgnoreCase(PortalUtils.formatTimestampDate(
                                Long.parseLong(response.body().getEpgListings().get(x).getStartTimestamp())))) {

                            // The title is Base64-decoded as UTF-8 and combined with the start and
                            // stop times into one label. That label is both the list entry and the
                            // map key.
                            String h = PortalUtils.formatProgramTime(Long.parseLong(response.body().getEpgListings().get(x).getStartTimestamp()),
                                        Long.parseLong(response.body().getEpgListings().get(x).getStopTimestamp()),
                                            new String(Base64.decode(response.body().getEpgListings()
                                                        .get(x).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8));

                            epgTitles.add(h);
                            ArrayList<Epg_XC.EpgListing> a = new ArrayList<>();
                            a.add(response.body().getEpgListings().get(x));
                            // If two listings produce the same label, the map keeps only the later
                            // one, while the title list holds the label twice.
                            epgDataHashMap.put(PortalUtils.formatProgramTime(Long.parseLong(response.body().getEpgListings().get(x).getStartTimestamp()),
                                            Long.parseLong(response.body().getEpgListings().get(x).getStopTimestamp()),
                                            new String(Base64.decode(response.body().getEpgListings()
                                                        .get(x).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8)), a);
                        }

                        // Each distinct date from every listing, not only today's, is added once,
                        // in order of first appearance.
                        if (!savedDates.contains(PortalUtils.formatTimestampDate(Long.parseLong(response.body().getEpgListings()
                                .get(x).getStartTimestamp())))) {
                            savedDates.add(PortalUtils.formatTimestampDate(Long.parseLong(response.body().getEpgListings()
                                    .get(x).getStartTimestamp())));
                            Dates date = new Dates(PortalUtils.formatTimestampDate(Long.parseLong(response.body().getEpgListings()
                                    .get(x).getStartTimestamp())), false);
                            epgDates.add(date);
                        }
                    }
                    // If today has no listings, no date is selected and the strip stays at the
                    // first date.
                    int currentDateIndex = 0;
                    for (int i = 0; i < epgDates.size(); i++) {
                        if (epgDates.get(i).getDate().equalsIgnoreCase(new SimpleDateFormat("dd MMM yyyy").format(new Date()))) {
                            epgDates.get(i).setSelected(true);
                            currentDateIndex = i;
                        } else {
                            epgDates.get(i).setSelected(false);
                        }
                    }
                    listDates.getLayoutManager().scrollToPosition(currentDateIndex);
                    // The date adapter receives every listing and the list view, so other days can
                    // be shown from the strip.
                    DateAdapter dateAdapter = new DateAdapter(epgDates, context, response.body().getEpgListings(), expListView, String.valueOf(channelStreamId));
                    listDates.setAdapter(dateAdapter);
                    // The expandable list starts with today's labels and their listings; the third
                    // argument is passed as null.
                    EpgExpandableAdapter epgExpandableAdapter = new EpgExpandableAdapter(epgTitles, epgDataHashMap, null, context, expListView);
                    expListView.setAdapter(epgExpandableAdapter);
                } catch (Exception e) {
                    if (EpgFragment.bottomDivider != null) {
                        EpgFragment.bottomDivider.setVisibility(View.GONE);
                    }
                    if (EpgFragment.noTvGuideLayout != null) {
                        EpgFragment.noTvGuideLayout.setVisibility(View.VISIBLE);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Epg_XC> call, Throwable t) {
                // On a network failure the user sees a toast, and the no-guide layout replaces the
                // table.
                Toast.makeText(context, "No TV GUIDE Available....", Toast.LENGTH_SHORT).show();
                if (EpgFragment.bottomDivider != null) {
                    EpgFragment.bottomDivider.setVisibility(View.GONE);
                }
                if (EpgFragment.noTvGuideLayout != null) {
                    EpgFragment.noTvGuideLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches VOD info for one movie. It then sends a local "m3u_movie_detail" broadcast with the
     * response and the selected movie as JSON, plus the position. The receiver must be registered
     * with LocalBroadcastManager in the same process.
     */
    public static void openMovieDetail(Context context, Movie movie, int position) {
        final AlertDialog dialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(context).build();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(null);
        // The preferences are read three times, once for each value.
        Call<Movie> call = PortalUtils.getGsonHttpClient(PortalUtils.getPreferences(context).getString("url", ""))
                .create(PortalApi.class).getVodInfo(PortalUtils.getPreferences(context).getString("username", ""),
                        PortalUtils.getPreferences(context).getString("password", ""), movie.getStream_id());
        call.enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                dialog.dismiss();
                Intent intent = new Intent("m3u_movie_detail");
                // A null body is still broadcast, since Gson serialises null as the text "null".
                intent.putExtra("movie_data", (new Gson()).toJson(response.body()));
                intent.putExtra("selected_movie", new Gson().toJson(movie));
                intent.putExtra("position", position);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
                dialog.dismiss();
                ErrorReporter.report(t, context, 1);
            }
        });
    }

    /**
     * Uses the same "get_live_streams" action as loadLiveStreams, narrowed by category_id. The
     * result goes to ChannelListCallback rather than ChannelsCallback2.
     */
    public static void loadChannelsByCategory(SharedPreferences sharedPreferences, FragmentActivity activity,
            RecyclerView recyclerView, String categoryId, Dialog dialog, EditText editText) {
        AlertDialog dialog2 = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(activity).build();
        dialog2.show();
        dialog2.getWindow().setBackgroundDrawable(null);
        Call<ArrayList<channels>> call = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getLiveStreamsByCategory(sharedPreferences.getString("username", ""),
                        sharedPreferences.getString("password", ""), "get_live_streams", categoryId);
        call.enqueue(new ChannelListCallback(dialog2, activity, recyclerView, sharedPreferences, editText, dialog));
    }

    public static void loadSeriesByCategory(SharedPreferences sharedPreferences, FragmentActivity activity,
            RecyclerView recyclerView, String categoryId, Dialog dialog, EditText editText) {
        AlertDialog dialog2 = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(activity).build();
        dialog2.show();
        dialog2.getWindow().setBackgroundDrawable(null);
        Call<ArrayList<series>> call = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getSeriesByCategory(sharedPreferences.getString("username", ""),
                        sharedPreferences.getString("password", ""), categoryId);
        // The filtered series list goes to SeriesDetailCallback, not to the SeriesListCallback
        // used for the full list.
        call.enqueue(new SeriesDetailCallback(dialog2, activity, recyclerView, editText, dialog));
    }

    public static void loadMoviesByCategory(SharedPreferences sharedPreferences, FragmentActivity activity,
            RecyclerView recyclerView, String categoryId, Dialog dialog, EditText editText) {
        AlertDialog dialog2 = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(activity).build();
        dialog2.show();
        dialog2.getWindow().setBackgroundDrawable(null);
        Call<ArrayList<Movie>> call = PortalUtils.getGsonHttpClient(sharedPreferences.getString("url", ""))
                .create(PortalApi.class).getVodStreamsByCategory(sharedPreferences.getString("username", ""),
                        sharedPreferences.getString("password", ""), categoryId);
        // The filtered movie list goes to MovieListCallback, not to the MoviesCallback used for
        // the full list.
        call.enqueue(new MovieListCallback(dialog2, activity, recyclerView, editText, dialog));
    }

    /**
     * Logs in against the portal URL typed by the user, not the one in preferences. The dialog
     * shows the authenticating text. The callback receives the credentials, the URL and a
     * PortalUrlStore.
     */
    public static void login(Context context, String portalUrl, String username, String password) {
        final AlertDialog dialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(context)
                .setMessage(context.getString(R.string.authenticating_text)).build();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(null);
        PortalUrlStore databaseHelper = new PortalUrlStore(context);
        // Clears the shared Gson client field before the getter is called with the new portal URL.
        PortalUtils.gsonHttpClient = null;
        Call<LoginResponse> call = PortalUtils.getGsonHttpClient(portalUrl).create(PortalApi.class).getLoginInfo(username, password);
        call.enqueue(new LoginCallback(dialog, context, username, password, portalUrl, databaseHelper));
    }
}
