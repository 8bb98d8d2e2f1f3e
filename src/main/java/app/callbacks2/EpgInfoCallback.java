/*
 * Fills a now, next and later programme panel from an EPG response. Titles arrive Base64-encoded
 * and are decoded as UTF-8. Start and stop timestamps are parsed as longs and formatted by
 * PortalUtils.formatClockTime into "start - stop" strings. The progress bar and the whole body go
 * to PortalRequests.showEpgProgress. Empty listings, a non-success status and a transport failure
 * all end in showNoInformation.
 */
package app.callbacks2;

import android.util.Base64;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import app.portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EpgInfoCallback implements Callback<Epg_XC> {

    /**
     * Title and time-range rows for the current, following and third listing.
     */
    public final android.widget.TextView nowTitle, nowTime, nextTitle, nextTime, laterTitle, laterTime;
    public final ProgressBar progressBar;
    public final android.content.Context context;

    public EpgInfoCallback(FragmentActivity context, ProgressBar progressBar, TextView nowTitle, TextView nowTime, TextView nextTitle, TextView nextTime, TextView laterTitle, TextView laterTime) {
        this.nowTitle = nowTitle;
        this.nowTime = nowTime;
        this.progressBar = progressBar;
        this.nextTitle = nextTitle;
        this.nextTime = nextTime;
        this.laterTitle = laterTitle;
        this.laterTime = laterTime;
        this.context = context;
    }

    @Override
    public void onResponse(Call<Epg_XC> call, Response<Epg_XC> response) {
        // Any exception inside is printed and swallowed, so rows already set keep their new values
        // and the rest keep whatever was set before.
        try {
            if (response.isSuccessful()) {
                if (response.body().getEpgListings() != null && response.body().getEpgListings().size() > 0) {
                    // Clearing the next and later rows first means a short listing does not leave
                    // text from an earlier response in them.
                    nextTitle.setText("");
                    nextTime.setText("");
                    laterTitle.setText("");
                    laterTime.setText("");
                    // Flag 0 is Base64.DEFAULT.
                    nowTitle.setText(new String(Base64.decode(response.body().getEpgListings().get(0).getTitle(), 0), StandardCharsets.UTF_8));
                    // A failed parse, bad Base64, or fewer than three listings throws into the
                    // catch below. Example: with two listings, now and next are filled, get(2)
                    // throws, and the later row stays empty.
                    nowTime.setText(PortalUtils.formatClockTime(Long.parseLong(response.body().getEpgListings().get(0).getStartTimestamp())) + " - " + PortalUtils.formatClockTime(Long.parseLong(response.body().getEpgListings().get(0).getStopTimestamp())));
                    // The formatter is built per response and is only passed to showEpgProgress.
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    PortalRequests.showEpgProgress(dateFormat, response.body(), progressBar);

                    nextTitle.setText(new String(Base64.decode(response.body().getEpgListings().get(1).getTitle(), 0), StandardCharsets.UTF_8));
                    nextTime.setText(PortalUtils.formatClockTime(Long.parseLong(response.body().getEpgListings().get(1).getStartTimestamp())) + " - " + PortalUtils.formatClockTime(Long.parseLong(response.body().getEpgListings().get(1).getStopTimestamp())));


                    laterTitle.setText(new String(Base64.decode(response.body().getEpgListings().get(2).getTitle(), 0), StandardCharsets.UTF_8));
                    laterTime.setText(PortalUtils.formatClockTime(Long.parseLong(response.body().getEpgListings().get(2).getStartTimestamp())) + " - " + PortalUtils.formatClockTime(Long.parseLong(response.body().getEpgListings().get(2).getStopTimestamp())));
                } else {
                    showNoInformation();
                }
            } else {
                showNoInformation();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<Epg_XC> call, Throwable t) {
        // Unlike the catch in onResponse, a failed call resets the panel. String.valueOf makes a
        // null message log as "null".
        showNoInformation();
        Log.e("exp", String.valueOf(t.getMessage()));
    }

    /**
     * Sets the bar to 0, puts the no-information string in nowTitle and empties the other five
     * rows.
     */
    private void showNoInformation() {
        progressBar.setProgress(0);
        nowTitle.setText(context.getString(R.string.no_information_text));
        nowTime.setText("");
        nextTitle.setText("");
        nextTime.setText("");
        laterTitle.setText("");
        laterTime.setText("");
    }

}
