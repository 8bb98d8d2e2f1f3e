/*
 * Keeps series history rows in one SQLite database managed through SQLiteOpenHelper, with a
 * separate table per list name rather than one fixed table. tableNameFor turns a list name into a
 * table name, and quoteIdentifier wraps it in double quotes so it can be spliced into SQL as an
 * identifier, since table names cannot be bound as parameters. Every public read or delete first
 * calls ensureTable, so a list that has never been used gets an empty table instead of a query
 * error. The read and delete methods close the database before returning.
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

public final class SeriesHistoryDb extends SQLiteOpenHelper {

    /**
     * Prefixes m3u_ and strips the characters - , . : / + _ @. For example, "my-list.m3u" becomes
     * "m3u_mylistm3u". Names that differ only in those characters, such as "a-b" and "ab", share
     * one table.
     */
    public static String tableNameFor(String listName) {
        return "m3u_" + listName.replaceAll("[-,.:/+_@]", "");
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, so a"b becomes "a""b" and
     * is read as a single identifier.
     */
    public static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public final void ensureTable(String tableName) {
        boolean exists = false;
        SQLiteDatabase db = getReadableDatabase();
        // The lookup ignores case, matching SQLite's own case-insensitive table names, so a table
        // created under different casing counts as existing.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ? COLLATE NOCASE", new String[]{tableName});
        if (cursor != null && cursor.getCount() > 0) {
            exists = true;
        }
        if (cursor != null) cursor.close();
        if (!exists) {
            // A writable handle is needed for CREATE TABLE. Closing it here means the read that
            // follows reopens the database through the helper.
            SQLiteDatabase wdb = getWritableDatabase();
            wdb.execSQL("CREATE TABLE " + quoteIdentifier(tableName) + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "vodId" + " INTEGER, "
                    + "vodName" + " TEXT, "
                    + "chLogo" + " TEXT, "
                    + "vodRating" + " TEXT,"
                    + "vodAge" + " TEXT, "
                    + "vodGenre" + " TEXT,"
                    + "vodYear" + " TEXT,"
                    + "chDate" + " TEXT,"
                    + "vodDirector" + " TEXT,"
                    + "vodActor" + " TEXT,"
                    + "vodDesc" + " TEXT,"
                    + "vodStream" + " TEXT,"
                    + "vodHasFiles" + " TEXT,"
                    + "movietmdbid" + " TEXT,"
                    + "orgVodGenre" + " TEXT)");
            wdb.close();
        }
    }

    public SeriesHistoryDb(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the helper never builds tables itself, and
        // ensureTable creates them per list on demand.
        super(context, "FavtvserieshistoryDB1125", null, 1);
    }

    /**
     * Maps rows to series objects from a subset of the columns; vodAge, vodStream, vodHasFiles,
     * movietmdbid and orgVodGenre are not read here, and vodId is read as an integer.
     */
    @SuppressLint("Range")
    public final ArrayList<series> getSeriesHistory(String dbVodName) {
        String tn = tableNameFor(dbVodName);
        ensureTable(tn);
        ArrayList<series> channelList = new ArrayList<series>();
        SQLiteDatabase db = this.getReadableDatabase();
        channelList.clear();
        // The table name cannot be a bound parameter, so it is concatenated after quoting, and the
        // argument array is empty.
        Cursor cursor = db.rawQuery("SELECT * FROM " + quoteIdentifier(tn), new String[]{});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    series ch = new series();
                    ch.setSeriesId(cursor.getInt(cursor.getColumnIndex("vodId")));
                    ch.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    ch.setCover(cursor.getString(cursor.getColumnIndex("chLogo")));
                    ch.setRating(cursor.getString(cursor.getColumnIndex("vodRating")));
                    ch.setGenre(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    ch.setReleaseDate(cursor.getString(cursor.getColumnIndex("vodYear")));
                    ch.setLast_modified(cursor.getString(cursor.getColumnIndex("chDate")));
                    ch.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    ch.setCast(cursor.getString(cursor.getColumnIndex("vodActor")));
                    ch.setPlot(cursor.getString(cursor.getColumnIndex("vodDesc")));
                    channelList.add(ch);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return channelList;
    }

    /**
     * Unlike getSeriesHistory, this reads vodId as a string. It also loads the age, stream
     * command, has-files flag and tmdb id into the SeriesDatum.
     */
    @SuppressLint("Range")
    public final ArrayList<SeriesDatum> getSeriesDatumHistory(String dbVodName) {
        String tn = tableNameFor(dbVodName);
        ensureTable(tn);
        ArrayList<SeriesDatum> channelList = new ArrayList<SeriesDatum>();
        SQLiteDatabase db = this.getReadableDatabase();
        channelList.clear();
        Cursor cursor = db.rawQuery("SELECT * FROM " + quoteIdentifier(tn), new String[]{});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    SeriesDatum ch = new SeriesDatum();
                    ch.setId(cursor.getString(cursor.getColumnIndex("vodId")));
                    ch.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    ch.setScreenshotUri(cursor.getString(cursor.getColumnIndex("chLogo")));
                    ch.setRatingImdb(cursor.getString(cursor.getColumnIndex("vodRating")));
                    ch.age = cursor.getString(cursor.getColumnIndex("vodAge"));
                    ch.setGenresStr(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    ch.year = cursor.getString(cursor.getColumnIndex("vodYear"));
                    ch.setAdded(cursor.getString(cursor.getColumnIndex("chDate")));
                    ch.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    ch.setActors(cursor.getString(cursor.getColumnIndex("vodActor")));
                    ch.setDescription(cursor.getString(cursor.getColumnIndex("vodDesc")));
                    ch.setCmd(cursor.getString(cursor.getColumnIndex("vodStream")));
                    ch.hasFiles = cursor.getInt(cursor.getColumnIndex("vodHasFiles"));
                    ch.tmdb_id = cursor.getString(cursor.getColumnIndex("movietmdbid"));
                    channelList.add(ch);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return channelList;
    }

    /**
     * Deletes every row in the list's table whose vodName equals the series name, so rows sharing
     * a name are removed together.
     */
    public final void removeSeries(series serie, String dbVodName) {
        String tn = tableNameFor(dbVodName);
        ensureTable(tn);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(tn), "vodName = ?", new String[]{String.valueOf(serie.getName())});
        db.close();
    }

    /**
     * Same delete as removeSeries, keyed on the SeriesDatum's name.
     */
    public final void removeSeriesDatum(SeriesDatum serie, String dbVodName) {
        String tn = tableNameFor(dbVodName);
        ensureTable(tn);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(tn), "vodName = ?", new String[]{String.valueOf(serie.getName())});
        db.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns each vodId as a string in cursor order, creating the list's table first if needed.
     */
    @SuppressLint("Range")
    public final Vector<String> getSeriesIds(String dbVodName) {
        String tn = tableNameFor(dbVodName);
        ensureTable(tn);
        Vector<String> channelList = new Vector<>();
        SQLiteDatabase db = this.getReadableDatabase();
        channelList.clear();
        Cursor cursor = db.rawQuery("SELECT * FROM " + quoteIdentifier(tn), new String[]{});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    channelList.add(cursor.getString(cursor.getColumnIndex("vodId")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return channelList;
    }
}
