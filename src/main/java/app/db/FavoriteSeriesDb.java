/*
 * Keeps favourite series in a SQLite database managed by SQLiteOpenHelper, with one table per key
 * string passed in and the table name built by getTableName. onCreate and onUpgrade do nothing.
 * Instead, every public method first calls ensureTable, which looks the name up in sqlite_master
 * and creates the table when it is absent. Reads map every row of that table into series,
 * SeriesDatum or plain id strings, and deletes match on the series name. Each method takes a
 * database from the helper and closes it before returning.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;
import java.util.Vector;

public final class FavoriteSeriesDb extends SQLiteOpenHelper {
    /**
     * Strips the characters - , . : / + _ @ and prefixes m3u_, so "user.name@x" becomes
     * "m3u_usernamex". Distinct inputs can share a table: "a_b" and "ab" both give "m3u_ab".
     */
    public static String getTableName(String str) {
        return "m3u_" + str.replaceAll("[-,.:/+_@]", "");
    }

    /**
     * Wraps the name in double quotes and doubles any inner quote, so m3u_a"b is written as
     * "m3u_a""b" and read by SQL as one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    // Creates the table on first use.
    public final void ensureTable(String str) {
        boolean tableExists;
        // The lookup ignores case, so a table differing only in letter case counts as present.
        // SQLite treats such names as the same identifier, so a CREATE TABLE would clash with it
        // anyway.
        Cursor rawQuery = getReadableDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ? COLLATE NOCASE", new String[]{str});
        if (rawQuery != null) {
            if (rawQuery.getCount() > 0) {
                tableExists = true;
            } else {
                tableExists = false;
            }
            rawQuery.close();
        } else {
            tableExists = false;
        }
        if (!tableExists) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE ");
            sb.append(quoteIdentifier(str));
            sb.append("(");
            // vodId is INTEGER and every other data column is TEXT, including vodHasFiles. There
            // is no unique constraint, so the same series can be stored more than once.
            sb.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ").append("vodId").append(" INTEGER, ");
            sb.append("vodName").append(" TEXT, ").append("chLogo").append(" TEXT, ");
            sb.append("vodRating").append(" TEXT,").append("vodAge").append(" TEXT, ");
            sb.append("vodGenre").append(" TEXT,").append("vodYear").append(" TEXT,");
            sb.append("chDate").append(" TEXT,").append("vodDirector").append(" TEXT,");
            sb.append("vodActor").append(" TEXT,").append("vodDesc").append(" TEXT,");
            sb.append("vodStream").append(" TEXT,").append("vodHasFiles").append(" TEXT,");
            sb.append("movietmdbid").append(" TEXT,").append("orgVodGenre").append(" TEXT)");
            writableDatabase.execSQL(sb.toString());
            // This closes the helper's database; the helper reopens it on the next
            // getReadableDatabase or getWritableDatabase call.
            writableDatabase.close();
        }
    }

    public FavoriteSeriesDb(Context context) {
        // The database name and version 1 are fixed. Because onCreate adds nothing, every table
        // comes from ensureTable.
        super(context, "FavtvseriesDB1125", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns vodId values as strings in the order SQLite yields rows. An empty table gives an
     * empty vector, since moveToFirst returns false and the loop body never runs.
     */
    public final Vector<String> getSeriesIds(String str) {
        String tableName = getTableName(str);
        ensureTable(tableName);
        Vector<String> vector = new Vector<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        vector.clear();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM " + quoteIdentifier(tableName), new String[0]);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    vector.add(rawQuery.getString(rawQuery.getColumnIndex("vodId")));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        rawQuery.close();
        readableDatabase.close();
        return vector;
    }

    /**
     * vodId is read with getInt into setSeriesId. The columns vodAge, vodStream, vodHasFiles,
     * movietmdbid and orgVodGenre are not read here.
     */
    public final ArrayList<series> getSeries(String str) {
        String tableName = getTableName(str);
        ensureTable(tableName);
        ArrayList<series> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        arrayList.clear();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM " + quoteIdentifier(tableName), new String[0]);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    series series = new series();
                    series.setSeriesId(rawQuery.getInt(rawQuery.getColumnIndex("vodId")));
                    series.setName(rawQuery.getString(rawQuery.getColumnIndex("vodName")));
                    series.setCover(rawQuery.getString(rawQuery.getColumnIndex("chLogo")));
                    series.setRating(rawQuery.getString(rawQuery.getColumnIndex("vodRating")));
                    series.setGenre(rawQuery.getString(rawQuery.getColumnIndex("vodGenre")));
                    series.setReleaseDate(rawQuery.getString(rawQuery.getColumnIndex("vodYear")));
                    series.setLast_modified(rawQuery.getString(rawQuery.getColumnIndex("chDate")));
                    series.setDirector(rawQuery.getString(rawQuery.getColumnIndex("vodDirector")));
                    series.setCast(rawQuery.getString(rawQuery.getColumnIndex("vodActor")));
                    series.setPlot(rawQuery.getString(rawQuery.getColumnIndex("vodDesc")));
                    arrayList.add(series);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Reads more columns than getSeries. vodId stays a string, vodAge and vodYear are written
     * straight to fields, and vodStream goes to setCmd. vodHasFiles is stored as TEXT but read
     * with getInt, so SQLite converts text such as "1" to 1. orgVodGenre is not read.
     */
    public final ArrayList<SeriesDatum> getSeriesData(String str) {
        String tableName = getTableName(str);
        ensureTable(tableName);
        ArrayList<SeriesDatum> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        arrayList.clear();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM " + quoteIdentifier(tableName), new String[0]);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    SeriesDatum seriesDatum = new SeriesDatum();
                    seriesDatum.setId(rawQuery.getString(rawQuery.getColumnIndex("vodId")));
                    seriesDatum.setName(rawQuery.getString(rawQuery.getColumnIndex("vodName")));
                    seriesDatum.setScreenshotUri(rawQuery.getString(rawQuery.getColumnIndex("chLogo")));
                    seriesDatum.setRatingImdb(rawQuery.getString(rawQuery.getColumnIndex("vodRating")));
                    seriesDatum.age = rawQuery.getString(rawQuery.getColumnIndex("vodAge"));
                    seriesDatum.setGenresStr(rawQuery.getString(rawQuery.getColumnIndex("vodGenre")));
                    seriesDatum.year = rawQuery.getString(rawQuery.getColumnIndex("vodYear"));
                    seriesDatum.setAdded(rawQuery.getString(rawQuery.getColumnIndex("chDate")));
                    seriesDatum.setDirector(rawQuery.getString(rawQuery.getColumnIndex("vodDirector")));
                    seriesDatum.setActors(rawQuery.getString(rawQuery.getColumnIndex("vodActor")));
                    seriesDatum.setDescription(rawQuery.getString(rawQuery.getColumnIndex("vodDesc")));
                    seriesDatum.setCmd(rawQuery.getString(rawQuery.getColumnIndex("vodStream")));
                    seriesDatum.hasFiles = rawQuery.getInt(rawQuery.getColumnIndex("vodHasFiles"));
                    seriesDatum.tmdb_id = rawQuery.getString(rawQuery.getColumnIndex("movietmdbid"));
                    arrayList.add(seriesDatum);
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Deletes every row whose vodName equals the series name, so stored series that share a name
     * are removed together; vodId is not consulted.
     */
    public final void removeSeries(series series, String str) {
        String tableName = getTableName(str);
        ensureTable(tableName);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete(quoteIdentifier(tableName), "vodName = ?", new String[]{String.valueOf(series.getName())});
        writableDatabase.close();
    }

    /**
     * The same name-based delete as removeSeries, taking the name from a SeriesDatum.
     */
    public final void removeSeriesDatum(SeriesDatum seriesDatum, String str) {
        String tableName = getTableName(str);
        ensureTable(tableName);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete(quoteIdentifier(tableName), "vodName = ?", new String[]{String.valueOf(seriesDatum.getName())});
        writableDatabase.close();
    }
}
