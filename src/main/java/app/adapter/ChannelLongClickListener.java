/*
 * Handles a long press on a channel row and picks its action from the shared
 * PortalUtils.selectedCategory. In the history list (custom_history) or the favorites list (fav),
 * the press removes the channel from the matching store and reloads the list from that store. It
 * then refills PortalUtils.pendingQueue with every row index and starts loading the first one. In
 * any other list, including when no category is set, it opens a three-item menu: TV guide,
 * favorite toggle or external player. The history, favorites and menu branches read portalChannels
 * when isStalkerPortal is true and channels otherwise; the external-player item tests
 * isXtreamPortal instead.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.callbacks2.PortalRequests;
import app.callbacks2.PortalRequests2;
import app.db.FavoriteChannelsDb;
import app.portal.PortalUtils;
import zalrafen.focusiptv.EpgPage;
import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.R;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final ChannelAdapter adapter;

    public ChannelLongClickListener(ChannelAdapter channelAdapter, int position) {
        this.adapter = channelAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        int nextPosition;
        try {
            // equalsIgnoreCase is only reached on a non-null value, so a null category falls
            // through to the menu branch below.
            if (PortalUtils.selectedCategory != null && PortalUtils.selectedCategory.equalsIgnoreCase("custom_history")) {
                // In the history list a long click removes the channel
                if (PortalUtils.isStalkerPortal(this.adapter.context)) {
                    // Removal is keyed by the portal's string id and the adapter's portalName;
                    // when removeChannel reports false, the list, queue and loading are left as
                    // they were.
                    if (this.adapter.channelStore.removeChannel(this.adapter.portalChannels.get(this.position).getId(), this.adapter.portalName)) {
                        // The list is cleared and refilled in place, so the adapter keeps the same
                        // list object it already holds.
                        this.adapter.portalChannels.clear();
                        this.adapter.portalChannels.addAll(this.adapter.channelStore.getChannelDatums(this.adapter.portalName));
                        this.adapter.notifyDataSetChanged();
                        // PortalUtils.pendingQueue is shared static state: it is cleared and
                        // refilled with every row index, e.g. 0, 1, 2 for three channels, and only
                        // the first index is polled here while the rest stay queued.
                        PortalUtils.pendingQueue.clear();
                        for (int i = 0; i < this.adapter.portalChannels.size(); i++) {
                            PortalUtils.pendingQueue.add(Integer.valueOf(i));
                        }
                        // With an emptied history no request is started.
                        if (!PortalUtils.pendingQueue.isEmpty()) {
                            PortalRequests2.loadChannelStream(((Integer) PortalUtils.pendingQueue.poll()).intValue(), this.adapter.context, this.adapter, this.adapter.portalChannels);
                        }
                    }
                } else if (this.adapter.channelStore.removeChannel(String.valueOf(this.adapter.channels.get(this.position).getStream_id()), this.adapter.username)) {
                    this.adapter.channels.clear();
                    this.adapter.channels.addAll(this.adapter.channelStore.getChannels(this.adapter.username));
                    this.adapter.notifyDataSetChanged();
                    PortalUtils.pendingQueue.clear();
                    for (int i = 0; i < this.adapter.channels.size(); i++) {
                        PortalUtils.pendingQueue.add(Integer.valueOf(i));
                    }
                    if (!PortalUtils.pendingQueue.isEmpty()) {
                        nextPosition = ((Integer) PortalUtils.pendingQueue.poll()).intValue();
                        // For the channels list the first queued row gets loadShortEpg with the
                        // saved preferences, where the portalChannels branch uses
                        // loadChannelStream.
                        PortalRequests.loadShortEpg(nextPosition, this.adapter.context, PortalUtils.getPreferences(this.adapter.context), this.adapter, this.adapter.channels);
                    }
                }
            } else if (PortalUtils.selectedCategory == null || !PortalUtils.selectedCategory.equalsIgnoreCase("fav")) {
                // The menu items are indexed 0 for TV Guide, 1 for the favorite toggle and 2 for
                // the external player, matching the which values handled in onClick below.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, 4);
                builder.setItems(new String[]{"TV Guide", this.adapter.context.getString(R.string.favorite_text), this.adapter.context.getString(R.string.play_on_external_player_text)}, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 1) {
                            if (PortalUtils.isStalkerPortal(adapter.context)) {
                                // Membership is tested by parsing the string id as an int; a
                                // present channel is removed and an absent one is inserted, making
                                // this item a toggle.
                                if (adapter.favoritesStore.getFavoriteChannelIds(adapter.portalName).contains(Integer.parseInt(adapter.portalChannels.get(position).getId()))) {
                                    if (adapter.favoritesStore.removeFavoriteChannel(String.valueOf(adapter.portalChannels.get(position).getId()), adapter.portalName)) {
                                        Toast.makeText(adapter.context, "Removed from Favorite", 0).show();
                                    }
                                    // With the favorites list shown, the list is reloaded from
                                    // favorites and the count updated.
                                    if ("fav".equalsIgnoreCase(PortalUtils.selectedCategory)) {
                                        adapter.portalChannels.clear();
                                        adapter.portalChannels.addAll(adapter.favoritesStore.getFavoriteChannelData(adapter.portalName));
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    FavoriteChannelsDb favoritesStore = adapter.favoritesStore;
                                    ChannelDatum datum = adapter.portalChannels.get(position);
                                    // added is false when the database does not open, when insert
                                    // returns -1, or when anything throws, and only a true value
                                    // shows the toast.
                                    boolean added;
                                    try {
                                        if (favoritesStore.openDatabase()) {
                                            ContentValues values = new ContentValues();
                                            // As in the history table, the added column stores the
                                            // cmd value for portal channels.
                                            values.put("added", datum.getCmd());
                                            values.put("ch_id", String.valueOf(datum.getId()));
                                            values.put("ch_name", datum.getName());
                                            values.put("ch_icon", datum.getLogo());
                                            values.put("category_id", datum.getTvGenreId());
                                            // Archive and duration text such as 0.0 is cut to 0
                                            // before parsing; a value that still is not an integer
                                            // throws and is caught as a failed add.
                                            values.put("tv_archive", Integer.valueOf(Integer.parseInt(datum.getArchive().toString().replace(".0", ""))));
                                            values.put("tv_archive_duration", Integer.valueOf(Integer.parseInt(datum.getTvArchiveDuration().toString().replace(".0", ""))));
                                            values.put("username", PortalUtils.getPreferences(favoritesStore.context).getString("portalName", ""));
                                            added = favoritesStore.database.insert("favchannels", null, values) != -1L;
                                        } else {
                                            added = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        added = false;
                                    }
                                    if (added) {
                                        Toast.makeText(adapter.context, "Added to Favorite", 0).show();
                                    }
                                }
                            } else if (adapter.favoritesStore.getFavoriteChannelIds(adapter.username).contains(adapter.channels.get(position).getStream_id())) {
                                if (adapter.favoritesStore.removeFavoriteChannel(String.valueOf(adapter.channels.get(position).getStream_id()), adapter.username)) {
                                    Toast.makeText(adapter.context, "Removed from Favorite", 0).show();
                                }
                                if ("fav".equalsIgnoreCase(PortalUtils.selectedCategory)) {
                                    adapter.channels.clear();
                                    adapter.channels.addAll(adapter.favoritesStore.getFavoriteChannels(adapter.username));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                FavoriteChannelsDb favoritesStore = adapter.favoritesStore;
                                channels channel = adapter.channels.get(position);
                                boolean added;
                                try {
                                    if (favoritesStore.openDatabase()) {
                                        ContentValues values = new ContentValues();
                                        values.put("ch_id", String.valueOf(channel.getStream_id()));
                                        values.put("ch_name", channel.getName());
                                        values.put("ch_icon", channel.getStream_icon());
                                        values.put("added", channel.getAdded());
                                        values.put("category_id", channel.getCategory_id());
                                        values.put("tv_archive", channel.getTv_archive());
                                        values.put("tv_archive_duration", channel.getTv_archive_duration());
                                        // The stored username comes from the saved username
                                        // preference, while the portal branch stores the
                                        // portalName preference.
                                        values.put("username", PortalUtils.getPreferences(favoritesStore.context).getString("username", ""));
                                        added = favoritesStore.database.insert("favchannels", null, values) != -1L;
                                    } else {
                                        added = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    added = false;
                                }
                                if (added) {
                                    Toast.makeText(adapter.context, "Added to Favorite", 0).show();
                                }
                            }
                            // Only the pressed row is redrawn after either outcome of the toggle.
                            adapter.notifyItemChanged(position);
                            return;
                        } else if (which == 2) {
                            if (PortalUtils.isXtreamPortal(adapter.context)) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setDataAndType(Uri.parse(PortalUtils.buildLiveStreamUrl(adapter.context, adapter.channels.get(position).getStream_id())), "video/*");
                                    adapter.context.startActivity(Intent.createChooser(intent, "Play using"));
                                    return;
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                        return;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        return;
                                    }
                                }
                            }
                            // Other portal types start playback through PortalRequests2.playLink
                            // with the cmd, the saved url, mac and token, and the name, logo, id
                            // and parsed archive flag; unlike the row click, the logo is passed
                            // without resolving relative paths.
                            try {
                                PortalRequests2.playLink(adapter.portalChannels.get(position).cmd, PortalUtils.getPreferences(adapter.context).getString("url", ""), PortalUtils.getPreferences(adapter.context).getString("mac", ""), PortalUtils.getPreferences(adapter.context).getString("token", ""), adapter.context, 4, adapter.portalChannels.get(position).getName(), adapter.portalChannels.get(position).getLogo(), adapter.portalChannels.get(position).getId(), Integer.parseInt(adapter.portalChannels.get(position).getArchive().toString().replace(".0", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (which == 0) {
                            // The TV guide opens EpgPage with channel_name, channel_icon and
                            // stream_id; stream_id is the portal's string id in the
                            // isStalkerPortal case and the integer stream id otherwise, so the
                            // reader must handle both extra types.
                            Intent intent = new Intent(adapter.context, EpgPage.class);
                            if (PortalUtils.isStalkerPortal(adapter.context)) {
                                intent.putExtra("channel_name", adapter.portalChannels.get(position).getName());
                                intent.putExtra("channel_icon", adapter.portalChannels.get(position).getLogo());
                                intent.putExtra("stream_id", adapter.portalChannels.get(position).getId());
                            } else {
                                intent.putExtra("channel_name", adapter.channels.get(position).getName());
                                intent.putExtra("channel_icon", adapter.channels.get(position).getStream_icon());
                                intent.putExtra("stream_id", adapter.channels.get(position).getStream_id());
                            }
                            adapter.context.startActivity(intent);
                        }
                    }
                });
                // Gravity and layout direction are set on the dialog's window after create(), so
                // they are in place when show() displays it.
                AlertDialog dialog = builder.create();
                dialog.getWindow().setGravity(17);
                dialog.getWindow().getDecorView().setLayoutDirection(0);
                dialog.show();
                // Returning true reports the long press as consumed, so the row's click listener
                // does not run on release.
                return true;
            } else if (PortalUtils.isStalkerPortal(this.adapter.context)) {
                // In the favorites list a long click removes the channel
                if (this.adapter.favoritesStore.removeFavoriteChannel(this.adapter.portalChannels.get(this.position).getId(), this.adapter.portalName)) {
                    this.adapter.portalChannels.clear();
                    this.adapter.portalChannels.addAll(this.adapter.favoritesStore.getFavoriteChannelData(this.adapter.portalName));
                    this.adapter.notifyDataSetChanged();
                    PortalUtils.pendingQueue.clear();
                    for (int i = 0; i < this.adapter.portalChannels.size(); i++) {
                        PortalUtils.pendingQueue.add(Integer.valueOf(i));
                    }
                    if (!PortalUtils.pendingQueue.isEmpty()) {
                        PortalRequests2.loadChannelStream(((Integer) PortalUtils.pendingQueue.poll()).intValue(), this.adapter.context, this.adapter, this.adapter.portalChannels);
                    }
                }
            } else if (this.adapter.favoritesStore.removeFavoriteChannel(String.valueOf(this.adapter.channels.get(this.position).getStream_id()), this.adapter.username)) {
                this.adapter.channels.clear();
                this.adapter.channels.addAll(this.adapter.favoritesStore.getFavoriteChannels(this.adapter.username));
                this.adapter.notifyDataSetChanged();
                PortalUtils.pendingQueue.clear();
                for (int i = 0; i < this.adapter.channels.size(); i++) {
                    PortalUtils.pendingQueue.add(Integer.valueOf(i));
                }
                if (!PortalUtils.pendingQueue.isEmpty()) {
                    nextPosition = ((Integer) PortalUtils.pendingQueue.poll()).intValue();
                    PortalRequests.loadShortEpg(nextPosition, this.adapter.context, PortalUtils.getPreferences(this.adapter.context), this.adapter, this.adapter.channels);

                }
            }
        } catch (Exception e) {
            // Exceptions from any list branch, such as a position outside the current list, are
            // printed and the method falls through to return false.
            e.printStackTrace();
        }
        // Reached after a list removal or an exception; the menu path returns true above.
        return false;
    }
}
