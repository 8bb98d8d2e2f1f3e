/*
 * Shows an expandable electronic program guide in which each group is a channel name and each
 * child is one of that channel's listings. Children come from one of two maps, picked on every
 * call by the active portal type from PortalUtils: Xtream-style listings or Stalker listings.
 * Group rows take their title colour and archive icon from the channel's first listing, and the
 * first group found playing now scrolls the list to itself once. Child rows show the listing's
 * description, and for archived listings a play button that either broadcasts a timeshift URL or
 * requests a Stalker media command.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks2.PortalRequests2;
import app.portal.PortalUtils;

import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.Model.StalkerPortal.epg.EpgTableDatum;
import zalrafen.focusiptv.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * task - display Epg
 **/

public final class EpgExpandableAdapter extends BaseExpandableListAdapter{

    /**
     * Used for the portal-type checks, colours, preferences and local broadcasts.
     */
    public Context context;
    /**
     * Orders the groups and supplies the keys into both listing maps, so a group position maps to
     * a channel name and then to that channel's listings.
     */
    public ArrayList<String> channelNames;
    public HashMap<String, ArrayList<Epg_XC.EpgListing>> xcListings;
    public HashMap<String, ArrayList<EpgTableDatum>> stalkerListings;
    public ExpandableListView listView;
    /**
     * Overwritten on each Xtream play click with the duration, in minutes, of the listing that was
     * clicked.
     */
    public int timeshiftMinutes = 0;
    public SharedPreferences prefs;
    /**
     * Set on the first bind of a now-playing group and never cleared here, so the adapter scrolls
     * on its own at most once.
     */
    public boolean nowSelected;

    public EpgExpandableAdapter(ArrayList<String> channelNames, HashMap<String, ArrayList<Epg_XC.EpgListing>> xcListings, HashMap<String, ArrayList<EpgTableDatum>> stalkerListings, Context context, ExpandableListView listView) {
        this.xcListings = xcListings;
        this.stalkerListings = stalkerListings;
        this.context = context;
        this.channelNames = channelNames;
        this.listView = listView;
        // Read only when a play button is clicked, for url, username, password, token and mac.
        prefs = PortalUtils.getPreferences(context);
    }

