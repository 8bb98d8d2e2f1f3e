/*
 * Builds the expandable TV-guide list for one day from a paged EPG response. Each programme
 * becomes its own group, keyed by its time range and name and mapped to a one-item list. When
 * everything fits on one page the list is shown at once and, for today's date, the programme
 * running now is flagged. Otherwise pages 2 onward are queued, and
 * PortalRequests2.loadEpgRecursive receives the partly filled group list, map, queue and dialog to
 * continue. The static EpgFragment divider and no-guide layout are toggled to show whether a guide
 * exists, including on errors.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.adapter.EpgExpandableAdapter;
import app.ui.EpgFragment;
import v2.ErrorReporter;
import zalrafen.focusiptv.Model.StalkerPortal.epg.EpgTable;
import zalrafen.focusiptv.Model.StalkerPortal.epg.EpgTableDatum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EpgCallback2 implements Callback<EpgTable> {

    public final AlertDialog dialog;
    public final ExpandableListView listView;
    public final String date;
    public final Context context;
    public final String mac;
    public final SharedPreferences preferences;

    public EpgCallback2(AlertDialog dialog, ExpandableListView listView, String date,
                        Context context, String mac, SharedPreferences preferences) {
        this.dialog = dialog;
        this.listView = listView;
        this.date = date;
        this.context = context;
        this.mac = mac;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(Call<EpgTable> call, Response<EpgTable> response) {
        try {
            // Zero items shows the no-guide layout and stops before any parsing. From here on, any
            // exception, such as from a null body or a time string without a space, ends in the
            // catch block with the same layout.
            if (response.body().js.totalItems == 0) {
                if (EpgFragment.bottomDivider != null)
                    EpgFragment.bottomDivider.setVisibility(View.GONE);
                if (EpgFragment.noTvGuideLayout != null)
                    EpgFragment.noTvGuideLayout.setVisibility(View.VISIBLE);
                dialog.cancel();
                return;
            }

            if (EpgFragment.bottomDivider != null)
                EpgFragment.bottomDivider.setVisibility(View.VISIBLE);
            if (EpgFragment.noTvGuideLayout != null)
                EpgFragment.noTvGuideLayout.setVisibility(View.GONE);

            if (response.isSuccessful()) {
                ArrayList<String> groupList = new ArrayList<>();
                HashMap<String, ArrayList<EpgTableDatum>> hashMap = new HashMap<>();

                // time and timeTo are split on the space, and only the second part is parsed as
                // HH:mm:ss. E.g. a time ending in 18:30:00, a timeTo ending in 19:15:00 and the
                // name News give the group "18:30-19:15  News".
                for (int i = 0; i < response.body().js.data.size(); i++) {
                    Date time_start = new SimpleDateFormat("HH:mm:ss")
                            .parse(response.body().js.data.get(i).time.split(" ")[1]);
                    Date time_end = new SimpleDateFormat("HH:mm:ss")
                            .parse(response.body().js.data.get(i).timeTo.split(" ")[1]);

                    String groupName = new SimpleDateFormat("HH:mm").format(time_start)
                            + "-" + new SimpleDateFormat("HH:mm").format(time_end)
                            + "  " + response.body().js.data.get(i).name;
                    groupList.add(groupName);

                    ArrayList<EpgTableDatum> child = new ArrayList<>();
                    child.add(response.body().js.data.get(i));
                    // Two programmes with identical times and name share a key, so the map keeps
                    // the later item while groupList holds the key twice.
                    hashMap.put(groupName, child);
                }

                // Pages needed, e.g. 25 items at 10 per page gives 3. An exact multiple such as 20
                // gives 2. A maxPageItems of 0 throws into the catch block.
                int iteration = (response.body().js.totalItems + response.body().js.maxPageItems - 1) /
                        response.body().js.maxPageItems;

                if (iteration == 1) {
                    dialog.dismiss();
                    listView.setVisibility(View.VISIBLE);

                    // Current-programme marking runs only on this single-page path, and only when
                    // the requested date matches today's date formatted as yyyy-MM-dd.
                    if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equalsIgnoreCase(date)) {
                        String programName = "";
                        for (Map.Entry<String, ArrayList<EpgTableDatum>> entry : hashMap.entrySet()) {
                            ArrayList<EpgTableDatum> series = entry.getValue();
                            Date programStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .parse(series.get(0).time);
                            Date programEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .parse(series.get(0).timeTo);
                            Date now = new Date();

                            // A programme counts as current when it started at or before now and
                            // ends strictly after now. HashMap order is unspecified, so if several
                            // entries cover now, which one gets marked is not fixed.
                            if ((programStart.before(now) || (programStart.getTime() == now.getTime()))
                                    && programEnd.after(now)) {
                                programName = entry.getKey();
                                break;
                            }
                        }
                        // If nothing matched, programName stays empty; every key contains a dash,
                        // so this lookup returns null and nothing is marked.
                        ArrayList<EpgTableDatum> currentProgram = hashMap.get(programName);
                        if (currentProgram != null) {
                            currentProgram.get(0).isCurrentProgram = true;
                        }
                    }

                    listView.setAdapter(new EpgExpandableAdapter(groupList, null, hashMap, context, listView));
                    return;
                }

                if (response.body().js.totalItems != 0) {
                    // Page 1 is already in hand, so the queue holds 2 up to iteration. E.g. 3
                    // pages queue 2 and 3; page 2 is polled and requested now, leaving 3 in the
                    // queue.
                    LinkedList<Integer> pendingQueue = new LinkedList<>();
                    for (int i = 1; i <= iteration; i++) {
                        if (i > 1) pendingQueue.add(i);
                    }

                    if (!pendingQueue.isEmpty()) {
                        int next = pendingQueue.poll();
                        // The dialog is passed on rather than dismissed, so it stays up while the
                        // remaining pages load.
                        PortalRequests2.loadEpgRecursive(preferences, date, context, mac, next,
                                listView, hashMap, groupList, pendingQueue, dialog);
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "Tv Guide Not Available....", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            dialog.dismiss();
            if (EpgFragment.bottomDivider != null)
                EpgFragment.bottomDivider.setVisibility(View.GONE);
            if (EpgFragment.noTvGuideLayout != null)
                EpgFragment.noTvGuideLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<EpgTable> call, Throwable t) {
        Log.e("timeshift", String.valueOf(t.getMessage()));
        dialog.dismiss();
        ErrorReporter.report(t, context, 1);
        // After reporting, a failure shows the same no-guide state as an empty guide.
        if (EpgFragment.bottomDivider != null) EpgFragment.bottomDivider.setVisibility(View.GONE);
        if (EpgFragment.noTvGuideLayout != null) EpgFragment.noTvGuideLayout.setVisibility(View.VISIBLE);
    }
}
