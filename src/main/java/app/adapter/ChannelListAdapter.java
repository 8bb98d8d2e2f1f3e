/*
 * Lists channels in a RecyclerView, each row an icon and a name, from one of two sources: radio
 * entries for a Stalker portal, or channel objects otherwise. The portal check in getItemCount and
 * onBindViewHolder decides which list is read, so the adapter must be built with the constructor
 * that matches the active portal. The row whose id matches PortalUtils.highlightedRowId is drawn
 * with the focus background and black text. Filtering is handed to ChannelListFilter. Click and
 * focus handling come from listener fields that are attached to each row view when its holder is
 * created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.RadioDatum;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.R;
import filter.ChannelListFilter;
import app.portal.PortalUtils;

import java.util.ArrayList;

public final class ChannelListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<channels> channels;
    /**
     * Starts as the same list object as channels, not a copy; the radio constructor leaves both
     * fields unset.
     */
    public ArrayList<channels> filteredChannels;

    /**
     * Read only when a holder is created, so these must be assigned before the RecyclerView
     * creates its first rows; assigning them later does not reach holders that already exist.
     */
    public View.OnClickListener clickListener;
    public View.OnFocusChangeListener focusListener;

    public ArrayList<RadioDatum> radioData;

    public ChannelListAdapter(Context context, ArrayList<channels> channels) {
        this.channels = channels;
        this.filteredChannels = this.channels;
        this.context = context;
    }

    public ChannelListAdapter(ArrayList<RadioDatum> radioData, Context context) {
        this.radioData = radioData;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Stalker portals count radio entries; every other portal counts channels.
        if (PortalUtils.isStalkerPortal(context)) {
            return radioData.size();
        } else {
            return channels.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup view, int viewType) {
        ChannelViewHolder viewHolder = new ChannelViewHolder(LayoutInflater.from(this.context).inflate(R.layout.device_list_layout, view, false));
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        // Every row gets the same drawable; no per-channel image is loaded here.
        viewHolder.imageView.setImageResource(R.drawable.image);
        if (PortalUtils.isStalkerPortal(context)) {
            viewHolder.nameView.setText(radioData.get(position).getName());

            // Only the row whose id equals PortalUtils.highlightedRowId, ignoring case, is highlighted.
            // Every other row has its colour and background reset because holders are recycled.
            if (!PortalUtils.highlightedRowId.equalsIgnoreCase(radioData.get(position).getId())) {
                viewHolder.nameView.setTextColor(this.context.getColor(R.color.colorText));
                viewHolder.cardView.setBackground(null);
                return;
            }

            viewHolder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_list_focus));
            viewHolder.nameView.setTextColor(this.context.getColor(android.R.color.black));
            return;
        }

        viewHolder.nameView.setText(channels.get(position).getName());
        // The numeric stream id is turned into a string to compare with highlightedRowId.
        if (!PortalUtils.highlightedRowId.equalsIgnoreCase(String.valueOf(channels.get(position).getStream_id()))) {
            viewHolder.nameView.setTextColor(this.context.getColor(R.color.colorText));
            viewHolder.cardView.setBackground(null);
            return;
        }

        viewHolder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.live_list_focus));
        viewHolder.nameView.setTextColor(this.context.getColor(android.R.color.black));
    }

    @Override
    public final Filter getFilter() {
        // Each call builds a new filter over filteredChannels that reports back to this adapter.
        return new ChannelListFilter(filteredChannels, this);
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;
        public CardView cardView;


        public ChannelViewHolder(View inflate) {
            super(inflate);
            this.nameView = (TextView) inflate.findViewById(R.id.name);
            this.imageView = (ImageView) inflate.findViewById(R.id.img);
            this.cardView = (CardView) inflate.findViewById(R.id.card);

            // The holder is stored as the row view's tag, so code that only has the view, such as
            // the listeners attached below, can reach the holder with getTag.
            inflate.setTag(this);

            inflate.setOnClickListener(clickListener);
            inflate.setOnFocusChangeListener(focusListener);
        }
    }
}
