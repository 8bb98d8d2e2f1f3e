/*
 * Binds live-channel rows for either portal kind, picking the data list on every call: channels
 * when PortalUtils.isXtreamPortal holds, portalChannels when isStalkerPortal holds, and real
 * otherwise. Each row gets a favourite marker looked up in FavoriteChannelsDb, the shared
 * highlighted-row styling, the channel name, a logo loaded by Glide or a round letter avatar, a
 * catch-up icon and the current programme title. refreshEpgProgress or refreshShortEpgProgress
 * fills the progress bar from the first programme's start and stop times against the current
 * clock. setChannelEpg attaches EPG data that arrives later and rebinds only that row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;

import app.db.ChannelHistoryDb;
import app.db.FavoriteChannelsDb;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.focusiptv.Model.StalkerPortal.shortEpg.ShortEpgDatum;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.R;
import filter.ChannelFilter;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ChannelAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<ChannelDatum> portalChannels;
    /**
     * filteredChannels starts as the same list object as channels, so the filter and the adapter
     * share one list until either field is reassigned.
     */
    public ArrayList<channels> channels,filteredChannels;
    /**
     * The constructor leaves this null; getItemCount reads it only when neither portal check
     * holds.
     */
    public ArrayList<Object> real;

    public ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    /**
     * This format holds time of day only, so every time parsed with it lands on the same epoch
     * day, which is why refreshEpgProgress has to handle programmes that cross midnight.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Full date-and-time pattern that the time and time_to strings of short EPG entries are parsed
     * with.
     */
    public SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public ChannelHistoryDb channelStore;
    public FavoriteChannelsDb favoritesStore;
    public String username;
    public String portalName;

    /**
     * Reads username and portalName from preferences once, defaulting to empty strings; favourites
     * are looked up under username for Xtream rows and under portalName for Stalker rows.
     */
    public ChannelAdapter(ArrayList<ChannelDatum> portalChannels, ArrayList<channels> channels, Context context) {
        this.context = context;
        this.channels = channels;
        this.filteredChannels = channels;
        this.portalChannels = portalChannels;
        this.real = null;
        this.favoritesStore = new FavoriteChannelsDb(context);
        this.channelStore = new ChannelHistoryDb(context);
        this.username = PortalUtils.getPreferences(context).getString("username","");
        this.portalName = PortalUtils.getPreferences(context).getString("portalName","");
    }


    @Override
    public int getItemCount() {
        // Any exception, such as size() on the null real list when neither portal check holds, is
        // printed and yields 0 rows.
        try {
            if (PortalUtils.isXtreamPortal(context)) {
                return channels.size();
            } else if (PortalUtils.isStalkerPortal(context)) {
                return portalChannels.size();
            } else {
                return real.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_layout, parent, false));
    }

    public final class ChannelViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView favoriteIcon;
        public TextView nameView;
        public ProgressBar epgProgress;
        public ImageView logoView;
        public TextView programView;
        public ImageView catchupIcon;
        public LinearLayout cardView;

        public ChannelViewHolder(View view) {
            super(view);
            favoriteIcon = view.findViewById(R.id.favorite_icon);
            nameView = view.findViewById(R.id.channel_name);
            epgProgress = view.findViewById(R.id.progressEPG);
            logoView = view.findViewById(R.id.channel_logo);
            programView = view.findViewById(R.id.program_name);
            catchupIcon = view.findViewById(R.id.catchup_icon);
            cardView = view.findViewById(R.id.card);
        }
    }

    @Override
    public Filter getFilter() {
        return new ChannelFilter(filteredChannels, this,context);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder pVh, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) pVh;

        // The whole bind sits in one try, so a failure only prints a stack trace, but every step
        // after the failing one, including the long-click listener, is skipped for that row.
        try {

            // A colour is picked on every bind, so a letter avatar can change colour each time its
            // row is rebound.
            int mColor = colorGenerator.getRandomColor();
            if (PortalUtils.isXtreamPortal(context)) {

                // The favourites set is fetched from the database on every bind and checked for
                // this stream id; the else branch hides the star on recycled holders.
                if (favoritesStore.getFavoriteChannelIds(username).contains(channels.get(position).getStream_id())) {
                    holder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favoriteIcon.setVisibility(View.GONE);
                }

                // The row whose id equals PortalUtils.highlightedRowId is drawn highlighted with black
                // text. The else branch resets colours and background so a recycled holder drops
                // that highlight.
                if (PortalUtils.highlightedRowId.equalsIgnoreCase(String.valueOf(channels.get(position).getStream_id()))) {
                    holder.nameView.setTextColor(context.getColor(android.R.color.black));
                    holder.programView.setTextColor(context.getColor(android.R.color.black));
                    holder.cardView.setBackground(ContextCompat.getDrawable(context,R.drawable.live_list_focus));
                } else {
                    holder.nameView.setTextColor(context.getColor(R.color.colorText));
                    holder.programView.setTextColor(context.getColor(R.color.colorTextDark));
                    holder.cardView.setBackground(null);
                }

                // Once an EPG lookup has been tried and returned nothing, the row shows the
                // no-information text with no progress bar or catch-up icon; before that, the bar
                // stays visible and starts from 0.
                if (channels.get(position).isTriedToFindEpg() && channels.get(position).getEpg_data() == null) {
                    holder.epgProgress.setVisibility(View.GONE);
                    holder.epgProgress.setProgress(0);
                    holder.programView.setText(context.getString(R.string.no_information_text));
                    holder.catchupIcon.setVisibility(View.GONE);
                } else {
                    holder.epgProgress.setVisibility(View.VISIBLE);
                    holder.epgProgress.setProgress(0);
                    // Catch-up is shown only when tv_archive equals the string 1.
                    if (channels.get(position).getTv_archive().equalsIgnoreCase("1")) {
                        holder.catchupIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.catchupIcon.setVisibility(View.GONE);

                    }
                    // While epg_data is still null, this call throws inside refreshEpgProgress, is
                    // caught there, and the bar stays at 0.
                    refreshEpgProgress(channels.get(position).getEpg_data(), holder.epgProgress);

                    // Xtream titles arrive Base64-encoded and are decoded as UTF-8. Only the first
                    // listing is shown. A null epg_data or an empty listing list shows the
                    // no-information text instead.
                    holder.programView.setText(channels.get(position).getEpg_data() != null && !channels.get(position).getEpg_data().getEpgListings().isEmpty() ? new String(android.util.Base64.decode(channels.get(position).getEpg_data().getEpgListings().get(0).getTitle(), android.util.Base64.DEFAULT), StandardCharsets.UTF_8) : context.getString(R.string.no_information_text));
                }

                // The click and long-click listeners capture the position at bind time.
                holder.cardView.setOnClickListener(new ChannelClickListener(this, position));

                holder.nameView.setText(channels.get(position).getName());

                // A null or empty icon URL falls back to the letter avatar instead of leaving the
                // previous row's image in the recycled ImageView.
                if (channels.get(position).getStream_icon() != null && !channels.get(position).getStream_icon().isEmpty()) {
                    Glide.with(context).load(channels.get(position).getStream_icon()).into(holder.logoView);

                } else {
                    // round avatar with the channel's first letter
                    Drawable letterDrawable = TextDrawable.builder().buildRound(String.valueOf(channels.get(position).getName().charAt(0)), mColor);
                    holder.logoView.setImageDrawable(letterDrawable);

                }
            } else if (PortalUtils.isStalkerPortal(context)) {

                // Stalker ids are strings, parsed to int to match the favourite id set stored
                // under portalName; a non-numeric id throws and ends the bind through the outer
                // catch.
                if (favoritesStore.getFavoriteChannelIds(portalName).contains(Integer.parseInt(portalChannels.get(position).getId()))) {
                    holder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favoriteIcon.setVisibility(View.GONE);
                }

                // Same highlight rule as the Xtream branch, compared against the string id.
                if (PortalUtils.highlightedRowId.equalsIgnoreCase(portalChannels.get(position).getId())) {
                    holder.nameView.setTextColor(context.getColor(android.R.color.black));
                    holder.programView.setTextColor(context.getColor(android.R.color.black));
                    holder.cardView.setBackground(ContextCompat.getDrawable(context,R.drawable.live_list_focus));
                } else {
                    holder.nameView.setTextColor(context.getColor(R.color.colorText));
                    holder.programView.setTextColor(context.getColor(R.color.colorTextDark));
                    holder.cardView.setBackground(null);
                }

                holder.nameView.setText(portalChannels.get(position).getName());
                if (portalChannels.get(position).getLogo() != null && !portalChannels.get(position).getLogo().isEmpty()) {

                    if (!portalChannels.get(position).logo.startsWith("http://") && !portalChannels.get(position).logo.startsWith("https://")) {
                        // relative logo path: build the full address from the portal URL
                        int secondIndexOfPath = Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getPath().indexOf("/", 1);
                        // When the path has no second slash, as in /abc, indexOf returns -1 and
                        // the whole path length is used, so the segment is still abc.
                        if (secondIndexOfPath < 0) {
                            secondIndexOfPath = Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getPath().length();
                        }
                        String constructedUrl = (Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getScheme() + "://" + Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getHost() + "/" + Uri.parse(PortalUtils.getPreferences(context).getString("url", "")).getPath().substring(1, secondIndexOfPath)) + "/misc/logos/320/" + portalChannels.get(position).getLogo();
                        Glide.with(context).load(constructedUrl).into(holder.logoView);
                    } else {
                        Glide.with(context).load(portalChannels.get(position).getLogo()).into(holder.logoView);
                    }

                } else {
                    // round avatar with the channel's first letter
                    Drawable letterDrawable = TextDrawable.builder().buildRound(String.valueOf(portalChannels.get(position).getName().charAt(0)), mColor);
                    holder.logoView.setImageDrawable(letterDrawable);

                }


                // archive may print as a decimal: a value of 1.0 becomes the string 1.0, the .0 is
                // stripped and 1 parses to show the icon, while 0.0 gives 0 and hides it.
                if (Integer.parseInt(portalChannels.get(position).archive.toString().replace(".0", "")) == 1) {
                    holder.catchupIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.catchupIcon.setVisibility(View.GONE);

                }
                holder.cardView.setOnClickListener(new ChannelDatumClickListener(this, position));


                // A finished lookup with no programs shows the no-information text and a hidden,
                // zeroed bar.
                if (portalChannels.get(position).isTriedToFindEpg() && portalChannels.get(position).getProgramsInfo().size() == 0) {
                    holder.epgProgress.setVisibility(View.GONE);
                    holder.epgProgress.setProgress(0);
                    holder.programView.setText(context.getString(R.string.no_information_text));
                } else {


                    try {
                        // The bar is hidden and the title cleared first so a recycled row never
                        // shows another channel's programme; refreshShortEpgProgress makes the bar
                        // visible again when an entry exists.
                        holder.epgProgress.setVisibility(View.GONE);
                        holder.epgProgress.setProgress(0);
                        holder.programView.setText("");
                        if (portalChannels.get(position).getProgramsInfo().size() > 0) {
                            refreshShortEpgProgress(portalChannels.get(position).getProgramsInfo().get(0), holder.epgProgress);

                            holder.programView.setText(portalChannels.get(position).getProgramsInfo().get(0).name);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
            // Set after both portal branches, so rows of either kind get it.
            holder.cardView.setOnLongClickListener(new ChannelLongClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills the bar from the first Xtream listing. PortalUtils.formatClockTime turns the start and
     * stop timestamps into clock strings, and these are parsed through sdf together with the
     * current time, so all three fall on one day and only hours and minutes count. Elapsed is now
     * minus start and duration is stop minus start; both go to
     * PortalUtils.calculateProgressPercent in milliseconds, and results above 100 are drawn as
     * 100. Any parse or lookup failure is printed and leaves the bar unchanged.
     */
    public void refreshEpgProgress(Epg_XC channel, ProgressBar bar) {
        try {

            Calendar calendar = Calendar.getInstance();
            String abc = PortalUtils.formatClockTime(Long.parseLong(channel.getEpgListings().get(0).getStartTimestamp()));
            String cde = sdf.format(calendar.getTime());
            String efg = PortalUtils.formatClockTime(Long.parseLong(channel.getEpgListings().get(0).getStopTimestamp()));

            Date today = sdf.parse(abc);
            Date time = sdf.parse(cde);
            Date today1 = sdf.parse(efg);

            long diff = time.getTime() - today.getTime();

            // Splitting the span into hours, minutes and seconds and summing them back gives the
            // same span truncated to whole seconds, sign included, since Java integer division and
            // remainder both keep the sign.
            int hours = (int) (diff / (60 * 60 * 1000));
            int min = (int) (diff / (60 * 1000)) % 60;
            int sec = (int) (diff / 1000) % 60;

            long seconds = 0;
            seconds += TimeUnit.HOURS.toSeconds(hours);
            seconds += TimeUnit.MINUTES.toSeconds(min);
            seconds += sec;


            long diff2 = today1.getTime() - today.getTime();

            int hours2 = (int) (diff2 / (60 * 60 * 1000));
            int min2 = (int) (diff2 / (60 * 1000)) % 60;
            int sec2 = (int) (diff2 / 1000) % 60;

            long seconds2 = 0;
            seconds2 += TimeUnit.HOURS.toSeconds(hours2);
            seconds2 += TimeUnit.MINUTES.toSeconds(min2);
            seconds2 += sec2;
            seconds2 *= 1000;
            // Both spans go back to milliseconds before the percentage is computed.
            seconds *= 1000;

            int p;
            if (seconds2 < 0) {
                // the programme ends after midnight
                Date alpha = sdf.parse("24:00");
                Date beta = sdf.parse("00:00");
                if (seconds < 0) {
                    // now is after midnight: count the part of the programme before midnight too
                    seconds += alpha.getTime() - beta.getTime();
                }
                // Lenient parsing puts 24:00 one day after 00:00, so the total is the time from
                // start to midnight plus the time from midnight to stop. Example: start 23:30,
                // stop 00:30 and now 00:10 give an elapsed time of -23h20m plus 24h, which is 40
                // minutes, and a total of 30 plus 30, which is 60 minutes.
                long gamma = 0;
                gamma += alpha.getTime() - today.getTime();
                gamma += today1.getTime() - beta.getTime();
                long total = gamma;
                p = PortalUtils.calculateProgressPercent(seconds, total);
                if (p > 100) {
                    bar.setProgress(100, true);
                } else {
                    bar.setProgress(p, true);


                }
            } else {
                // Same-day case: start 22:30, stop 23:30 and now 23:00 give 1,800,000 ms elapsed
                // out of 3,600,000 ms.
                p = PortalUtils.calculateProgressPercent(seconds, seconds2);
                if (p > 100) {
                    bar.setProgress(100, true);

                } else {
                    bar.setProgress(p, true);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same calculation as refreshEpgProgress for a Stalker short EPG entry, but time and
     * time_to are parsed with sdf2 together with their date, so a programme crossing midnight
     * normally yields a positive duration. The bar is made visible before any parsing, so it shows
     * even when a later step throws.
     */
    public void refreshShortEpgProgress(ShortEpgDatum chy, ProgressBar bar) {
        try {
            bar.setVisibility(View.VISIBLE);

            Calendar calendar = Calendar.getInstance();
            String cde = sdf2.format(calendar.getTime());
            Date today = sdf2.parse(chy.time);
            Date time = sdf2.parse(cde);
            Date today1 = sdf2.parse(chy.time_to);

            long diff = time.getTime() - today.getTime();

            int hours = (int) (diff / (60 * 60 * 1000));
            int min = (int) (diff / (60 * 1000)) % 60;
            int sec = (int) (diff / 1000) % 60;

            long seconds = 0;
            seconds += TimeUnit.HOURS.toSeconds(hours);
            seconds += TimeUnit.MINUTES.toSeconds(min);
            seconds += sec;


            long diff2 = today1.getTime() - today.getTime();

            int hours2 = (int) (diff2 / (60 * 60 * 1000));
            int min2 = (int) (diff2 / (60 * 1000)) % 60;
            int sec2 = (int) (diff2 / 1000) % 60;

            long seconds2 = 0;
            seconds2 += TimeUnit.HOURS.toSeconds(hours2);
            seconds2 += TimeUnit.MINUTES.toSeconds(min2);
            seconds2 += sec2;
            seconds2 *= 1000;
            seconds *= 1000;


            long total;
            int p;
            // When stop precedes start, the total is built from the 24:00 and 00:00 time-of-day
            // values as in refreshEpgProgress, but elapsed time is not shifted here.
            if (seconds2 < 0) {
                // the programme ends after midnight
                Date alpha = sdf.parse("24:00");
                Date beta = sdf.parse("00:00");
                total = 0;
                total += alpha.getTime() - today.getTime();
                total += today1.getTime() - beta.getTime();
                p = PortalUtils.calculateProgressPercent(seconds, total);
                if (p > 100) {
                    bar.setProgress(100, true);

                } else {
                    bar.setProgress(p, true);
                }
            } else {
                p = PortalUtils.calculateProgressPercent(seconds, seconds2);
                if (p > 100) {
                    bar.setProgress(100, true);

                } else {
                    bar.setProgress(p, true);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores EPG fetched for one Xtream channel and rebinds just that row, which reruns the
     * no-information or progress logic; a position outside the channels list is logged and
     * ignored.
     */
    public void setChannelEpg(Epg_XC chi, int position) {
        try {
            channels.get(position).setEpg_data(chi);
            notifyItemChanged(position);
        } catch (IndexOutOfBoundsException e) {
            Log.e("SetChannelEPG: ", e.getMessage());
        }
    }


}
