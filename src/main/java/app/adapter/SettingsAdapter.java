/*
 * Lists setting rows, each showing its item's image resource and text, and wires a tap on the row
 * to a MenuItemClickListener that receives this adapter and the row position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.Model.SettingItem;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public ArrayList<SettingItem> settingItems;
    public Context context;
    /**
     * Twenty language display names, in a fixed order, are exposed to other code through this
     * public field.
     */
    public String[] languages = new String[]{"English", "Turkish", "Deutsch", "French", "Dutch", "Italian", "Spanish", "Danish", "Portuguese", "Swedish", "Polish", "Hungarian", "Russian", "Romanian", "Greek", "Serbian", "Chinese", "Arabic", "Urdu", "Hindi"};
    public int selectedPosition = 0;

    public final class OptionViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public RelativeLayout rowLayout;

        public OptionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.option_name);
            iconView = (ImageView) itemView.findViewById(R.id.option_icon);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.setting_rl);
        }
    }

    /**
     * The list is a raw ArrayList stored as settingItems, so every element must be a SettingItem
     * or the typed reads in onBindViewHolder fail with a ClassCastException.
     */
    public SettingsAdapter(ArrayList settingItems, FragmentActivity activity) {
        this.settingItems = settingItems;
        this.context = activity;
        new DisplayMetrics();
    }

    @Override
    public final int getItemCount() {
        return this.settingItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

        // The listener keeps the bind-time position, the case the suppressed RecyclerView lint
        // check reports; after the list changes, rows must be rebound for taps to reach the right
        // item.
        OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
        optionViewHolder.iconView.setImageResource(settingItems.get(position).getImage());
        optionViewHolder.nameView.setText(settingItems.get(position).getText());
        optionViewHolder.rowLayout.setOnClickListener(new MenuItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.option_layout, viewGroup, false));
    }

}
