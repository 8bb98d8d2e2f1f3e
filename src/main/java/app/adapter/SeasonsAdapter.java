/*
 * Shows season names in a RecyclerView and forwards taps to a SeasonClickListener as adapter
 * positions. Each row's look comes from its Seasons item's selected flag: selected rows get
 * colorText in bold, and the others get colorTextDark in normal weight. Nothing here changes the
 * selected flags, so whoever handles onSeasonClick must update them and notify the adapter for the
 * highlight to move.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.Seasons;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

public final class SeasonsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Optional. While it is null, taps on rows are ignored.
     */
    public SeasonClickListener listener;
    public ArrayList<Seasons> seasons;

    public final class SeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView seasonName;

        public SeasonViewHolder(View view) {
            super(view);
            this.seasonName = (TextView) view.findViewById(R.id.name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    SeasonClickListener seasonClickListener = SeasonsAdapter.this.listener;
                    if (seasonClickListener != null) {
                        // The position is read at tap time rather than bind time, so it still
                        // matches the item after rows have shifted.
                        seasonClickListener.onSeasonClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public SeasonsAdapter(ArrayList<Seasons> arrayList, Context context) {
        this.seasons = arrayList;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final int getItemCount() {
        return this.seasons.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
        seasonViewHolder.seasonName.setText(this.seasons.get(i).getSeasonName());
        // Both branches set the color and the typeface because holders are recycled and would
        // otherwise keep the previous row's style.
        if (this.seasons.get(i).isSelected()) {
            seasonViewHolder.seasonName.setTextColor(this.context.getColor(R.color.colorText));
            // Typeface style 1 is Typeface.BOLD, and the 0 in the other branch is Typeface.NORMAL.
            seasonViewHolder.seasonName.setTypeface(null, 1);
        } else {
            seasonViewHolder.seasonName.setTextColor(this.context.getColor(R.color.colorTextDark));
            seasonViewHolder.seasonName.setTypeface(null, 0);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        return new SeasonViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dates_layout, recyclerView, false));
    }

    public interface SeasonClickListener {
        void onSeasonClick(int position);
    }
}