    @Override
    public int getGroupCount() {
        return channelNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The portal type is checked on each call; when it is neither Stalker nor Xtream, every
        // channel has no children.
        if(PortalUtils.isStalkerPortal(context)){
            return this.stalkerListings.get(this.channelNames.get(groupPosition)).size();
        }else if(PortalUtils.isXtreamPortal(context)){
            return this.xcListings.get(this.channelNames.get(groupPosition)).size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return channelNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Must pick the same map as getChildrenCount, or positions would index a different list;
        // it gives null when neither portal type is active.
        if(PortalUtils.isStalkerPortal(context)) {
            return this.stalkerListings.get(this.channelNames.get(groupPosition)).get(childPosition);
        }else if(PortalUtils.isXtreamPortal(context)){
            return this.xcListings.get(this.channelNames.get(groupPosition)).get(childPosition);
        }else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and hasStableIds returns false, so the list does not track rows
        // by id when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        final String channelName = (String) getGroup(groupPosition);
        // Inflates and caches the two views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.epg_group_layout, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.titleView = convertView.findViewById(R.id.listTitle);
            groupViewHolder.archiveIcon = convertView.findViewById(R.id.catchup_icon);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.titleView.setText(channelName);
        if(PortalUtils.isXtreamPortal(context)) {
            // Only the first listing, index 0, sets the colour and icon, so each channel needs at
            // least one listing in the active map or get(0) throws.
            if (this.xcListings.get(this.channelNames.get(groupPosition)).get(0).getNow_playing() == 1) {
                // Scrolls the list to the channel whose first listing is playing now, on its first
                // bind only, so the later binds of a user's scrolling leave the list where it is.
                if (!nowSelected) {
                    nowSelected = true;
                    listView.setSelection(groupPosition);
                }
                groupViewHolder.titleView.setTextColor(context.getColor(R.color.colorText));
            } else {
                groupViewHolder.titleView.setTextColor(context.getColor(R.color.colorTextDark));
            }
            if (this.xcListings.get(this.channelNames.get(groupPosition)).get(0).getHas_archive() == 1) {
                groupViewHolder.archiveIcon.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                // whether or not a channel has an archive.
                groupViewHolder.archiveIcon.setVisibility(View.INVISIBLE);
            }
        }else {
            if (this.stalkerListings.get(this.channelNames.get(groupPosition)).get(0).isCurrentProgram) {
                if (!nowSelected) {
                    nowSelected = true;
                    listView.setSelection(groupPosition);
                }
                groupViewHolder.titleView.setTextColor(context.getColor(R.color.colorText));
            } else {
                groupViewHolder.titleView.setTextColor(context.getColor(R.color.colorTextDark));
            }

            if (this.stalkerListings.get(this.channelNames.get(groupPosition)).get(0).markArchive == 1) {
                groupViewHolder.archiveIcon.setVisibility(View.VISIBLE);
            }else {
                groupViewHolder.archiveIcon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Every child row shows the group's listing at childPosition. The play
     * listener is set again on each bind because rows are recycled between groups.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.epg_description_layout, parent, false);

            childViewHolder = new ChildViewHolder();
            childViewHolder.descriptionView = convertView.findViewById(R.id.description);
            childViewHolder.playButton = convertView.findViewById(R.id.play_btn);
            convertView.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The play button shows only when the row's listing is marked as archived. Otherwise it is
        // GONE, so it takes no space.
        if(PortalUtils.isStalkerPortal(context)) {
            // The Stalker description is shown as stored, while the Xtream branch below
            // Base64-decodes it first.
            childViewHolder.descriptionView.setText(this.stalkerListings.get(this.channelNames.get(groupPosition)).get(childPosition).descr);
            if (this.stalkerListings.get(this.channelNames.get(groupPosition)).get(childPosition).markArchive == 1) {
                childViewHolder.playButton.setVisibility(View.VISIBLE);
                childViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The portal type is checked again when the button is clicked rather than
                        // when the row is bound.
                        if(PortalUtils.isXtreamPortal(context)) {
                            try {
                                Epg_XC.EpgListing epg = xcListings.get(channelNames.get(groupPosition)).get(childPosition);
                                if(epg != null && epg.getHas_archive() == 1){
                                    // Start and end are parsed with the "yyyy-MM-dd HH:mm:ss"
                                    // pattern in the device's default time zone, so a string in
                                    // another form throws and falls through to the catch.
                                    Date startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(epg.getStart());
                                    Date stopTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(epg.getEnd());

                                    // Takes the listing length in milliseconds and removes whole
                                    // days, leaving whole minutes; for example, 20:00 to 21:30
                                    // gives 5,400,000 ms, no whole day, and 90 minutes.
                                    long diff = stopTime.getTime() - startTime.getTime();
                                    diff = diff - (int)(diff/(1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
                                    int hours = (int)(diff/(1000 * 60 * 60 * 24));
                                    diff = diff - hours * (1000 * 60 * 60);
                                    timeshiftMinutes = (int)(diff/(1000 * 60));

                                    // The parsed start is formatted again so it can be split into
                                    // its date part and its time part.
                                    String timeShiftDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime);
                                    String[] arrayString = timeShiftDate.split(" ");
                                    String date = arrayString[0];
                                    String timeString = arrayString[1];

                                    //Duration= in Minutes
                                    //StartTime=yyyy-MM-dd:HH-mm

                                    String[] hour = timeString.split(":");
                                    // The start becomes date, colon, hour, dash, minute; a
                                    // 20:15:00 start on date D gives "D:20-15".
                                    String startAt = date + ":" + hour[0] + "-" + hour[1];

                                    // The stored url is joined directly with "timeshift/", so it
                                    // must end with a slash; the stream id comes from
                                    // PortalUtils.currentChannelId and not from the listing.
                                    String timeShiftUrl = prefs.getString("url", "") + "timeshift/" + prefs.getString("username", "") + "/" + prefs.getString("password", "") + "/" + timeshiftMinutes + "/" + startAt + "/" + PortalUtils.currentChannelId + ".ts";
                                    // Hands the finished URL to any local receiver of the
                                    // "archive_link" action under the extra "link".
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("archive_link").putExtra("link", timeShiftUrl));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            // The Stalker path turns the listing id into an "auto /media/<id>.mpg"
                            // command and sends it with the stored token and mac.
                            EpgTableDatum epg = stalkerListings.get(channelNames.get(groupPosition)).get(childPosition);
                            if(epg != null && epg.markArchive == 1){
                                String streamIdFormat = "auto /media/" + stalkerListings.get(channelNames.get(groupPosition)).get(childPosition).id + ".mpg";
                                PortalRequests2.loadSeasonEpisodes(prefs.getString("token", ""), prefs.getString("mac", ""), context, streamIdFormat);
                            }
                        }
                    }
                });
            }else {
                // GONE must be set explicitly, because a recycled row may still have a visible
                // button from an archived listing.
                childViewHolder.playButton.setVisibility(View.GONE);
            }
        }else if(PortalUtils.isXtreamPortal(context)){
            // Decodes with flags 0 and reads the bytes as UTF-8; a description that is not valid
            // Base64 throws here, during binding.
            childViewHolder.descriptionView.setText(new String(Base64.decode(this.xcListings.get(this.channelNames.get(groupPosition)).get(childPosition).getDescription(), 0), StandardCharsets.UTF_8));
            if (this.xcListings.get(this.channelNames.get(groupPosition)).get(childPosition).getHas_archive() == 1) {
                childViewHolder.playButton.setVisibility(View.VISIBLE);
                childViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same click logic as the listener on Stalker rows, built from the
                        // captured group and child positions.
                        if(PortalUtils.isXtreamPortal(context)) {
                            try {
                                Epg_XC.EpgListing epg = xcListings.get(channelNames.get(groupPosition)).get(childPosition);
                                if(epg != null && epg.getHas_archive() == 1){
                                    Date startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(epg.getStart());
                                    Date stopTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(epg.getEnd());

                                    long diff = stopTime.getTime() - startTime.getTime();
                                    diff = diff - (int)(diff/(1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
                                    int hours = (int)(diff/(1000 * 60 * 60 * 24));
                                    diff = diff - hours * (1000 * 60 * 60);
                                    timeshiftMinutes = (int)(diff/(1000 * 60));

                                    String timeShiftDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime);
                                    String[] arrayString = timeShiftDate.split(" ");
                                    String date = arrayString[0];
                                    String timeString = arrayString[1];

                                    //Duration= in Minutes
                                    //StartTime=yyyy-MM-dd:HH-mm

                                    String[] hour = timeString.split(":");
                                    String startAt = date + ":" + hour[0] + "-" + hour[1];

                                    String timeShiftUrl = prefs.getString("url", "") + "timeshift/" + prefs.getString("username", "") + "/" + prefs.getString("password", "") + "/" + timeshiftMinutes + "/" + startAt + "/" + PortalUtils.currentChannelId + ".ts";
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("archive_link").putExtra("link", timeShiftUrl));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            EpgTableDatum epg = stalkerListings.get(channelNames.get(groupPosition)).get(childPosition);
                            if(epg != null && epg.markArchive == 1){
                                // Builds the same media command as the Stalker-row listener, here
                                // from the listing already fetched.
                                String streamIdFormat = "auto /media/" + epg.id + ".mpg";
                                PortalRequests2.loadSeasonEpisodes(prefs.getString("token", ""), prefs.getString("mac", ""), context, streamIdFormat);
                            }
                        }
                    }
                });
            }else {
                // As in the Stalker branch, a recycled row must lose a button left visible by an
                // earlier bind.
                childViewHolder.playButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final class GroupViewHolder{
        public TextView titleView;
        public ImageView archiveIcon;
    }

    public final class ChildViewHolder{
        public TextView descriptionView;
        public Button playButton;
    }
}
