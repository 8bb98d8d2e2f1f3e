/*
 * Binds a list of Episodes to episode cards in a RecyclerView, filling in each card's title,
 * release date, duration, thumbnail, episode number and a watch-progress bar. onBindViewHolder
 * picks one of two branches from PortalUtils.isXtreamPortal and PortalUtils.isStalkerPortal. Each
 * branch reads saved progress from its own store under a key built from a preference value,
 * PortalUtils.selectedSeriesName, the season and the episode, then attaches that branch's click
 * listener. The card whose season-plus-episode text equals PortalUtils.playingEpisode is
 * highlighted. requestPlayback builds cookies and an auth header from the stored preferences and
 * queues an episode-link request whose reply goes to EpisodeFetchCallback.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.StalkerPortal.VodFile;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.focusiptv.R;
import zalrafen.focusiptv.seriesInfo;

import app.callbacks2.StalkerApi;
import app.db.RecentDb;
import app.db.RecentSearchStore;
import app.portal.PortalUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class EpisodeAdapter extends RecyclerView.Adapter {

    public ArrayList<VodFile> files = new ArrayList<>();
    /**
     * Backing list: its size is the item count, and each bind reads the entry at the bound
     * position. Both constructors keep the caller's list object itself rather than a copy, so
     * later edits to that list are what the adapter shows.
     */
    public List<Episodes> episodes;
    public Context context;
    /**
     * vodCategory and vod are set only by the VodDatum constructor; the SeriesDatum constructor
     * leaves them null. requestPlayback reads vod's categoryId and id.
     */
    public String vodCategory;
    /**
     * Set only by the SeriesDatum constructor; the VodDatum constructor leaves it null.
     */
    public SeriesDatum series;
    public VodDatum vod;
    /**
     * Preferences from PortalUtils. Binding reads username and portalName from it for progress
     * keys, and requestPlayback reads mac, token and url.
     */
    public SharedPreferences prefs;
    /**
     * Progress store used only in the isStalkerPortal branch, read through getRecentNames, getTime
     * and getTotalTime.
     */
    public RecentSearchStore portalProgress;
    /**
     * Progress store used only in the isXtreamPortal branch, read through getRecentNames,
     * getRecentTime and getRecentTotalTime.
     */
    public RecentDb userProgress;
    /**
     * Constructor for a series screen: keeps the episode list and SeriesDatum, loads preferences,
     * and opens both progress stores on the given context.
     */
    public EpisodeAdapter(SeriesDatum seriesDatumCustom, ArrayList arrayList, Context context2) {
        episodes = arrayList;
        context = context2;
        series = seriesDatumCustom;
        prefs = PortalUtils.getPreferences(context2);
        portalProgress = new RecentSearchStore(context2);
        userProgress = new RecentDb(context2);
    }

    /**
     * Constructor for a VOD screen: the seriesInfo argument serves as the Context, and the
     * VodDatum and category string are kept for requestPlayback's link request.
     */
    public EpisodeAdapter(VodDatum vodDatum, ArrayList arrayList, String str, seriesInfo seriesinfo) {
        episodes = arrayList;
        context = seriesinfo;
        vod = vodDatum;
        vodCategory = str;
        prefs = PortalUtils.getPreferences(seriesinfo);
        portalProgress = new RecentSearchStore(seriesinfo);
        userProgress = new RecentDb(seriesinfo);
    }


    /**
     * Holds the views of one episode_layout card, looked up once when the holder is created
     * instead of on every bind.
     */
    public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, durationText, releaseDateText, episodeNumberText;
        public RelativeLayout cardLayout;
        public ImageView imageView;
        public ProgressBar progressBar;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            episodeNumberText = itemView.findViewById(R.id.ep_number_tv);
            progressBar = itemView.findViewById(R.id.ep_progress);
            titleText = itemView.findViewById(R.id.episode_title);
            releaseDateText = itemView.findViewById(R.id.episode_releasedate);
            imageView = itemView.findViewById(R.id.episode_image);
            durationText = itemView.findViewById(R.id.episode_duration);
            cardLayout = itemView.findViewById(R.id.episode_card);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.episode_layout, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates EpisodeViewHolder.
        EpisodeViewHolder viewHolder1 = (EpisodeViewHolder) viewHolder;

        Log.e("playing_episode_id", PortalUtils.playingEpisode);
        Log.e("playing_episode_id", "" + episodes.get(position).getSeason() + episodes.get(position).getEpisodeNum());
        // The key joins season and episode number with no separator, so season 1 episode 3
        // compares as "13". Both outcomes set the background and all three text colours, because a
        // recycled card keeps the styling of the row it showed last.
        if (PortalUtils.playingEpisode.equalsIgnoreCase("" + episodes.get(position).getSeason() + episodes.get(position).getEpisodeNum())) {
            viewHolder1.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.live_list_focus));
            viewHolder1.titleText.setTextColor(context.getColor(android.R.color.black));
            viewHolder1.durationText.setTextColor(context.getColor(android.R.color.black));
            viewHolder1.releaseDateText.setTextColor(context.getColor(android.R.color.black));
        } else {
            viewHolder1.cardLayout.setBackground(null);
            viewHolder1.titleText.setTextColor(context.getColor(R.color.colorText));
            viewHolder1.durationText.setTextColor(context.getColor(R.color.colorTextDark));
            viewHolder1.releaseDateText.setTextColor(context.getColor(R.color.colorTextDark));
        }
        // --- Xtream Portal ---
        if (PortalUtils.isXtreamPortal(context)) {
            try {
                if (userProgress != null) {
                    //if recent table already contain episode
                    String userSeasonEpisode = prefs.getString("username", "") + PortalUtils.selectedSeriesName + " Season " + episodes.get(position).getSeason() + " Episode " + episodes.get(position).getEpisodeNum();
                    // The key is the stored username, the selected series name and a " Season n
                    // Episode m" suffix. With username "u", series "Show", season 2 and episode 5
                    // it reads "uShow Season 2 Episode 5", and the lookup finds an entry only if
                    // it was saved under exactly that text.
                    if (userProgress.getRecentNames().contains(userSeasonEpisode)) {
                        // Elapsed and total times are stored as strings and parsed as longs. A
                        // missing or non-numeric value throws, and the catch below then sets the
                        // bar to zero.
                        long elapsedTime = Long.parseLong(userProgress.getRecentTime(userSeasonEpisode));
                        int percentage = PortalUtils.calculateProgressPercent(elapsedTime, Long.parseLong(userProgress.getRecentTotalTime(userSeasonEpisode)));
                        viewHolder1.progressBar.setProgress(percentage);
                    } else {
                        viewHolder1.progressBar.setProgress(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder1.progressBar.setProgress(0);
            }

            // A null or empty release date shows "N/A".
            if (episodes.get(position).getReleaseDate() != null && !episodes.get(position).getReleaseDate().isEmpty()) {
                viewHolder1.releaseDateText.setText(episodes.get(position).getReleaseDate());
            } else {
                viewHolder1.releaseDateText.setText("N/A");
            }

            // A null or empty image clears the recycled image.
            Glide.with(context).clear(viewHolder1.imageView);
            // Only a non-empty URL is loaded; otherwise the image stays cleared by the call above.
            if (episodes.get(position).getMovie_image() != null) {
                if (!episodes.get(position).getMovie_image().isEmpty()) {
                    Glide.with(context).load(episodes.get(position).getMovie_image()).into(viewHolder1.imageView);
                }
            }

            viewHolder1.titleText.setText(episodes.get(position).getTitle());
            // In this branch a null duration shows an empty label, while the isStalkerPortal
            // branch shows "N/A" for a null or empty duration.
            viewHolder1.durationText.setText(episodes.get(position).getDuration() != null ? episodes.get(position).getDuration() : "");

            // In this branch a tap goes to EpisodeInfoClickListener, which gets this adapter and
            // the bound position.
            viewHolder1.cardLayout.setOnClickListener(new EpisodeInfoClickListener(this, position));

        }
        else if (PortalUtils.isStalkerPortal(context)) {
            // --- Stalker Portal ---
            try {
                // Same lookup as the other branch, but the key starts with the portalName
                // preference and the values come from RecentSearchStore. The two log lines print
                // the key and every stored name so a mismatch can be compared.
                if (portalProgress != null) {
                    //if recent table already contain episode
                    String portalSeasonEpisode = prefs.getString("portalName", "") + PortalUtils.selectedSeriesName + " Season " + episodes.get(position).getSeason() + " Episode " + episodes.get(position).getEpisodeNum();
                    Log.e("epName", portalSeasonEpisode);
                    Log.e("existing_entries", portalProgress.getRecentNames().toString());
                    if (portalProgress.getRecentNames().contains(portalSeasonEpisode)) {
                        long elapsedTime = Long.parseLong(portalProgress.getTime(portalSeasonEpisode));
                        int percentage = PortalUtils.calculateProgressPercent(elapsedTime, Long.parseLong(portalProgress.getTotalTime(portalSeasonEpisode)));
                        viewHolder1.progressBar.setProgress(percentage);
                    } else {
                        viewHolder1.progressBar.setProgress(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder1.progressBar.setProgress(0);
            }

            // Cleared first so a recycled card cannot keep the previous row's thumbnail when this
            // row has none.
            Glide.with(context).clear(viewHolder1.imageView);
            if (episodes.get(position).getMovie_image() != null) {
                if (!episodes.get(position).getMovie_image().isEmpty()) {
                    Glide.with(context).load(episodes.get(position).getMovie_image()).into(viewHolder1.imageView);
                }
            }

            viewHolder1.titleText.setText(episodes.get(position).getTitle());
            viewHolder1.releaseDateText.setText(episodes.get(position).getReleaseDate() != null && !episodes.get(position).getReleaseDate().isEmpty() ? episodes.get(position).getReleaseDate() : "N/A");
            viewHolder1.durationText.setText(episodes.get(position).getDuration() != null && !episodes.get(position).getDuration().isEmpty() ? episodes.get(position).getDuration() : "N/A");

            // This branch attaches EpisodePlayClickListener instead of the info listener.
            viewHolder1.cardLayout.setOnClickListener(new EpisodePlayClickListener(this, position));

        }

        // The long-click listener and the episode number are set for every row, even when neither
        // portal check matched.
        viewHolder1.cardLayout.setOnLongClickListener(new EpisodeLongClickListener(this, position));

        viewHolder1.episodeNumberText.setText(String.valueOf(episodes.get(position).getEpisodeNum()));
    }

    /**
     * Builds the request from preferences and queues it. i, str and episodeTitle go both into the
     * API call and into EpisodeFetchCallback, together with the adapter and the Episodes object,
     * so the callback can act on the reply. An exception while building is printed, and the
     * request is then never queued.
     */
    public static void requestPlayback(int i, EpisodeAdapter episodeAdapter, Episodes episodes, String str, String episodeTitle) {
        try {
            // Cookie text holds the URL-encoded mac preference, a serial number that
            // PortalUtils.buildSerialNumber derives from the same mac, and the URL-encoded ID of
            // the default time zone.
            String cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(episodeAdapter.prefs.getString("mac", ""), "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(episodeAdapter.prefs.getString("mac", "")) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            String header = "Authorization Bearer " + episodeAdapter.prefs.getString("token", "");
            String baseUrl = episodeAdapter.prefs.getString("url", "");
            String lastSegment = Uri.parse(baseUrl).getLastPathSegment();
            int segmentIndex = lastSegment != null ? baseUrl.lastIndexOf(lastSegment) : -1;
            String mainUrl = segmentIndex >= 0 ? baseUrl.substring(0, segmentIndex) + baseUrl.substring(segmentIndex + lastSegment.length()) : baseUrl;

            StalkerApi api = PortalUtils.getPlainHttpClient(mainUrl).create(StalkerApi.class);

            // Always uses the http scheme with only the host of the stored url. It is passed
            // alongside the bare host as the last two call arguments.
            String ttt = "http://" + Uri.parse(episodeAdapter.prefs.getString("url", "")).getHost();

            // The request goes to the full stored url plus PortalUtils.vodOrderedListUrl. enqueue
            // sends it in the background, so this method returns before EpisodeFetchCallback
            // receives the reply.
            api.getEpisodeLink(
                    episodeAdapter.prefs.getString("url", "") + PortalUtils.vodOrderedListUrl,
                    str, episodeTitle, episodeAdapter.vod.categoryId, i, episodeAdapter.vod.getId(), cookies, header,
                    ttt,
                    Uri.parse(episodeAdapter.prefs.getString("url", "")).getHost()
            ).enqueue(new EpisodeFetchCallback(i, episodeAdapter, episodes, str, episodeTitle));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public int getItemCount() {
        // The count comes straight from the episodes list, so that list must be non-null once the
        // adapter is attached.
        return episodes.size();
    }
}
