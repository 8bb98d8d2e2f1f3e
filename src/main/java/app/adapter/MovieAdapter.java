/*
 * Binds movie cards in a RecyclerView grid from one of two lists: Movie objects when
 * PortalUtils.isXtreamPortal is true, otherwise VodDatum entries, and getItemCount makes the same
 * choice. Each bind shows the favorite and watch-later icons from per-account id lists and
 * highlights the card whose id equals PortalUtils.selectedItemId. It also shows a circular
 * watch-progress indicator coloured by setProgressColor, turns the added date into a relative
 * label through PortalUtils, and loads the poster with Glide. The constructor opens every store
 * and reads the account names once, and getFilter hands allMovies to a MovieFilter.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.google.android.material.progressindicator.CircularProgressIndicator;

import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.focusiptv.R;

import app.db.FavoriteMoviesDb;
import app.db.MovieHistoryDb;
import app.db.MovieWatchLaterStore;
import app.db.RecentDb;
import app.db.RecentSearchStore;
import app.portal.PortalUtils;
import filter.MovieFilter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class MovieAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Bindings reread username, portalName and url from here on every call, unlike the username
     * and portalName fields.
     */
    public SharedPreferences prefs;
    /**
     * Data list for the isXtreamPortal branch, indexed by the bound position.
     */
    public ArrayList<Movie> movies;
    /**
     * The constructor points this at the same list object as movies and passes it to MovieFilter;
     * assigning a new list to movies later does not change it.
     */
    public ArrayList<Movie> allMovies;
    /**
     * Data list for the isStalkerPortal branch, and the one getItemCount uses whenever
     * isXtreamPortal is false.
     */
    public ArrayList<VodDatum> vodData;
    public Context context;
    /**
     * Progress store read only in the isStalkerPortal branch.
     */
    public RecentSearchStore portalProgress;
    /**
     * Progress store read only in the isXtreamPortal branch.
     */
    public RecentDb userProgress;
    /**
     * Favorite ids per account: looked up with username in the isXtreamPortal branch and with
     * portalName in the other.
     */
    public FavoriteMoviesDb favorites;
    public MovieHistoryDb recentItems;
    /**
     * Watch-later ids per account, looked up under the same keys as favorites.
     */
    public MovieWatchLaterStore watchLater;

    /**
     * Read once in the constructor. The favorite and watch-later lookups use these copies, while
     * the progress keys read the preferences again on each bind.
     */
    public String username, portalName;


    /**
     * Holds one grid card's views, looked up by id. This means both grid layouts must define every
     * one of these ids.
     */
    public final class MovieViewHolder extends RecyclerView.ViewHolder {
        public TextView pubDateText, ratingText, percentageText;
        public RelativeLayout progressLayout;
        public ImageView logoImage, favoriteIcon, watchLaterIcon;
        public CardView cardView;
        public CircularProgressIndicator progressBar;

        public MovieViewHolder(View itemView) {
            super(itemView);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            progressBar=itemView.findViewById(R.id.movie_progressBar);
            percentageText = itemView.findViewById(R.id.movie_percentage);
            pubDateText = itemView.findViewById(R.id.pub_date);
            cardView = itemView.findViewById(R.id.card);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
            watchLaterIcon = itemView.findViewById(R.id.watch_later_icon);
            ratingText = itemView.findViewById(R.id.movie_grid_rating);
            logoImage = itemView.findViewById(R.id.movie_grid_logo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {

        // TV devices and tablet-sized screens get the large-screen layout, and everything else
        // gets the phone layout. Both feed the same holder type.
        if (PortalUtils.isTvDevice(context) || PortalUtils.isTabletScreen(context)) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout_for_large_screens, parent, false);
            return new MovieViewHolder(view);
        } else {
            // Phone
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout, parent, false);
            return new MovieViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds only because onCreateViewHolder creates every holder for this adapter.
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder;

        if (PortalUtils.isXtreamPortal(context)) {
            try {
                FavoriteMoviesDb favoriteMoviesDb = favorites;
                List<Integer> favoriteIds = favoriteMoviesDb.getFavoriteMovieIds(username);
                // The favorite icon shows only when this movie's stream id is in the list stored
                // under the username captured at construction.
                if (favoriteIds.contains(movies.get(position).getStream_id())) {
                    movieViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    movieViewHolder.favoriteIcon.setVisibility(View.GONE);
                }
                MovieWatchLaterStore movieWatchLaterStore = watchLater;
                List<Integer> watchLaterIds = movieWatchLaterStore.getMovieIds(username);
                if (watchLaterIds.contains(movies.get(position).getStream_id())) {
                    movieViewHolder.watchLaterIcon.setVisibility(View.VISIBLE);
                } else {
                    movieViewHolder.watchLaterIcon.setVisibility(View.GONE);
                }
                // The selected card gets the focus_vod background and 10 pixels of padding so the
                // frame shows around the poster. Other cards drop both, which resets a recycled
                // card.
                if (PortalUtils.selectedItemId.equalsIgnoreCase(String.valueOf(movies.get(position).getStream_id()))) {
                    movieViewHolder.logoImage.setBackground(ContextCompat.getDrawable(context, R.drawable.focus_vod));
                    movieViewHolder.logoImage.setPadding(10, 10, 10, 10);
                } else {
                    movieViewHolder.logoImage.setBackground(null);
                    movieViewHolder.logoImage.setPadding(0, 0, 0, 0);
                }
                if (userProgress != null) {
                    RecentDb recentDb100 = userProgress;
                    //if recent table already contain episode
                    if (recentDb100.getRecentNames().contains(prefs.getString("username", "") + movies.get(position).getName())) {
                        RecentDb recentDb = userProgress;
                        // Elapsed and total times are parsed from stored strings. A parse failure
                        // jumps to the catch, which only prints the trace.
                        long elapsedTime = Long.parseLong(recentDb.getRecentTime(prefs.getString("username", "") + movies.get(position).getName()));
                        RecentDb recentDb2 = userProgress;
                        int percentage = PortalUtils.calculateProgressPercent(elapsedTime, Long.parseLong(recentDb2.getRecentTotalTime(prefs.getString("username", "") + movies.get(position).getName())));
                        // The progress ring and its number are shown only for movies with a saved
                        // entry. The label holds the bare percentage, for example "42".
                        movieViewHolder.progressLayout.setVisibility(View.VISIBLE);
                        movieViewHolder.progressBar.setProgress(percentage);
                        movieViewHolder.percentageText.setText("" + percentage);
                        setProgressColor(movieViewHolder.progressBar, percentage);
                    } else {
                        movieViewHolder.progressLayout.setVisibility(View.GONE);
                        movieViewHolder.progressBar.setProgress(0);
                        movieViewHolder.percentageText.setText("0");
                        setProgressColor(movieViewHolder.progressBar, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The literal string "null" stands for a missing date and leaves the label empty.
            if (movies.get(position).getAdded().equals("null")) {
                movieViewHolder.pubDateText.setText("");
            } else {
                final Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Object added = movies.get(position).getAdded();
                TextView textView = movieViewHolder.pubDateText;

                // added holds a count of seconds, so it is multiplied by 1000 to get Date's
                // milliseconds. The result is formatted as "yyyy-MM-dd HH:mm:ss" in the default
                // locale, and PortalUtils then reformats it and turns it into a relative label.
                final String origibnlDate = simpleDateFormat.format(new Date(Long.parseLong(added.toString()) * 1000));
                String finalDate = PortalUtils.reformatDate(origibnlDate);

                String formattedDate = PortalUtils.getRelativeDateLabel(context, finalDate);
                textView.setText(formattedDate);

            }
            movieViewHolder.ratingText.setText(movies.get(position).getRating());

            // A null or empty icon shows the placeholder.
            if (movies.get(position).getStream_icon() != null) {
                if (!movies.get(position).getStream_icon().isEmpty()) {
                    Glide.with(context).load(movies.get(position).getStream_icon()).into(movieViewHolder.logoImage);
                } else {
                    Glide.with(context).clear(movieViewHolder.logoImage);
                    movieViewHolder.logoImage.setImageResource(R.drawable.card_placeholder);
                }
            } else {
                movieViewHolder.logoImage.setImageResource(R.drawable.card_placeholder);
            }

            final int position1 = position;
            // Both listeners receive this adapter and the position at bind time.
            movieViewHolder.cardView.setOnClickListener(new MovieItemClickListener(this, position1));

            movieViewHolder.cardView.setOnLongClickListener(new MovieLongClickListener(this, position1));

        } else if (PortalUtils.isStalkerPortal(context)) {
            try {
                // In this branch ids are strings. The highlight compares text ignoring case, while
                // the favorite and watch-later checks parse the id with Integer.parseInt, so a
                // non-numeric id throws and skips the rest of this block.
                if (PortalUtils.selectedItemId.equalsIgnoreCase(vodData.get(position).getId())) {
                    movieViewHolder.logoImage.setBackground(ContextCompat.getDrawable(context, R.drawable.focus_vod));
                    movieViewHolder.logoImage.setPadding(10, 10, 10, 10);
                } else {
                    movieViewHolder.logoImage.setBackground(null);
                    movieViewHolder.logoImage.setPadding(0, 0, 0, 0);
                }
                if (favorites.getFavoriteMovieIds(portalName).contains(Integer.parseInt(vodData.get(position).getId()))) {
                    movieViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    movieViewHolder.favoriteIcon.setVisibility(View.GONE);
                }
                
                List<Integer> watchLaterIds = watchLater.getMovieIds(portalName);
                if (watchLaterIds.contains(Integer.parseInt(vodData.get(position).getId()))) {
                    movieViewHolder.watchLaterIcon.setVisibility(View.VISIBLE);
                } else {
                    movieViewHolder.watchLaterIcon.setVisibility(View.GONE);
                }
                
                // The progress key is the portalName preference followed directly by the VOD name,
                // and the values come from RecentSearchStore instead of RecentDb.
                if (portalProgress != null) {
                    //if recent table already contain episode
                    if (portalProgress.getRecentNames().contains(prefs.getString("portalName", "") + vodData.get(position).getName())) {
                        long elapsedTime = Long.parseLong(portalProgress.getTime(prefs.getString("portalName", "") + vodData.get(position).getName()));
                        int percentage = PortalUtils.calculateProgressPercent(elapsedTime, Long.parseLong(portalProgress.getTotalTime(prefs.getString("portalName", "") + vodData.get(position).getName())));
                        movieViewHolder.progressLayout.setVisibility(View.VISIBLE);
                        movieViewHolder.progressBar.setProgress(percentage);
                        movieViewHolder.percentageText.setText("" + percentage);
                        setProgressColor(movieViewHolder.progressBar, percentage);
                    } else {
                        movieViewHolder.progressLayout.setVisibility(View.GONE);
                        movieViewHolder.progressBar.setProgress(0);
                        movieViewHolder.percentageText.setText("0");
                        setProgressColor(movieViewHolder.progressBar, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Unlike the other branch, added is already date text here, so it goes straight to
            // reformatDate with no seconds conversion.
            if (vodData.get(position).getAdded().equals("null")) {
                movieViewHolder.pubDateText.setText("");
            } else {
                String formattedDate = PortalUtils.getRelativeDateLabel(context, PortalUtils.reformatDate(vodData.get(position).getAdded()));
                movieViewHolder.pubDateText.setText(formattedDate);
            }
            movieViewHolder.ratingText.setText(vodData.get(position).getRatingImdb());
            if (vodData.get(position).getScreenshotUri() != null) {
                // An absolute http or https screenshot URI is loaded as given.
                if (!vodData.get(position).getScreenshotUri().isEmpty() && (vodData.get(position).getScreenshotUri().startsWith("http://") || vodData.get(position).getScreenshotUri().startsWith("https://"))) {
                    Glide.with(context).load(vodData.get(position).getScreenshotUri()).into(movieViewHolder.logoImage);
                } else if (!vodData.get(position).getScreenshotUri().isEmpty() && !vodData.get(position).getScreenshotUri().startsWith("http://") && !vodData.get(position).getScreenshotUri().startsWith("https://")) {
                    Glide.with(context).load(Uri.parse(prefs.getString("url", "")).getScheme() + "://" + Uri.parse(prefs.getString("url", "")).getHost() + vodData.get(position).getScreenshotUri()).into(movieViewHolder.logoImage);
                } else {
                    // An empty URI clears any pending Glide load before showing the placeholder,
                    // so a late image cannot replace it.
                    Glide.with(context).clear(movieViewHolder.logoImage);
                    movieViewHolder.logoImage.setImageResource(R.drawable.card_placeholder);
                }
            } else {
                movieViewHolder.logoImage.setImageResource(R.drawable.card_placeholder);
            }

            final int position2 = position;
            // This branch uses its own listener pair, again given this adapter and the bind-time
            // position.
            movieViewHolder.cardView.setOnClickListener(new StalkerMovieClickListener(this, position2));
            movieViewHolder.cardView.setOnLongClickListener(new VodLongClickListener(this, position2));

        }
    }

    /**
     * Picks track and indicator colours by percentage band: 0 or less gives the default colour for
     * both, 1 to 30 red, 31 to 70 yellow, and above 70 green. For example, 45 falls in the yellow
     * band. A null indicator returns at once, and a failed colour lookup is printed.
     */
    public final void setProgressColor(CircularProgressIndicator circularProgressIndicator, int i) {
        if (circularProgressIndicator == null) {
            return;
        }
        try {
            if (i <= 0) {
                circularProgressIndicator.setTrackColor(ContextCompat.getColor(context, R.color.colorPercentageDefaultTrack));
                circularProgressIndicator.setIndicatorColor(ContextCompat.getColor(context, R.color.colorPercentageDefaultTrack));
            } else if (i > 0 && i <= 30) {
                circularProgressIndicator.setTrackColor(ContextCompat.getColor(context, R.color.colorPercentageRed));
                circularProgressIndicator.setIndicatorColor(ContextCompat.getColor(context, R.color.colorPercentageRedLight));
            } else if (i > 30 && i <= 70) {
                circularProgressIndicator.setTrackColor(ContextCompat.getColor(context, R.color.colorPercentageYellow));
                circularProgressIndicator.setIndicatorColor(ContextCompat.getColor(context, R.color.colorPercentageYellowLight));
            } else {
                circularProgressIndicator.setTrackColor(ContextCompat.getColor(context, R.color.colorPercentageGreen));
                circularProgressIndicator.setIndicatorColor(ContextCompat.getColor(context, R.color.colorPercentageGreenLight));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same portal test as binding, so the count always matches the list that
        // onBindViewHolder indexes.
        if (PortalUtils.isXtreamPortal(context)) {
            return movies.size();
        } else {
            return vodData.size();
        }
    }


    /**
     * Either list may be the one shown; the other is read only when the portal check selects it.
     * Every store is opened here, and username and portalName are captured from preferences at
     * this point.
     */
    public MovieAdapter(ArrayList<VodDatum> list, ArrayList<Movie> arrayList, Context context2) {
        movies = arrayList;
        context = context2;
        allMovies = movies;
        vodData = list;
        prefs = PortalUtils.getPreferences(context2);
        portalProgress = new RecentSearchStore(context2);
        userProgress = new RecentDb(context2);
        favorites = new FavoriteMoviesDb(context2);
        recentItems = new MovieHistoryDb(context2);
        watchLater = new MovieWatchLaterStore(context2);
        username = prefs.getString("username", "");
        portalName = prefs.getString("portalName", "");
    }

    @Override
    public Filter getFilter() {
        // Builds a new MovieFilter on each call, over allMovies and this adapter.
        return new MovieFilter(allMovies, this);
    }
}
