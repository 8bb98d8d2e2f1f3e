/*
 * Stores a per-username list of favourite channels in a private SQLite file and reads it back as
 * two model types or as bare ids. Every public read and delete first calls openDatabase, which
 * opens the file once and keeps the connection in the database field for later calls. The reads
 * share one pattern: filter rows by username and map each row's columns into a new object. On any
 * exception they return the rows mapped so far instead of throwing.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.focusiptv.Model.channels;

import java.io.File;
import java.util.ArrayList;

public final class FavoriteChannelsDb {
    public Context context;
    /**
     * Stays null until openDatabase runs, and is reused for as long as isOpen reports true.
     */
    public SQLiteDatabase database = null;

    public FavoriteChannelsDb(Context context) {
        this.context = context;
    }

    /**
     * ch_id is parsed to int. A row whose ch_id is not a decimal integer throws
     * NumberFormatException, and the outer catch then returns only the rows collected before it.
     */
    public final ArrayList<channels> getFavoriteChannels(String str) {
        ArrayList<channels> arrayList = new ArrayList<>();
        try {
            if (!openDatabase()) {
                return arrayList;
            }
            Cursor rawQuery = this.database.rawQuery("select * from favchannels where username = ?", new String[]{str});
            try {
            while (rawQuery.moveToNext()) {
                channels channels = new channels();
                channels.setAdded(rawQuery.getString(rawQuery.getColumnIndex("added")));
                channels.setName(rawQuery.getString(rawQuery.getColumnIndex("ch_name")));
                channels.setCategory_id(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                channels.setStream_icon(rawQuery.getString(rawQuery.getColumnIndex("ch_icon")));
                channels.setStream_id(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("ch_id"))));
                channels.setTv_archive(rawQuery.getString(rawQuery.getColumnIndex("tv_archive")));
                channels.setTv_archive_duration(rawQuery.getString(rawQuery.getColumnIndex("tv_archive_duration")));
                arrayList.add(channels);
            }
            } finally {
                // Closing in finally releases the cursor even when a parse fails partway through
                // the loop.
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Reads the same rows as getFavoriteChannels but into ChannelDatum. The added column goes to
     * setCmd, ch_id stays a string, and tv_archive and tv_archive_duration are parsed to int. A
     * null in either archive column makes parseInt throw, which ends the read with the rows
     * gathered so far.
     */
    public final ArrayList<ChannelDatum> getFavoriteChannelData(String str) {
        ArrayList<ChannelDatum> arrayList = new ArrayList<>();
        try {
            if (!openDatabase()) {
                return arrayList;
            }
            Cursor rawQuery = this.database.rawQuery("select * from favchannels where username = ?", new String[]{str});
            try {
            while (rawQuery.moveToNext()) {
                ChannelDatum channelDatum = new ChannelDatum();
                channelDatum.setCmd(rawQuery.getString(rawQuery.getColumnIndex("added")));
                channelDatum.setName(rawQuery.getString(rawQuery.getColumnIndex("ch_name")));
                channelDatum.setTvGenreId(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                channelDatum.setLogo(rawQuery.getString(rawQuery.getColumnIndex("ch_icon")));
                channelDatum.setId(rawQuery.getString(rawQuery.getColumnIndex("ch_id")));
                channelDatum.setArchive(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("tv_archive"))));
                channelDatum.setTvArchiveDuration(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("tv_archive_duration"))));
                arrayList.add(channelDatum);
            }
            } finally {
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    public final ArrayList<Integer> getFavoriteChannelIds(String str) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            if (!openDatabase()) {
                return arrayList;
            }
            // Only ch_id is selected. For a user with rows "12" and "40", the result is [12, 40]
            // in the order SQLite returns them.
            Cursor rawQuery = this.database.rawQuery("select ch_id from favchannels where username = ?", new String[]{str});
            try {
            while (rawQuery.moveToNext()) {
                arrayList.add(Integer.valueOf(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("ch_id")))));
            }
            } finally {
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Returns true at once when a connection is already open. The existence check has to run
     * before openOrCreateDatabase, because that call creates the file; only a freshly created file
     * gets the favchannels table.
     */
    public final boolean openDatabase() {
        SQLiteDatabase current = this.database;
        if (current != null && current.isOpen()) {
            return true;
        }
        File file = new File(this.context.getFilesDir(), "favchannelsDB");
        boolean exists = file.exists();
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (!exists) {
            this.database.execSQL("CREATE TABLE favchannels(id INTEGER PRIMARY KEY AUTOINCREMENT,ch_id TEXT,ch_name TEXT,ch_icon TEXT,added TEXT,category_id TEXT,tv_archive INTEGER,tv_archive_duration INTEGER,username TEXT)");
        }
        SQLiteDatabase opened = this.database;
        if (opened == null || !opened.isOpen()) {
            return false;
        }
        return true;
    }

    /**
     * Deletes every row matching both channelId and username, returning true when at least one row
     * went. Returns false when nothing matched, the database could not open, or the delete threw.
     */
    public final boolean removeFavoriteChannel(String channelId, String username) {
        try {
            if (openDatabase()) {
                if (this.database.delete("favchannels", "ch_id = ? AND username = ?", new String[]{String.valueOf(channelId), username}) > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
