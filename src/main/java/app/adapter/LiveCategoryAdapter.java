/*
 * Shows category rows for one of two portal types: categories when PortalUtils.isXtreamPortal is
 * true, GenresJ items otherwise. Both use the same row layout. Each bound row shows the entry's
 * name, a text color and style set by its selected flag, and a click listener built with this
 * adapter and the row position. When isStalkerPortal is also false, binding leaves the row
 * untouched.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;

import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.genres.GenresJ;
import zalrafen.focusiptv.Model.category;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

public final class LiveCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the name text and the card layout whose click listener is replaced on each bind.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public LinearLayout cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            cardView = (LinearLayout) itemView.findViewById(R.id.card);
        }
    }

    public ColorGenerator bindPolicy = ColorGenerator.MATERIAL;
    /**
     * The adapter keeps the caller's lists rather than its own, so changes made to them elsewhere
     * show up after a notify call.
     */
    public ArrayList<GenresJ> items;
    public ArrayList<category> categories;
    public Context context;

    public LiveCategoryAdapter(ArrayList<GenresJ> items, ArrayList<category> categories, Context context) {
        this.items = items;
        this.categories = categories;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        int count;
        // The count follows the same portal test as binding, so positions index the list that
        // onBindViewHolder reads.
        if(PortalUtils.isXtreamPortal(context)) {
            count = categories.size();
        }
        else {
            count = items.size();
        }

        return count;
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id says nothing about which category a row holds after the
        // list changes.
        return ((long)position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        View.OnClickListener categoryClickListener;
        LinearLayout cardView;
        CategoryViewHolder holder = (CategoryViewHolder)viewHolder;
        bindPolicy.getRandomColor();
        if(PortalUtils.isXtreamPortal(context)) {
            // Selected rows use colorText and typeface style 1, others colorTextDark and style 0;
            // both branches set both, so a recycled row does not keep a stale look.
            if(categories.get(position).isSelected()) {
                holder.nameView.setTextColor(context.getColor(R.color.colorText));
                holder.nameView.setTypeface(null, 1);
            }
            else {
                holder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
                holder.nameView.setTypeface(null, 0);
            }
            holder.nameView.setText(categories.get(position).getCategory_name());
            cardView = holder.cardView;
            // CategoryClickListener gets categories rows; CategoryClickListener2 below gets items
            // rows.
            categoryClickListener = new CategoryClickListener(this, position);
        }
        else if(PortalUtils.isStalkerPortal(context)) {
            TextView nameView;
            int color;
            if(items.get(position).isSelected()) {
                holder.nameView.setTypeface(null, 1);
                nameView = holder.nameView;
                color = context.getColor(R.color.colorText);
            }
            else {
                holder.nameView.setTypeface(null, 0);
                nameView = holder.nameView;
                color = context.getColor(R.color.colorTextDark);
            }
            nameView.setTextColor(color);

            holder.nameView.setText(items.get(position).getTitle());
            cardView = holder.cardView;
            categoryClickListener = new CategoryClickListener2(this, position);
        }
        else  {
            // No listener is assigned when neither portal test matches.
            return;
        }

        cardView.setOnClickListener(categoryClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_layout, parent, false));
    }
}
