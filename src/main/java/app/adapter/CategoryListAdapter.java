/*
 * Feeds a RecyclerView of category names for either portal kind: with an Xtream portal it shows
 * the categories list, otherwise the genres list. The portal check is repeated on every count and
 * bind, so both must agree on which list is live. Each row shows its item's name, bold and in the
 * light text colour when that item's selected flag is set. Each row also gets a click listener
 * holding the adapter and row position, and that listener moves the selection and broadcasts the
 * choice.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.StalkerPortal.genres.GenresJ;
import zalrafen.focusiptv.Model.category;
import zalrafen.focusiptv.R;
import app.portal.PortalUtils;

import java.util.ArrayList;

public final class CategoryListAdapter extends RecyclerView.Adapter {
    /**
     * Rows for an Xtream portal; SeriesCategoryClickListener2 flips the selection flags on these
     * items.
     */
    public ArrayList<category> categories;
    /**
     * Rows for any other portal; GenreCategoryClickListener flips the selection flags on these
     * items.
     */
    public ArrayList<GenresJ> genres;
    public Context context;

    public CategoryListAdapter(ArrayList<GenresJ> genres, ArrayList<category> categories, Context context) {
        this.categories = categories;
        this.context = context;
        this.genres = genres;
    }

    @Override
    public final int getItemCount() {
        // Only the list matching the portal kind is read, so only that one needs to be non-null.
        if (PortalUtils.isXtreamPortal(context)) {
            return categories.size();
        }

        return genres.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup view, int viewType) {
        View inflate = LayoutInflater.from(view.getContext()).inflate( R.layout.categories_layout, view, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // Holders are recycled, so both colour and typeface are set in every branch rather than
        // only for the selected row.
        if (PortalUtils.isXtreamPortal(context)) {
            if (categories.get(position).isSelected()) {
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorText));
                viewHolder.nameView.setTypeface(null, Typeface.BOLD);
            } else {
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
                viewHolder.nameView.setTypeface(null,Typeface.NORMAL);
            }

            viewHolder.nameView.setText(categories.get(position).getCategory_name());
            // The listener records this position at bind time; notifyDataSetChanged in the click
            // listeners rebinds rows and so refreshes it.
            viewHolder.layoutView.setOnClickListener(new SeriesCategoryClickListener2(this, position));
        } else if (PortalUtils.isStalkerPortal(context)) {
            viewHolder.nameView.setText(genres.get(position).getTitle());

            if (genres.get(position).isSelected()) {
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorText));
                viewHolder.nameView.setTypeface(null,Typeface.BOLD);
            } else {
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
                viewHolder.nameView.setTypeface(null,Typeface.NORMAL);
            }

            viewHolder.layoutView.setOnClickListener(new GenreCategoryClickListener(this, position));
        }
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout layoutView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            layoutView = view.findViewById(R.id.card);
        }
    }
}
