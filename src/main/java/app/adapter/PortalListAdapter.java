/*
 * Shows saved portals in a RecyclerView, one card per PortalInfo, and marks the one the app is
 * logged into. The logged-in portal is read from default shared preferences, where the "type" key
 * chooses whether portalName or username is matched against the row. Each bound card gets a
 * PortalItemClickListener, which reads connectedIcon to choose its menu. Each card also gets a
 * HighlightFocusListener for focus styling.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.db.PortalInfo;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

public final class PortalListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PortalInfo> portals;
    public SharedPreferences prefs;

    public PortalListAdapter(ArrayList<PortalInfo> portals, Context context) {
        this.portals = portals;
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public final int getItemCount() {
        return portals.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup view, int viewType) {
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.past_layout, view, false);
        return new PortalViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PortalViewHolder viewHolder = (PortalViewHolder) holder;
        // dateView shows the portal's type string, not a date.
        viewHolder.dateView.setText(portals.get(position).type);
        // Reset first because holders are recycled; the checks below can only turn the icon on.
        viewHolder.connectedIcon.setVisibility(View.GONE);
        // XC rows are titled by username and all others by portal name, each followed by
        // connectionType in brackets, for example "user1 (XC)".
        if (portals.get(position).type.equals("XC")) {
            viewHolder.titleView.setText(String.valueOf(portals.get(position).username + " (" + portals.get(position).connectionType + ")"));
        } else {
            viewHolder.titleView.setText(String.valueOf(portals.get(position).portalName + " (" + portals.get(position).connectionType + ")"));
        }
        // Mark the portal that is currently logged in
        try {
            // The null checks run first so equalsIgnoreCase is never called on a missing name;
            // missing preference keys read as empty strings.
            if (prefs.getString("type", "").equalsIgnoreCase("Stalker") && portals.get(position).portalName != null && portals.get(position).portalName.equalsIgnoreCase(prefs.getString("portalName", ""))) {
                viewHolder.connectedIcon.setVisibility(View.VISIBLE);
            }
            if (prefs.getString("type", "").equalsIgnoreCase("XC") && portals.get(position).username != null && portals.get(position).username.equalsIgnoreCase(prefs.getString("username", ""))) {
                viewHolder.connectedIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener keeps this holder and position; removals call notifyDataSetChanged, so rows
        // rebind with fresh positions.
        viewHolder.cardView.setOnClickListener(new PortalItemClickListener(this, viewHolder, position));
        viewHolder.cardView.setOnFocusChangeListener(new HighlightFocusListener(this));
    }

    public final class PortalViewHolder extends RecyclerView.ViewHolder {
        public ImageView connectedIcon;
        public CardView cardView;
        public TextView dateView;
        public TextView titleView;

        public PortalViewHolder(View view) {
            super(view);
            this.connectedIcon = (ImageView) view.findViewById(R.id.connected_icon);
            this.titleView = (TextView) view.findViewById(R.id.pastTitle);
            this.dateView = (TextView) view.findViewById(R.id.pastDate);
            this.cardView = (CardView) view.findViewById(R.id.card);
        }
    }
}
