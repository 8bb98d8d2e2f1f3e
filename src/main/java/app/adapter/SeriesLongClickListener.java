/*
 * Handles a long press on one series row, with behavior chosen by PortalUtils.selectedCategory. In
 * the fav, custom_history and watch_later categories, matched ignoring case, the pressed series is
 * removed from the matching per-user store and the list is reloaded from that store. In any other
 * category, a two-item dialog toggles the series in favorites or in watch later: if its id is
 * already stored it is removed, otherwise a full row is inserted. The dialog path returns true and
 * the removal paths return false.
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

import zalrafen.focusiptv.Model.series;
import zalrafen.focusiptv.R;

public final class SeriesLongClickListener implements View.OnLongClickListener {
    public final SeriesAdapter adapter;
    public final int position;

    public SeriesLongClickListener(SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // A null category matches none of the three special names, so it leads to the dialog.
        String str = PortalUtils.selectedCategory;
        if (str == null || !str.equalsIgnoreCase("fav")) {
            String str2 = PortalUtils.selectedCategory;
            if (str2 == null || !str2.equalsIgnoreCase("custom_history")) {
                String str3 = PortalUtils.selectedCategory;
                if (str3 == null || !str3.equalsIgnoreCase("watch_later")) {
                    // Theme 4 is AlertDialog.THEME_DEVICE_DEFAULT_DARK.
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, 4);
                    // Item order matters: index 0 is favorite and index 1 is watch later, matching
                    // the i checks in onClick.
                    builder.setItems(new String[]{adapter.context.getString(R.string.favorite_text), adapter.context.getString(R.string.watch_later_text)}, new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            Context context;
                            int watchLaterMessage;
                            Context context2;
                            int favoriteMessage;
                            if (i == 0) {
                                // Membership is tested with the series id as a string, so
                                // getSeriesIds must return the ids in that same text form.
                                if (adapter.favoritesDb.getSeriesIds(adapter.username).contains(String.valueOf(adapter.seriesItems.get(position).getSeriesId()))) {
                                    SeriesAdapter adapter2 = adapter;
                                    adapter2.favoritesDb.removeSeries(adapter2.seriesItems.get(position), adapter.username);
                                    context2 = adapter.context;
                                    favoriteMessage = R.string.removed_from_favorite_text;
                                } else {
                                    FavoriteSeriesDb favoritesDb = adapter.favoritesDb;
                                    series item = adapter.seriesItems.get(position);
                                    // The table name is derived from the username, so each user
                                    // has a separate favorites table. ensureTable is called on it
                                    // before the insert.
                                    String table = FavoriteSeriesDb.getTableName(adapter.username);
                                    favoritesDb.ensureTable(table);
                                    SQLiteDatabase db = favoritesDb.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("vodId", item.getSeriesId());
                                    values.put("vodName", item.getName());
                                    values.put("chLogo", item.getCover());
                                    // Favorites and watch later write the same ten columns, with
                                    // the rating stored as a Float, so both tables get rows of the
                                    // same shape.
                                    values.put("vodRating", Float.valueOf(item.getRating_5based()));
                                    values.put("vodGenre", item.getGenre());
                                    values.put("vodYear", item.getReleaseDate());
                                    values.put("chDate", item.getLast_modified());
                                    values.put("vodDirector", item.getDirector());
                                    values.put("vodActor", item.getCast());
                                    values.put("vodDesc", item.getPlot());
                                    // The per-user table name goes through
                                    // SeriesHistoryDb.quoteIdentifier before it is used in the
                                    // insert.
                                    db.insert(SeriesHistoryDb.quoteIdentifier(table), null, values);
                                    db.close();
                                    context2 = adapter.context;
                                    favoriteMessage = R.string.added_to_favorite_text;
                                }
                                // Duration 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(context2, context2.getString(favoriteMessage), 0).show();
                                // Only the pressed row is rebound, so its favorite state can
                                // redraw without touching the other rows.
                                adapter.notifyItemChanged(position);
                            }
                            // This is a separate if rather than an else, so with i equal to 0 the
                            // check is simply false.
                            if (i == 1) {
                                if (adapter.watchLaterDb.getSeriesIds(adapter.username).contains(String.valueOf(adapter.seriesItems.get(position).getSeriesId()))) {
                                    SeriesAdapter adapter4 = adapter;
                                    adapter4.watchLaterDb.removeSeries(adapter4.seriesItems.get(position), adapter.username);
                                    context = adapter.context;
                                    watchLaterMessage = R.string.removed_from_watch_later;
                                } else {
                                    SeriesWatchLaterStore watchLaterDb = adapter.watchLaterDb;
                                    series item = adapter.seriesItems.get(position);
                                    String table = SeriesWatchLaterStore.tableName(adapter.username);
                                    watchLaterDb.ensureTable(table);
                                    SQLiteDatabase db = watchLaterDb.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("vodId", item.getSeriesId());
                                    values.put("vodName", item.getName());
                                    values.put("chLogo", item.getCover());
                                    values.put("vodRating", Float.valueOf(item.getRating_5based()));
                                    values.put("vodGenre", item.getGenre());
                                    values.put("vodYear", item.getReleaseDate());
                                    values.put("chDate", item.getLast_modified());
                                    values.put("vodDirector", item.getDirector());
                                    values.put("vodActor", item.getCast());
                                    values.put("vodDesc", item.getPlot());
                                    db.insert(SeriesHistoryDb.quoteIdentifier(table), null, values);
                                    db.close();
                                    context = adapter.context;
                                    watchLaterMessage = R.string.added_to_watch_later;
                                }
                                Toast.makeText(context, context.getString(watchLaterMessage), 0).show();
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    // Gravity 17 is Gravity.CENTER, and layout direction 0 is LTR, so the dialog
                    // items always run left to right whatever the locale.
                    dialog.getWindow().setGravity(17);
                    dialog.getWindow().getDecorView().setLayoutDirection(0);
                    dialog.show();
                    // Returning true reports the long press as consumed, so the card's click
                    // listener does not run on release.
                    return true;
                }
                // In the watch_later category the list shows that store's contents, so after the
                // removal the list is rebuilt from the store instead of dropping one index.
                adapter.watchLaterDb.removeSeries(adapter.seriesItems.get(position), adapter.username);
                adapter.seriesItems.clear();
                adapter.seriesItems.addAll(adapter.watchLaterDb.getSeries(adapter.username));
            } else {
                // The custom_history category is handled the same way, with the list rebuilt from
                // the history store.
                adapter.historyDb.removeSeries(adapter.seriesItems.get(position), adapter.username);
                adapter.seriesItems.clear();
                adapter.seriesItems.addAll(adapter.historyDb.getSeriesHistory(adapter.username));
            }
        } else {
            // The fav category is handled the same way, with the list rebuilt from the favorites
            // store.
            adapter.favoritesDb.removeSeries(adapter.seriesItems.get(position), adapter.username);
            adapter.seriesItems.clear();
            adapter.seriesItems.addAll(adapter.favoritesDb.getSeries(adapter.username));
        }
        // A full refresh is needed because the whole list was replaced and the rows after the
        // removed one moved up.
        adapter.notifyDataSetChanged();
        // Unlike the dialog path, returning false leaves the press unconsumed, so the row's click
        // listener can still run on release.
        return false;
    }
}
