/*
 * Handles a long press on a Stalker series card, branching on PortalUtils.selectedCategory. When
 * the grid shows the favorites, history or watch-later list, the pressed series is removed from
 * that store, the adapter's list is refilled from the same store and the whole grid is redrawn. In
 * any other category it opens a two-item dialog whose choice toggles the series in the favorites
 * or watch-later store, writing a new row straight into that store's per-portal table. It then
 * shows a toast with the result and redraws only this card.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.db.FavoriteSeriesDb;
import app.db.SeriesHistoryDb;
import app.db.SeriesWatchLaterStore;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.R;

public final class SeriesLongClickListener2 implements View.OnLongClickListener {
    /**
     * Index into adapter.seriesDatums, fixed when the card was bound.
     */
    public final int position;
    public final SeriesAdapter adapter;

    public SeriesLongClickListener2(SeriesAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A null category falls through every removal branch and reaches the dialog; the
        // comparison ignores case, so "FAV" also matches.
        String str = PortalUtils.selectedCategory;
        if (str != null && str.equalsIgnoreCase("fav")) {
            FavoriteSeriesDb favoriteSeriesDb = this.adapter.favoritesDb;
            // The removal and the reload both use portalName, so the refreshed list comes from the
            // same per-portal store the entry left.
            favoriteSeriesDb.removeSeriesDatum(this.adapter.seriesDatums.get(this.position), this.adapter.portalName);
            // The list is cleared and refilled in place rather than replaced, so the adapter keeps
            // the same list object it counts and binds from.
            this.adapter.seriesDatums.clear();
            this.adapter.seriesDatums.addAll(this.adapter.favoritesDb.getSeriesData(this.adapter.portalName));
        } else {
            String str2 = PortalUtils.selectedCategory;
            if (str2 != null && str2.equalsIgnoreCase("custom_history")) {
                SeriesHistoryDb seriesHistoryDb = this.adapter.historyDb;
                // In the history view a long press only deletes the entry; no dialog is shown.
                seriesHistoryDb.removeSeriesDatum(this.adapter.seriesDatums.get(this.position), this.adapter.portalName);
                this.adapter.seriesDatums.clear();
                this.adapter.seriesDatums.addAll(this.adapter.historyDb.getSeriesDatumHistory(this.adapter.portalName));
            } else {
                String str3 = PortalUtils.selectedCategory;
                if (str3 != null && str3.equalsIgnoreCase("watch_later")) {
                    SeriesWatchLaterStore seriesWatchLaterStore = this.adapter.watchLaterDb;
                    seriesWatchLaterStore.removeSeriesDatum(this.adapter.seriesDatums.get(this.position), this.adapter.portalName);
                    this.adapter.seriesDatums.clear();
                    this.adapter.seriesDatums.addAll(this.adapter.watchLaterDb.getSeriesData(this.adapter.portalName));
                } else {
                    // Reached for every category other than the three lists handled above.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, 4);
                    // The order of these labels fixes the index passed as which: 0 toggles
                    // favorite, 1 toggles watch later.
                    CharSequence[] items = {this.adapter.context.getString(R.string.favorite_text), this.adapter.context.getString(R.string.watch_later_text)};
                    DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            Context context;
                            int messageId;
                            if (which == 0) {
                                // Membership is tested by the series id among the ids stored for
                                // this portal; a present id removes the series and an absent one
                                // inserts it, so each choice works as a toggle.
                                if (!SeriesLongClickListener2.this.adapter.favoritesDb.getSeriesIds(SeriesLongClickListener2.this.adapter.portalName).contains(SeriesLongClickListener2.this.adapter.seriesDatums.get(SeriesLongClickListener2.this.position).getId())) {
                                    FavoriteSeriesDb favoriteSeriesDb = SeriesLongClickListener2.this.adapter.favoritesDb;
                                    SeriesDatum seriesDatum = SeriesLongClickListener2.this.adapter.seriesDatums.get(SeriesLongClickListener2.this.position);
                                    String portalName = SeriesLongClickListener2.this.adapter.portalName;
                                    // The table name is derived from the portal name, so each
                                    // portal keeps its own favorites table.
                                    String tableName = FavoriteSeriesDb.getTableName(portalName);
                                    favoriteSeriesDb.ensureTable(tableName);
                                    SQLiteDatabase writableDatabase = favoriteSeriesDb.getWritableDatabase();
                                    ContentValues contentValues = new ContentValues();
                                    // The watch-later insert below writes the same set of columns
                                    // from the same fields.
                                    contentValues.put("vodId", seriesDatum.getId());
                                    contentValues.put("vodName", seriesDatum.getName());
                                    contentValues.put("chLogo", seriesDatum.getScreenshotUri());
                                    contentValues.put("vodRating", seriesDatum.getRatingImdb());
                                    contentValues.put("vodAge", seriesDatum.getAge());
                                    contentValues.put("vodGenre", seriesDatum.getGenresStr());
                                    contentValues.put("vodYear", seriesDatum.getYear());
                                    contentValues.put("chDate", seriesDatum.getAdded());
                                    contentValues.put("vodDirector", seriesDatum.getDirector());
                                    contentValues.put("vodActor", seriesDatum.getActors());
                                    contentValues.put("vodDesc", seriesDatum.getDescription());
                                    contentValues.put("vodStream", seriesDatum.getCmd());
                                    contentValues.put("vodHasFiles", seriesDatum.getHasFiles());
                                    // tmdb_id is an Object that may be null; when it is, the
                                    // movietmdbid column is left out of the row rather than given
                                    // a value.
                                    Object tmdbId = seriesDatum.tmdb_id;
                                    if (tmdbId != null) {
                                        contentValues.put("movietmdbid", tmdbId.toString());
                                    }
                                    // The table name is quoted with SeriesHistoryDb's helper
                                    // before the insert, and the connection is closed right after
                                    // this single write.
                                    writableDatabase.insert(SeriesHistoryDb.quoteIdentifier(tableName), null, contentValues);
                                    writableDatabase.close();
                                    // context and messageId are set on every path that reaches the
                                    // toast, choosing the added or the removed message.
                                    context = SeriesLongClickListener2.this.adapter.context;
                                    messageId = R.string.added_to_favorite_text;
                                } else {
                                    FavoriteSeriesDb favoriteSeriesDb = SeriesLongClickListener2.this.adapter.favoritesDb;
                                    favoriteSeriesDb.removeSeriesDatum(SeriesLongClickListener2.this.adapter.seriesDatums.get(SeriesLongClickListener2.this.position), SeriesLongClickListener2.this.adapter.portalName);
                                    context = SeriesLongClickListener2.this.adapter.context;
                                    messageId = R.string.removed_from_favorite_text;
                                }
                            } else if (which != 1) {
                                return;
                            } else {
                                if (!SeriesLongClickListener2.this.adapter.watchLaterDb.getSeriesIds(SeriesLongClickListener2.this.adapter.portalName).contains(SeriesLongClickListener2.this.adapter.seriesDatums.get(SeriesLongClickListener2.this.position).getId())) {
                                    SeriesWatchLaterStore seriesWatchLaterStore = SeriesLongClickListener2.this.adapter.watchLaterDb;
                                    SeriesDatum seriesDatum = SeriesLongClickListener2.this.adapter.seriesDatums.get(SeriesLongClickListener2.this.position);
                                    String portalName = SeriesLongClickListener2.this.adapter.portalName;
                                    // Same steps as the favorite branch, aimed at the watch-later
                                    // store and its per-portal table.
                                    String tableName = SeriesWatchLaterStore.tableName(portalName);
                                    seriesWatchLaterStore.ensureTable(tableName);
                                    SQLiteDatabase writableDatabase = seriesWatchLaterStore.getWritableDatabase();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("vodId", seriesDatum.getId());
                                    contentValues.put("vodName", seriesDatum.getName());
                                    contentValues.put("chLogo", seriesDatum.getScreenshotUri());
                                    contentValues.put("vodRating", seriesDatum.getRatingImdb());
                                    contentValues.put("vodAge", seriesDatum.getAge());
                                    contentValues.put("vodGenre", seriesDatum.getGenresStr());
                                    contentValues.put("vodYear", seriesDatum.getYear());
                                    contentValues.put("chDate", seriesDatum.getAdded());
                                    contentValues.put("vodDirector", seriesDatum.getDirector());
                                    contentValues.put("vodActor", seriesDatum.getActors());
                                    contentValues.put("vodDesc", seriesDatum.getDescription());
                                    contentValues.put("vodStream", seriesDatum.getCmd());
                                    contentValues.put("vodHasFiles", seriesDatum.getHasFiles());
                                    Object tmdbId = seriesDatum.tmdb_id;
                                    if (tmdbId != null) {
                                        contentValues.put("movietmdbid", tmdbId.toString());
                                    }
                                    writableDatabase.insert(SeriesHistoryDb.quoteIdentifier(tableName), null, contentValues);
                                    writableDatabase.close();
                                    context = SeriesLongClickListener2.this.adapter.context;
                                    messageId = R.string.added_to_watch_later;
                                } else {
                                    SeriesWatchLaterStore seriesWatchLaterStore = SeriesLongClickListener2.this.adapter.watchLaterDb;
                                    seriesWatchLaterStore.removeSeriesDatum(SeriesLongClickListener2.this.adapter.seriesDatums.get(SeriesLongClickListener2.this.position), SeriesLongClickListener2.this.adapter.portalName);
                                    context = SeriesLongClickListener2.this.adapter.context;
                                    messageId = R.string.removed_from_watch_later;
                                }
                            }
                            // A duration of 0 is the short toast length.
                            Toast.makeText(context, context.getString(messageId), 0).show();
                            // Only this card is redrawn, which updates its favorite or watch-later
                            // badge; the list itself does not change on this path.
                            SeriesLongClickListener2.this.adapter.notifyItemChanged(SeriesLongClickListener2.this.position);
                        }
                    };
                    builder.setItems(items, itemClickListener);
                    AlertDialog dialog = builder.create();
                    // A gravity of 17 centres the dialog in the window.
                    dialog.getWindow().setGravity(17);
                    // Keep the menu left-to-right regardless of locale
                    View decorView = dialog.getWindow().getDecorView();
                    decorView.setLayoutDirection(0);
                    dialog.show();
                    // Returning true reports the long press as consumed, so the card's click
                    // listener does not run on release.
                    return true;
                }
            }
        }
        // Reached only by the three removal branches, whose lists changed, so the whole grid is
        // redrawn rather than one card.
        this.adapter.notifyDataSetChanged();
        // Returning false leaves the long press unconsumed after a removal.
        return false;
    }
}
