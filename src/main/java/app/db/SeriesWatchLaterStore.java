/*
 * Keeps watch-later series in a SQLiteOpenHelper database named FavtvserieswatchlaterDB1125, with
 * one table per list key, because onCreate and onUpgrade do nothing. Each read or remove method
 * derives the table name with tableName, creates the table if needed with ensureTable, then gets a
 * database from the helper, runs its statement with the name passed through
 * SeriesHistoryDb.quoteIdentifier, and closes that database afterwards. Rows are mapped to
 * SeriesDatum, to plain id strings or to the series model, and removal matches on vodName.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;
import java.util.Vector;

public final class SeriesWatchLaterStore extends SQLiteOpenHelper {
    public SeriesWatchLaterStore(Context context) {
        super(context, "FavtvserieswatchlaterDB1125", null, 1);
    }


    /**
     * Left empty because tables are made per key by ensureTable when first used.
     */
    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    /**
     * Drops only these characters and adds a prefix. For example "my-list.tv" becomes
     * "m3u_mylisttv", and "a-b" and "ab" map to the same table. Any other character in the key is
     * kept, and statements quote the result as an identifier.
     */
    public static String tableName(String str) {
        return "m3u_" + str.replaceAll("[-,.:/+_@]", "");
    }

    /**
     * Looks the name up in sqlite_master as a bound value, so the raw name is compared there, and
     * creates the table only when no match is found. Creation errors are printed, not thrown. The
     * readers rely on these column names.
     */
    public void ensureTable(String table) {
        boolean exists = false;
        Cursor c = getReadableDatabase().rawQuery(
                "select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{table});
        if (c != null) {
            if (c.getCount() > 0) exists = true;
            c.close();
        }
        if (!exists) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL("CREATE TABLE " + SeriesHistoryDb.quoteIdentifier(table)
                        + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vodId INTEGER, vodName TEXT, chLogo TEXT, vodRating TEXT,"
                        + "vodAge TEXT, vodGenre TEXT,vodYear TEXT,chDate TEXT,vodDirector TEXT,vodActor TEXT,vodDesc TEXT,"
                        + "vodStream TEXT,vodHasFiles TEXT,movietmdbid TEXT,orgVodGenre TEXT)");
                // Closing here is harmless for later calls, since SQLiteOpenHelper reopens on the
                // next get call.
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("Range")
    public ArrayList<SeriesDatum> getSeriesData(String str) {
        String tableName = tableName(str);
        ensureTable(tableName);
        ArrayList<SeriesDatum> arrayList = new ArrayList<>();
        Cursor cursor = null;
        String str2 = "SELECT * FROM " + SeriesHistoryDb.quoteIdentifier(tableName);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        arrayList.clear();
        cursor = readableDatabase.rawQuery(str2, new String[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    SeriesDatum movie = new SeriesDatum();
                    movie.setId(cursor.getString(cursor.getColumnIndex("vodId")));
                    movie.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    movie.setScreenshotUri(cursor.getString(cursor.getColumnIndex("chLogo")));
                    movie.setRatingImdb(cursor.getString(cursor.getColumnIndex("vodRating")));
                    movie.age = cursor.getString(cursor.getColumnIndex("vodAge"));
                    movie.setGenresStr(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    movie.year = cursor.getString(cursor.getColumnIndex("vodYear"));
                    movie.setAdded(cursor.getString(cursor.getColumnIndex("chDate")));
                    movie.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    movie.setActors(cursor.getString(cursor.getColumnIndex("vodActor")));
                    movie.setDescription(cursor.getString(cursor.getColumnIndex("vodDesc")));
                    movie.setCmd(cursor.getString(cursor.getColumnIndex("vodStream")));
                    movie.hasFiles = cursor.getInt(cursor.getColumnIndex("vodHasFiles"));
                    movie.tmdb_id = cursor.getString(cursor.getColumnIndex("movietmdbid"));
                    arrayList.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        readableDatabase.close();
        return arrayList;
    }

    @SuppressLint("Range")
    public Vector<String> getSeriesIds(String str) {
        String tableName = tableName(str);
        ensureTable(tableName);
        Vector<String> vector = new Vector<>();
        Cursor cursor = null;
        String str2 = "SELECT * FROM " + SeriesHistoryDb.quoteIdentifier(tableName);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        vector.clear();
        cursor = readableDatabase.rawQuery(str2, new String[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    vector.add(cursor.getString(cursor.getColumnIndex("vodId")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        readableDatabase.close();
        return vector;

    }

    /**
     * Deletes every row whose vodName equals the name, whatever its id. String.valueOf turns a
     * null name into the text "null", so only a row stored with that literal name would match.
     */
    public void removeSeriesDatum(SeriesDatum seriesDatum, String str) {
        String tableName = tableName(str);
        ensureTable(tableName);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete(SeriesHistoryDb.quoteIdentifier(tableName), "vodName = ?", new String[]{String.valueOf(seriesDatum.getName())});
        writableDatabase.close();

    }

    /**
     * Same delete as removeSeriesDatum for the series model, again by name only.
     */
    public void removeSeries(series seriesVar, String str) {

        String tableName = tableName(str);
        ensureTable(tableName);

        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete(SeriesHistoryDb.quoteIdentifier(tableName), "vodName = ?", new String[]{String.valueOf(seriesVar.getName())});
        writableDatabase.close();

    }

    /**
     * Maps the same table to the series model. vodId is read as an integer, vodYear fills the
     * release date and chDate the last-modified date.
     */
    @SuppressLint("Range")
    public ArrayList<series> getSeries(String str) {
        String tableName = tableName(str);
        ensureTable(tableName);
        ArrayList<series> arrayList = new ArrayList<>();
        Cursor cursor = null;
        String str2 = "SELECT * FROM " + SeriesHistoryDb.quoteIdentifier(tableName);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        arrayList.clear();
        cursor = readableDatabase.rawQuery(str2, new String[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    series series = new series();
                    // vodId is an INTEGER column, so it is read with getInt here rather than as
                    // text.
                    series.setSeriesId(cursor.getInt(cursor.getColumnIndex("vodId")));
                    series.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    series.setCover(cursor.getString(cursor.getColumnIndex("chLogo")));
                    series.setRating(cursor.getString(cursor.getColumnIndex("vodRating")));
                    series.setGenre(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    series.setReleaseDate(cursor.getString(cursor.getColumnIndex("vodYear")));
                    series.setLast_modified(cursor.getString(cursor.getColumnIndex("chDate")));
                    series.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    series.setCast(cursor.getString(cursor.getColumnIndex("vodActor")));
                    series.setPlot(cursor.getString(cursor.getColumnIndex("vodDesc")));
                    arrayList.add(series);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        readableDatabase.close();
        return arrayList;
    }
}
