/*
 * Renders a selectable list of category names for either portal kind. Every call re-checks
 * PortalUtils.isXtreamPortal: when it holds, the categories list feeds counting and binding;
 * otherwise the genres list is counted and, when isStalkerPortal holds, also bound. Each bound row
 * is styled from its item's selected flag. Its card gets a click listener that holds the row
 * position and a focus listener that swaps the background highlight. GenreClickListener leaves
 * exactly the clicked genre selected and redraws the whole list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;

import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.genres.GenresJ;
import zalrafen.focusiptv.Model.category;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * These fields are public so the click and focus listeners in this package can read the
     * context and both lists.
     */
    public Context context;
    public ArrayList<category> categories;
    public ArrayList<GenresJ> genres;
    public ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    /**
     * Both lists are kept, but only the one picked by the portal check is read, so that one must
     * be non-null.
     */
    public CategoryAdapter(ArrayList<GenresJ> genres, ArrayList<category> categories, Context context) {
        this.categories = categories;
        this.context = context;
        this.genres = genres;
    }


    @Override
    public int getItemCount() {
        int mCategorySize = 0;
        if (PortalUtils.isXtreamPortal(context)) {
            mCategorySize = categories.size();
        } else {
            mCategorySize = genres.size();
        }
        return mCategorySize;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so when the list changes an id follows the slot, not the
        // item.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_layout, parent, false);

        return new CategoryViewHolder(layoutView);
    }

    public final class CategoryViewHolder
            extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout cardView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            cardView = view.findViewById(R.id.card);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder pVh, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) pVh;
        colorGenerator.getRandomColor();
        if (PortalUtils.isXtreamPortal(context)) {
            holder.nameView.setText(categories.get(position).getCategory_name());

            // Both branches set colour and typeface so a recycled holder never keeps the bold
            // style of the row it showed before.
            if (categories.get(position).isSelected()) {
                holder.nameView.setTextColor(context.getColor(R.color.colorText));
                holder.nameView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
                holder.nameView.setTypeface(null, Typeface.NORMAL);

            }

            // The position is captured at bind time, and the listener acts on that index until the
            // row is bound again.
            holder.cardView.setOnClickListener(new CategoryClickListener3(this, position));

            holder.cardView.setOnFocusChangeListener(new CategoryFocusListener(this));

        } else if (PortalUtils.isStalkerPortal(context)) {
            holder.nameView.setText(genres.get(position).getTitle());

            if (genres.get(position).isSelected()) {
                holder.nameView.setTextColor(context.getColor(R.color.colorText));
                holder.nameView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
                holder.nameView.setTypeface(null, Typeface.NORMAL);

            }

            holder.cardView.setOnClickListener(new GenreClickListener(this, position));

            holder.cardView.setOnFocusChangeListener(new GenreFocusListener(this));
        }


    }

}
