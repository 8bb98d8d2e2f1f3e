/*
 * Handles a tap on a date row. Both branches first clear every selected date, mark the tapped one
 * and redraw the list. For an Xtream portal, it keeps the listings whose start timestamp,
 * formatted by PortalUtils.formatTimestampDate, matches the row's label. From those it builds a
 * new EpgExpandableAdapter out of a list of labels and a map from each label to its listing.
 * Otherwise it converts the label to yyyy-MM-dd, hides the expandable list and asks
 * PortalRequests2.loadExpandableEpg to load that day.
 */
package app.adapter;

import android.view.View;

import app.callbacks2.PortalRequests2;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.Epg_XC;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class DateClickListener implements View.OnClickListener {
    public final DateAdapter adapter;
    public final int position;

    public DateClickListener(DateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (PortalUtils.isXtreamPortal(adapter.context)) {
            for (int i = 0; i < adapter.dates.size(); i++) {
                if (adapter.dates.get(i).isSelected()) {
                    adapter.dates.get(i).setSelected(false);
                    adapter.notifyDataSetChanged();
                }
            }
            adapter.dates.get(position).setSelected(true);
            adapter.notifyDataSetChanged();

            ArrayList<String> programsList = new ArrayList<>();
            HashMap<String,ArrayList<Epg_XC.EpgListing>> programDetailsList = new HashMap<>();
            for (int i = 0; i < adapter.epgListings.size(); i++) {
                // The comparison ignores case but needs the formatted date to match the label
                // text; listings on other days are skipped.
                if (PortalUtils.formatTimestampDate(Long.parseLong(adapter.epgListings.get(i).getStartTimestamp())).equalsIgnoreCase(adapter.dates.get(position).getDate())) {
                    programsList.add(PortalUtils.formatProgramTime(Long.parseLong(adapter.epgListings.get(i).getStartTimestamp()),Long.parseLong(adapter.epgListings.get(i).getStopTimestamp()),new String(android.util.Base64.decode(adapter.epgListings.get(i).getTitle(),android.util.Base64.DEFAULT), StandardCharsets.UTF_8)));
                    ArrayList<Epg_XC.EpgListing> programDetails = new ArrayList<>();
                    programDetails.add(adapter.epgListings.get(i));
                    // The label is built from start, stop and the Base64-decoded title; when two
                    // listings share a label, the map keeps only the later one while programsList
                    // holds the label twice.
                    programDetailsList.put(PortalUtils.formatProgramTime(Long.parseLong(adapter.epgListings.get(i).getStartTimestamp()),Long.parseLong(adapter.epgListings.get(i).getStopTimestamp()),new String(android.util.Base64.decode(adapter.epgListings.get(i).getTitle(),android.util.Base64.DEFAULT), StandardCharsets.UTF_8)),programDetails);
                }
            }
            // A new adapter is set on each tap, replacing the previous day's groups; with no
            // matching listings, both collections are empty.
            EpgExpandableAdapter dropDownAdapter = new EpgExpandableAdapter(programsList, programDetailsList, null, adapter.context, adapter.expandableList);
            adapter.expandableList.setAdapter(dropDownAdapter);
        } else {
            for (int i = 0; i < adapter.dates.size(); i++) {
                if (adapter.dates.get(i).isSelected()) {
                    adapter.dates.get(i).setSelected(false);
                    adapter.notifyDataSetChanged();
                }
            }
            adapter.dates.get(position).setSelected(true);
            adapter.notifyDataSetChanged();

            Date dateToPass = null;
            try {
                // A label that does not match dd MMM yyyy throws here, so the list stays visible
                // and no request is sent.
                dateToPass = adapter.displayFormat.parse(adapter.dates.get(position).getDate());
                String mToPass = adapter.dateFormat.format(dateToPass);
                // This listener hides the list before the request and never shows it again itself.
                adapter.expandableList.setVisibility(View.INVISIBLE);

                PortalRequests2.loadExpandableEpg(PortalUtils.getPreferences(adapter.context),mToPass,adapter.context,adapter.portalKey,adapter.expandableList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
