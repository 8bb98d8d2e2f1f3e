/*
 * Runs after the portal profile request and starts the screen load chosen by type. Types 1 to 3
 * load live, movie or series genres, and type 4 requests account info whose reply goes to
 * ExpDateCallback. Type 5 loads the radio grid on TV or tablet screens and episodes otherwise. On
 * failure only types 1 to 3 still load their genres, and every failure is logged and passed to
 * ErrorReporter. Types 4 and 5 build their own portal request, with cookie and authorization
 * strings made from a mac and a token.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.db.PortalUrlStore;
import app.portal.PortalUtils;

import dmax.dialog.SpotsDialog;

import java.net.URLEncoder;
import java.util.TimeZone;

import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.FragmentActivity;

public final class ProfileCallback implements Callback<String> {
    /**
     * Selects the follow-up step; a value outside 1 to 5 does nothing on success.
     */
    public final int type;
    public final String token;
    public final String mac;
    public final String url;
    public final Context context;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    @Override
    public final void onResponse(Call<String> call, final Response<String> response) {
        Log.e("profile_response", String.valueOf(response.body()));
        if (response.isSuccessful()) {
            // The type selects the request that follows the profile handshake
            int i = this.type;
            if (i == 1) {
                PortalRequests2.loadLiveGenres(this.token, this.mac, this.url, this.context, this.recyclerView);
            } else if (i == 2) {
                PortalRequests2.loadMovieGenres(this.token, this.mac, this.url, this.context, this.recyclerView);
            } else if (i == 3) {
                PortalRequests2.loadSeriesGenres(this.token, this.mac, this.url, this.context, this.recyclerView);
            } else if (i == 4) {
                SharedPreferences sharedPreferences = PortalUtils.getPreferences(this.context);
                Context context = this.context;
                try {
                    PortalUtils.plainHttpClient = null;
                    final PortalUrlStore portalDb = new PortalUrlStore(context);
                    // Cookie value: the mac is upper-cased and URL-encoded, sn comes from
                    // buildSerialNumber of the same upper-cased mac, and the timezone is the
                    // device's default zone id, also URL-encoded.
                    String str5 = "PHPSESSID=null;mac=" + URLEncoder.encode(sharedPreferences.getString("mac", "").toUpperCase(), "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(sharedPreferences.getString("mac", "").toUpperCase()) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                    String str6 = "Bearer " + sharedPreferences.getString("token", "");
                    PortalUtils.getPlainHttpClient(sharedPreferences.getString("url", "").replace(Uri.parse(sharedPreferences.getString("url", "")).getLastPathSegment(), "")).create(StalkerApi.class).getProfile(sharedPreferences.getString("url", "") + PortalUtils.accountInfoUrl, str5, str6, "http://" + Uri.parse(sharedPreferences.getString("url", "")).getHost(), Uri.parse(sharedPreferences.getString("url", "")).getHost()).enqueue(new ExpDateCallback(portalDb, sharedPreferences));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == 5) {
                if (PortalUtils.isTvDevice(this.context) || PortalUtils.isTabletScreen(this.context)) {
                    final String str = this.token;
                    final String str2 = this.mac;
                    final Context context2 = this.context;
                    final RecyclerView recyclerView = this.recyclerView;
                    final ProgressBar progressBar = this.progressBar;
                    // The spinner dialog is shown before the request and handed to
                    // RadioGridCallback; if building the request throws, it is dismissed here
                    // instead.
                    final AlertDialog build = new SpotsDialog.Builder().setContext(context2).build();
                    try {
                        // Unlike type 4, this cookie uses the mac and token fields as given,
                        // without upper-casing, while the url still comes from preferences.
                        String str7 = "PHPSESSID=null;mac=" + URLEncoder.encode(str2, "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(str2) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                        String str8 = "Bearer " + str;
                        build.show();
                        // These are one-element arrays passed to RadioGridCallback, so it can
                        // change the values it shares. The counter starts at 1, the same value
                        // passed to getRadioList.
                        final int[] iArr = {1};
                        final boolean[] zArr = {false};
                        PortalUtils.getGsonHttpClient(PortalUtils.getPreferences(context2).getString("url", "").replace(Uri.parse(PortalUtils.getPreferences(context2).getString("url", "")).getLastPathSegment(), "")).create(StalkerApi.class).getRadioList(PortalUtils.getPreferences(context2).getString("url", "") + PortalUtils.radioListUrl, 1, str7, str8, "http://" + Uri.parse(PortalUtils.getPreferences(context2).getString("url", "")).getHost(), Uri.parse(PortalUtils.getPreferences(context2).getString("url", "")).getHost()).enqueue(new RadioGridCallback(build, context2, recyclerView, iArr, zArr, str, str2, progressBar));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        build.dismiss();
                    }
                } else {
                    PortalRequests2.loadEpisodes(this.token, this.mac, this.context, this.recyclerView, this.progressBar);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable th) {
        int i = this.type;
        // Genre loads for types 1 to 3 go ahead even though the profile step failed.
        if (i == 1) {
            PortalRequests2.loadLiveGenres(this.token, this.mac, this.url, this.context, this.recyclerView);
        } else if (i == 2) {
            PortalRequests2.loadMovieGenres(this.token, this.mac, this.url, this.context, this.recyclerView);
        } else if (i == 3) {
            PortalRequests2.loadSeriesGenres(this.token, this.mac, this.url, this.context, this.recyclerView);
        }
        Log.e("profile_error", String.valueOf(th.getMessage()));
        ErrorReporter.report(th, this.context, 1);
    }

    public ProfileCallback(int i, FragmentActivity context, RecyclerView recyclerView, String str, String str2, String str3) {
        this.type = i;
        this.token = str;
        this.mac = str2;
        this.url = str3;
        this.context = context;
        this.recyclerView = recyclerView;
        this.progressBar = null;
    }
}
