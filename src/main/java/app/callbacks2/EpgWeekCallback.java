/*
 * Fills the horizontal date strip from the portal's week list, then loads the guide for the day
 * the portal marks as today. Each entry's fMysql date in yyyy-MM-dd is reformatted as dd MMM yyyy
 * and wrapped in a Dates that is flagged true only where today equals 1. The strip scrolls to that
 * entry and gets a DateAdapter. PortalRequests2.loadExpandableEpg is then called with that entry's
 * date for the list view. Exceptions are only printed, and a network failure is ignored.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DateAdapter;
import zalrafen.focusiptv.Model.Dates;
import zalrafen.focusiptv.Model.StalkerPortal.epg.EpgWeekJs;
import zalrafen.focusiptv.Model.StalkerPortal.epg.EpgWeekJsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EpgWeekCallback implements Callback<EpgWeekJs> {

    public final RecyclerView recyclerView;
    public final Context context;
    public final ExpandableListView listView;
    public final String portal;
    public final SharedPreferences preferences;

    public EpgWeekCallback(Context context, SharedPreferences preferences,
                           ExpandableListView listView, RecyclerView recyclerView, String portal) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.listView = listView;
        this.portal = portal;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(Call<EpgWeekJs> call, Response<EpgWeekJs> response) {
        ArrayList<Dates> list = new ArrayList<>();
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy");
        EpgWeekJsData defaultDate = null;
        int scrollTo = 0;

        try {
            for (int i = 0; i < response.body().js.size(); i++) {
                Date date = input.parse(response.body().js.get(i).fMysql);
                String formattedDate = output.format(date);

                // Several entries with today set would each be flagged true, but the last one
                // decides both the scroll position and the date that is loaded.
                if (response.body().js.get(i).today == 1) {
                    defaultDate = response.body().js.get(i);
                    list.add(new Dates(formattedDate, true));
                    scrollTo = i;
                } else {
                    list.add(new Dates(formattedDate, false));
                }
            }

            // Scrolling goes through the strip's existing layout manager before the adapter is
            // set, so the strip must already have one or this call throws.
            recyclerView.getLayoutManager().scrollToPosition(scrollTo);
            DateAdapter dateAdapter = new DateAdapter(list, context, null, listView, portal);
            recyclerView.setAdapter(dateAdapter);

            PortalRequests2.loadExpandableEpg(preferences, defaultDate.fMysql,
                    context, portal, listView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<EpgWeekJs> call, Throwable t) {
    }
}
