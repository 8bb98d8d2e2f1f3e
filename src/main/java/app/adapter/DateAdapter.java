/*
 * Shows a list of date labels and marks the selected one with the stronger text colour. Tapping a
 * row hands this adapter and the position to DateClickListener. That listener reads the
 * epgListings, expandableList and portalKey stored here to fill the programme list for that date.
 * It also uses the two formats to turn a row label in dd MMM yyyy form into yyyy-MM-dd.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.Dates;
import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * DateClickListener uses both formats to turn a displayed dd MMM yyyy label into the
     * yyyy-MM-dd form sent with the EPG request.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
    public ArrayList<Dates> dates;
    /**
     * These are the listings that the Xtream branch of DateClickListener filters by date; they are
     * kept as given.
     */
    public ArrayList<Epg_XC.EpgListing> epgListings;
    public ExpandableListView expandableList;
    public String portalKey;

    public DateAdapter(ArrayList<Dates> dates, Context context, ArrayList<Epg_XC.EpgListing> epgListings, ExpandableListView expandableList, String portalKey) {
        this.dates = dates;
        this.context = context;
        this.epgListings = epgListings;
        this.expandableList = expandableList;
        this.portalKey = portalKey;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dates_layout, parent, false);

        return new DateViewHolder(layoutView);
    }

    public final class DateViewHolder
            extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout cardView;

        public DateViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            cardView = view.findViewById(R.id.card);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder pVh, int position) {
        DateViewHolder holder = (DateViewHolder) pVh;

        holder.nameView.setText(dates.get(position).getDate());

        // Both branches set the colour so a recycled holder drops the selected style.
        if(dates.get(position).isSelected()){
            holder.nameView.setTextColor(context.getColor(R.color.colorText));
        }else{
            holder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
        }

        holder.cardView.setOnClickListener(new DateClickListener(this, position));

    }

}
