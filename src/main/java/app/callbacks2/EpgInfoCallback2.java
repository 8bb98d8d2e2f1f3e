/*
 * Fills a three-row programme panel from a short-EPG reply delivered as a raw JSON string; each
 * row has a name and a time range, and a progress bar sits alongside. The string is read twice:
 * with org.json for names and times, and with Gson into ShortEpg so the first entry can go to
 * PortalRequests2.updateEpgProgress. Three cases reset the panel to the no-information state: an
 * empty js array, a failed request, or any exception while parsing. The reset sets progress to 0,
 * puts the no_information_text string in the first name row and blanks every other row.
 */
package app.callbacks2;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import zalrafen.focusiptv.Model.StalkerPortal.shortEpg.ShortEpg;
import zalrafen.focusiptv.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.FragmentActivity;

public final class EpgInfoCallback2 implements Callback<String> {
    /**
     * The three name views and three time views pair up by index: row 1 shows the first js entry,
     * row 2 the second and row 3 the third.
     */
    public final TextView nameView1;
    public final TextView nameView2;
    public final TextView nameView3;
    public final ProgressBar progressBar;
    public final TextView timeView1;
    public final TextView timeView2;
    public final TextView timeView3;
    public final Context context;

    @Override
    public final void onResponse(
            Call<String> call,
            Response<String> response
    ) {
        try {
            JSONArray jsonArray = new JSONObject(response.body()).getJSONArray("js");
            // An empty "js" array clears the panel. When the array has only one or two entries,
            // the rows without an entry are left empty.
            if (jsonArray.length() > 0) {
                this.nameView1.setText(jsonArray.getJSONObject(0).getString("name"));
                this.nameView2.setText(jsonArray.length() > 1 ? jsonArray.getJSONObject(1).getString("name") : "");
                this.nameView3.setText(jsonArray.length() > 2 ? jsonArray.getJSONObject(2).getString("name") : "");
                // The first entry is handed over with a formatter for full yyyy-MM-dd HH:mm:ss
                // timestamps, the same layout the time fields below are split from.
                PortalRequests2.updateEpgProgress(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), ((ShortEpg) new Gson().fromJson(response.body(), ShortEpg.class)).js.get(0), this.progressBar);
                // A time range is shown only when both time and time_to exist and are non-empty.
                // Each value is split on its space and the part after it is reparsed, so 20:15:00
                // and 21:00:00 become 20:15 - 21:00.
                if (jsonArray.getJSONObject(0).has("time") && jsonArray.getJSONObject(0).getString("time") != null && !jsonArray.getJSONObject(0).getString("time").isEmpty() && jsonArray.getJSONObject(0).has("time_to") && jsonArray.getJSONObject(0).getString("time_to") != null && !jsonArray.getJSONObject(0).getString("time_to").isEmpty()) {
                    Date date = new SimpleDateFormat("HH:mm:ss").parse(jsonArray.getJSONObject(0).getString("time").split(" ")[1]);
                    Date date1 = new SimpleDateFormat("HH:mm:ss").parse(jsonArray.getJSONObject(0).getString("time_to").split(" ")[1]);
                    this.timeView1.setText(new SimpleDateFormat("HH:mm").format(date) + " - " + new SimpleDateFormat("HH:mm").format(date1));
                }
                // When a second entry exists but lacks its times, timeView2 is left as it was; it
                // is only blanked when there is no second entry.
                if (jsonArray.length() > 1 && jsonArray.getJSONObject(1).has("time") && jsonArray.getJSONObject(1).getString("time") != null && !jsonArray.getJSONObject(1).getString("time").isEmpty() && jsonArray.getJSONObject(1).has("time_to") && jsonArray.getJSONObject(1).getString("time_to") != null && !jsonArray.getJSONObject(1).getString("time_to").isEmpty()) {
                    Date date = new SimpleDateFormat("HH:mm:ss").parse(jsonArray.getJSONObject(1).getString("time").split(" ")[1]);
                    Date date1 = new SimpleDateFormat("HH:mm:ss").parse(jsonArray.getJSONObject(1).getString("time_to").split(" ")[1]);
                    this.timeView2.setText(new SimpleDateFormat("HH:mm").format(date) + " - " + new SimpleDateFormat("HH:mm").format(date1));
                } else if (jsonArray.length() < 2) {
                    this.timeView2.setText("");
                }
                // Same rule for the third row, which is blanked only when fewer than three entries
                // came back.
                if (jsonArray.length() > 2 && jsonArray.getJSONObject(2).has("time") && jsonArray.getJSONObject(2).getString("time") != null && !jsonArray.getJSONObject(2).getString("time").isEmpty() && jsonArray.getJSONObject(2).has("time_to") && jsonArray.getJSONObject(2).getString("time_to") != null && !jsonArray.getJSONObject(2).getString("time_to").isEmpty()) {
                    Date date = new SimpleDateFormat("HH:mm:ss").parse(jsonArray.getJSONObject(2).getString("time").split(" ")[1]);
                    Date date1 = new SimpleDateFormat("HH:mm:ss").parse(jsonArray.getJSONObject(2).getString("time_to").split(" ")[1]);
                    this.timeView3.setText(new SimpleDateFormat("HH:mm").format(date) + " - " + new SimpleDateFormat("HH:mm").format(date1));
                } else if (jsonArray.length() < 3) {
                    this.timeView3.setText("");
                }
            } else {
                this.progressBar.setProgress(0);
                this.nameView1.setText(this.context.getString(R.string.no_information_text));
                this.timeView1.setText("");
                this.nameView2.setText("");
                this.nameView3.setText("");
                this.timeView2.setText("");
                this.timeView3.setText("");
            }
        } catch (Exception e) {
            // Reached on a missing body, malformed JSON, a missing name or an unparseable time;
            // the reset overwrites any rows already filled before the failure.
            this.progressBar.setProgress(0);
            this.nameView1.setText(this.context.getString(R.string.no_information_text));
            this.timeView1.setText("");
            this.nameView2.setText("");
            this.nameView3.setText("");
            this.timeView2.setText("");
            this.timeView3.setText("");
            e.printStackTrace();
        }
    }

    /**
     * The context supplies the no_information_text string used in every reset.
     */
    public EpgInfoCallback2(FragmentActivity context, ProgressBar progressBar, TextView nameView1, TextView nameView2, TextView nameView3, TextView timeView1, TextView timeView2, TextView timeView3) {
        this.nameView1 = nameView1;
        this.nameView2 = nameView2;
        this.nameView3 = nameView3;
        this.progressBar = progressBar;
        this.timeView1 = timeView1;
        this.timeView2 = timeView2;
        this.timeView3 = timeView3;
        this.context = context;
    }

    @Override
    public final void onFailure(Call<String> call, Throwable th) {
        this.progressBar.setProgress(0);
        this.nameView1.setText(this.context.getString(R.string.no_information_text));
        this.timeView1.setText("");
        this.nameView2.setText("");
        this.nameView3.setText("");
        this.timeView2.setText("");
        this.timeView3.setText("");
    }
}
