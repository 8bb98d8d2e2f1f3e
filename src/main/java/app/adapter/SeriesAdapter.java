/*
 * Binds a grid of series cards for either of two portal types, chosen on each call through
 * PortalUtils. The Xtream path reads seriesItems and looks up favorites and watch-later by
 * username; the Stalker path reads seriesDatums and looks them up by portalName. Each bind
 * highlights the card matching PortalUtils.selectedItemId, sets the badges, a relative date label,
 * a rating and a cover, and attaches click and long-click listeners that hold this adapter and the
 * position. Filtering starts from allSeries.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.db.FavoriteSeriesDb;
import app.db.SeriesHistoryDb;
import app.db.SeriesWatchLaterStore;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.series;
import zalrafen.focusiptv.R;
import filter.SeriesFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Set to the same list object as seriesItems in the constructor, and handed to SeriesFilter by
     * getFilter; in-place changes to either list show in both until one field is reassigned.
     */
    public ArrayList<series> allSeries;
    public Context context;
    public FavoriteSeriesDb favoritesDb;
    public SeriesHistoryDb historyDb;
    /**
     * portalName and username are read once from preferences at construction and default to an
     * empty string when unset; later preference edits are not seen here.
     */
    public String portalName;
    public SharedPreferences prefs;
    public ArrayList<SeriesDatum> seriesDatums;
    public ArrayList<series> seriesItems;
    public String username;
    public SeriesWatchLaterStore watchLaterDb;

    /**
     * Caches the card's views; the progress layout is hidden as soon as the holder is created, and
     * nothing in this adapter shows it again.
     */
    public final class SeriesViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView favoriteIcon;
        public ImageView logoImage;
        public TextView publishDate;
        public TextView ratingText;
        public ImageView watchLaterIcon;

        public SeriesViewHolder(View view) {
            super(view);
            ((RelativeLayout) view.findViewById(R.id.progress_layout)).setVisibility(8);
            this.publishDate = (TextView) view.findViewById(R.id.pub_date);
            this.card = (CardView) view.findViewById(R.id.card);
            this.ratingText = (TextView) view.findViewById(R.id.movie_grid_rating);
            this.logoImage = (ImageView) view.findViewById(R.id.movie_grid_logo);
            this.favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
            this.watchLaterIcon = (ImageView) view.findViewById(R.id.watch_later_icon);
        }
    }

    @Override
    public final int getItemCount() {
        // The portal type decides which of the two lists sizes the grid; onBindViewHolder makes
        // the same choice, so a position always indexes the list that was counted.
        if (PortalUtils.isXtreamPortal(this.context)) {
            return this.seriesItems.size();
        }
        return this.seriesDatums.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        // TV and tablet screens get the large-screen card layout; every other device gets the
        // standard one.
        if (PortalUtils.isTvDevice(this.context) || PortalUtils.isTabletScreen(this.context)) {
            return new SeriesViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.movie_gridlayout_for_large_screens, recyclerView, false));
        }
        return new SeriesViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.movie_gridlayout, recyclerView, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SeriesViewHolder seriesViewHolder = (SeriesViewHolder) viewHolder;
        if (PortalUtils.isXtreamPortal(this.context)) {
            // The series id is turned into a string with String.valueOf so it can be compared,
            // ignoring case, with the selected id and found in the stored id sets. The matching
            // card gets the focus background and 10-pixel padding; other cards are reset, which
            // matters because holders are recycled.
            if (PortalUtils.selectedItemId.equalsIgnoreCase(String.valueOf(this.seriesItems.get(i).getSeriesId()))) {
                seriesViewHolder.logoImage.setBackground(ContextCompat.getDrawable(this.context, R.drawable.focus_vod));
                seriesViewHolder.logoImage.setPadding(10, 10, 10, 10);
            } else {
                seriesViewHolder.logoImage.setBackground(null);
                seriesViewHolder.logoImage.setPadding(0, 0, 0, 0);
            }
            // On this path both stores are looked up by username; visibility 0 shows a badge and 8
            // removes it from the layout.
            if (this.favoritesDb.getSeriesIds(this.username).contains(String.valueOf(this.seriesItems.get(i).getSeriesId()))) {
                seriesViewHolder.favoriteIcon.setVisibility(0);
            } else {
                seriesViewHolder.favoriteIcon.setVisibility(8);
            }
            if (this.watchLaterDb.getSeriesIds(this.username).contains(String.valueOf(this.seriesItems.get(i).getSeriesId()))) {
                seriesViewHolder.watchLaterIcon.setVisibility(0);
            } else {
                seriesViewHolder.watchLaterIcon.setVisibility(8);
            }
            // The portal can send the literal text "null"; that case shows a fixed label instead
            // of reaching Long.parseLong, which would throw on it.
            if (this.seriesItems.get(i).getLast_modified().equals("null")) {
                seriesViewHolder.publishDate.setText("January 1970");
            } else {
                Calendar instance = Calendar.getInstance();
                instance.add(14, TimeZone.getDefault().getOffset(instance.getTimeInMillis()));
                // last_modified is in seconds since the epoch
                Date date = new Date(Long.parseLong(this.seriesItems.get(i).getLast_modified()) * 1000);
                // The date is formatted in the device's locale and default time zone as yyyy-MM-dd
                // HH:mm:ss, then passed through reformatDate and turned into a relative label. For
                // example, a value of "1500" becomes 1,500,000 ms before formatting.
                seriesViewHolder.publishDate.setText(PortalUtils.getRelativeDateLabel(this.context, PortalUtils.reformatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date))));
            }
            seriesViewHolder.ratingText.setText(String.valueOf(this.seriesItems.get(i).getRating()));
            // A null or empty cover shows the placeholder.
            if (this.seriesItems.get(i).getCover() != null && !this.seriesItems.get(i).getCover().isEmpty()) {
                Glide.with(this.context).load(this.seriesItems.get(i).getCover()).into(seriesViewHolder.logoImage);
            } else {
                seriesViewHolder.logoImage.setImageResource(R.drawable.card_placeholder);
            }
            seriesViewHolder.card.setOnClickListener(new SeriesClickListener(this, i));
            seriesViewHolder.card.setOnLongClickListener(new SeriesLongClickListener(this, i));
        } else if (PortalUtils.isStalkerPortal(this.context)) {
            // An exception anywhere in this block is printed and skips the remaining steps inside
            // it, but the cover and listeners below are still set.
            try {
                if (PortalUtils.selectedItemId.equalsIgnoreCase(this.seriesDatums.get(i).getId())) {
                    seriesViewHolder.logoImage.setBackground(ContextCompat.getDrawable(this.context, R.drawable.focus_vod));
                    seriesViewHolder.logoImage.setPadding(10, 10, 10, 10);
                } else {
                    seriesViewHolder.logoImage.setBackground(null);
                    seriesViewHolder.logoImage.setPadding(0, 0, 0, 0);
                }
                // On this path the stores are looked up by portalName rather than username, the
                // same key SeriesLongClickListener2 uses when it writes to them.
                if (this.favoritesDb.getSeriesIds(this.portalName).contains(this.seriesDatums.get(i).getId())) {
                    seriesViewHolder.favoriteIcon.setVisibility(0);
                } else {
                    seriesViewHolder.favoriteIcon.setVisibility(8);
                }
                if (this.watchLaterDb.getSeriesIds(this.portalName).contains(this.seriesDatums.get(i).getId())) {
                    seriesViewHolder.watchLaterIcon.setVisibility(0);
                } else {
                    seriesViewHolder.watchLaterIcon.setVisibility(8);
                }
                TextView dateView;
                String dateText;
                if (this.seriesDatums.get(i).getAdded().equals("null")) {
                    dateView = seriesViewHolder.publishDate;
                    dateText = "January 1970";
                } else {
                    dateView = seriesViewHolder.publishDate;
                    dateText = PortalUtils.getRelativeDateLabel(this.context, PortalUtils.reformatDate(this.seriesDatums.get(i).getAdded()));
                }
                dateView.setText(dateText);
                // Ten-point IMDb rating shown on a five-point scale
                seriesViewHolder.ratingText.setText(String.valueOf(Float.parseFloat(this.seriesDatums.get(i).getRatingImdb()) / 2.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The screenshot URI serves as the cover here: null or empty shows the placeholder,
            // otherwise Glide loads it into the logo view.
            if (this.seriesDatums.get(i).getScreenshotUri() != null && !this.seriesDatums.get(i).getScreenshotUri().isEmpty()) {
                Glide.with(this.context).load(this.seriesDatums.get(i).getScreenshotUri()).into(seriesViewHolder.logoImage);
            } else {
                seriesViewHolder.logoImage.setImageResource(R.drawable.card_placeholder);
            }
            seriesViewHolder.card.setOnClickListener(new SeriesCategoryClickListener(this, i));
            seriesViewHolder.card.setOnLongClickListener(new SeriesLongClickListener2(this, i));
        }
    }

    /**
     * Opens the three stores with the given context; the Xtream list fills both seriesItems and
     * allSeries.
     */
    public SeriesAdapter(ArrayList<SeriesDatum> seriesDatums, ArrayList<series> seriesItems, Context context) {
        this.seriesItems = seriesItems;
        this.context = context;
        this.allSeries = seriesItems;
        this.seriesDatums = seriesDatums;
        this.watchLaterDb = new SeriesWatchLaterStore(context);
        this.historyDb = new SeriesHistoryDb(context);
        this.favoritesDb = new FavoriteSeriesDb(context);
        SharedPreferences preferences = PortalUtils.getPreferences(context);
        this.prefs = preferences;
        this.username = preferences.getString("username", "");
        this.portalName = this.prefs.getString("portalName", "");
    }

    @Override
    public final Filter getFilter() {
        // A new filter is built on each call, from allSeries and this adapter.
        return new SeriesFilter(this.allSeries, this);
    }
}
