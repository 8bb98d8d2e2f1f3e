/*
 * Handles a long press on a movie row in a way chosen by the static PortalUtils.selectedCategory.
 * In the fav, custom_history and watch_later categories, the press removes the row's movie from
 * that list for the adapter's portalName. It then reloads the adapter's vodData from the same
 * store and redraws the whole list. In any other category it opens a menu that toggles the movie
 * in favorites or watch later by inserting or deleting a database row. For movies whose hasFiles
 * is 0, the menu also offers external playback through PortalRequests2.playVod and sharing. The
 * row is identified by the position fixed at construction.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.callbacks2.PortalRequests2;
import app.db.FavoriteMoviesDb;
import app.db.MovieHistoryDb;
import app.db.MovieWatchLaterStore;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

public final class VodLongClickListener implements View.OnLongClickListener {
    public final MovieAdapter parent;
    /**
     * Index into parent.vodData, read when the press or a menu tap happens.
     */
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        // Category names are compared ignoring case. A null category fails all three checks and
        // goes to the menu branch.
        if (PortalUtils.selectedCategory != null && PortalUtils.selectedCategory.equalsIgnoreCase("fav")) {
            // A failed removal returns false at once, leaving vodData and the list untouched.
            if (this.parent.favorites.removeFavoriteVod(this.parent.vodData.get(this.position), this.parent.portalName)) {
                // vodData is cleared and refilled from the store instead of having one element
                // removed, so the list shows exactly what is stored for this portal.
                this.parent.vodData.clear();
                this.parent.vodData.addAll(this.parent.favorites.getFavoriteVodData(this.parent.portalName));
            } else {
                return false;
            }
        } else {
            if (PortalUtils.selectedCategory != null && PortalUtils.selectedCategory.equalsIgnoreCase("custom_history")) {
                MovieHistoryDb history = this.parent.recentItems;
                VodDatum datum = this.parent.vodData.get(this.position);
                boolean removed;
                try {
                    // The delete runs only if openDb succeeded. It counts as a removal only when
                    // at least one row matching both the movie id and the portal name was deleted,
                    // and an exception counts as not removed.
                    removed = history.openDb() && history.db.delete("historymovies", "movie_id = ? AND username = ?",
                            new String[]{String.valueOf(datum.getId()), this.parent.portalName}) > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    removed = false;
                }
                if (removed) {
                    this.parent.vodData.clear();
                    this.parent.vodData.addAll(history.getVodDatums(this.parent.portalName));
                } else {
                    return false;
                }
            } else {
                if (PortalUtils.selectedCategory != null && PortalUtils.selectedCategory.equalsIgnoreCase("watch_later")) {
                    if (this.parent.watchLater.removeVod(this.parent.vodData.get(this.position), this.parent.portalName)) {
                        this.parent.vodData.clear();
                        this.parent.vodData.addAll(this.parent.watchLater.getVodData(this.parent.portalName));
                    } else {
                        return false;
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.context, 4);
                    // Items without files also offer external playback and sharing
                    builder.setItems(this.parent.vodData.get(this.position).hasFiles == 0 ? new String[]{this.parent.context.getString(R.string.favorite_text), this.parent.context.getString(R.string.watch_later_text), this.parent.context.getString(R.string.play_on_external_player_text), this.parent.context.getString(R.string.share_text)} : new String[]{this.parent.context.getString(R.string.favorite_text), this.parent.context.getString(R.string.watch_later_text)}, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            MovieAdapter adapter = VodLongClickListener.this.parent;
                            int index = VodLongClickListener.this.position;
                            if (which == 0) {
                                // Item 0 toggles favorite state. The row's id is parsed to an
                                // Integer to match the stored ids, so id "123" matches 123 in the
                                // list. If the id is present the movie is removed, and if it is
                                // absent a row is inserted.
                                ArrayList<Integer> favoriteIds = adapter.favorites.getFavoriteMovieIds(adapter.portalName);
                                if (!favoriteIds.contains(Integer.parseInt(adapter.vodData.get(index).getId()))) {
                                    FavoriteMoviesDb favorites = adapter.favorites;
                                    VodDatum datum = adapter.vodData.get(index);
                                    boolean added;
                                    try {
                                        // The row is inserted only if the database opens.
                                        // Otherwise added stays false and no toast is shown.
                                        if (favorites.openDatabase()) {
                                            ContentValues values = new ContentValues();
                                            values.put("movie_id", String.valueOf(datum.getId()));
                                            values.put("movie_name", datum.getName());
                                            values.put("movie_rating", datum.getRatingImdb());
                                            values.put("movie_poster", datum.getScreenshotUri());
                                            // The container_extension column is filled with the
                                            // movie's cmd.
                                            values.put("container_extension", datum.getCmd());
                                            values.put("added", datum.getAdded());
                                            values.put("category_id", datum.getCategoryId());
                                            values.put("age", datum.getAge());
                                            values.put("duration", datum.getTime());
                                            // tmdb_id is written only when present; otherwise the
                                            // column is left out of the insert.
                                            if (datum.getTmdbId() != null) {
                                                values.put("tmdb_id", datum.getTmdbId().toString());
                                            }
                                            values.put("description", datum.getDescription());
                                            values.put("releaseDate", datum.getYear());
                                            values.put("genres", datum.getGenresStr());
                                            values.put("has_files", datum.hasFiles);
                                            // The username column takes the portalName preference,
                                            // read through the store's own context.
                                            values.put("username", PortalUtils.getPreferences(favorites.context).getString("portalName", ""));
                                            // SQLiteDatabase.insert returns -1 on failure, so
                                            // added is true only when a row was written.
                                            added = favorites.database.insert("favmovies", null, values) != -1L;
                                        } else {
                                            added = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        added = false;
                                    }
                                    if (added) {
                                        Context context = adapter.context;
                                        // Toast duration 0 is Toast.LENGTH_SHORT.
                                        Toast.makeText(context, context.getString(R.string.added_to_favorite_text), 0).show();
                                    }
                                } else if (adapter.favorites.removeFavoriteVod(adapter.vodData.get(index), adapter.portalName)) {
                                    Context context = adapter.context;
                                    Toast.makeText(context, context.getString(R.string.removed_from_favorite_text), 0).show();
                                }
                                // Only this row is redrawn, because toggling from the menu leaves
                                // vodData unchanged.
                                adapter.notifyItemChanged(index);
                            } else if (which == 1) {
                                // Item 1 repeats the favorite toggle against the watch later store
                                // and the watchlatermovies table, writing the same columns.
                                ArrayList<Integer> watchLaterIds = adapter.watchLater.getMovieIds(adapter.portalName);
                                if (!watchLaterIds.contains(Integer.parseInt(adapter.vodData.get(index).getId()))) {
                                    MovieWatchLaterStore watchLater = adapter.watchLater;
                                    VodDatum datum = adapter.vodData.get(index);
                                    boolean added;
                                    try {
                                        if (watchLater.openDatabase()) {
                                            ContentValues values = new ContentValues();
                                            values.put("movie_id", String.valueOf(datum.getId()));
                                            values.put("movie_name", datum.getName());
                                            values.put("movie_rating", datum.getRatingImdb());
                                            values.put("movie_poster", datum.getScreenshotUri());
                                            values.put("container_extension", datum.getCmd());
                                            values.put("added", datum.getAdded());
                                            values.put("category_id", datum.getCategoryId());
                                            values.put("age", datum.getAge());
                                            values.put("duration", datum.getTime());
                                            if (datum.getTmdbId() != null) {
                                                values.put("tmdb_id", datum.getTmdbId().toString());
                                            }
                                            values.put("description", datum.getDescription());
                                            values.put("releaseDate", datum.getYear());
                                            values.put("genres", datum.getGenresStr());
                                            values.put("has_files", datum.hasFiles);
                                            values.put("username", PortalUtils.getPreferences(watchLater.context).getString("portalName", ""));
                                            added = watchLater.database.insert("watchlatermovies", null, values) != -1L;
                                        } else {
                                            added = false;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        added = false;
                                    }
                                    if (added) {
                                        Context context = adapter.context;
                                        Toast.makeText(context, context.getString(R.string.added_to_watch_later), 0).show();
                                    }
                                } else if (adapter.watchLater.removeVod(adapter.vodData.get(index), adapter.portalName)) {
                                    Context context = adapter.context;
                                    Toast.makeText(context, context.getString(R.string.removed_from_watch_later), 0).show();
                                }
                                adapter.notifyItemChanged(index);
                            } else if (which == 2) {
                                String cmd = adapter.vodData.get(index).cmd;
                                String url = adapter.prefs.getString("url", "");
                                String mac = adapter.prefs.getString("mac", "");
                                String token = adapter.prefs.getString("token", "");
                                // Item 2 plays the movie's cmd with the portal url, mac and token
                                // from the adapter's preferences, passing along the name and
                                // poster.
                                PortalRequests2.playVod(cmd, url, mac, token, adapter.context, adapter.vodData.get(index).getName(), adapter.vodData.get(index).getScreenshotUri(), 4);
                            } else if (which == 3) {
                                // Item 3 shares the movie. Only the final VodDatum slot of
                                // showMacAddressDialog is filled, and the leading argument is
                                // false, where the episode menus pass true.
                                PortalUtils.showMacAddressDialog(false, null, null, null, adapter.context, null, adapter.vodData.get(index));
                            }
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.getWindow().setGravity(17);
                    dialog.getWindow().getDecorView().setLayoutDirection(0);
                    dialog.show();
                    // The menu path returns true, so the long press counts as handled.
                    return true;
                }
            }
        }
        // Reached only after a successful removal in one of the three list categories. The whole
        // list is redrawn because rows may have shifted, and false leaves the press unconsumed.
        this.parent.notifyDataSetChanged();
        return false;
    }

    public VodLongClickListener(MovieAdapter adapter, int position) {
        this.parent = adapter;
        this.position = position;
    }
}
