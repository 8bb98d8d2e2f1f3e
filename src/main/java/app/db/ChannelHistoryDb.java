/*
 * Reads a per-user history of channels from a SQLite file named historychannelsDB in the app's
 * files directory, and maps each row to a channels model, a ChannelDatum model or a bare channel
 * id. Every read goes through openDb, which opens the database once, keeps it in the db field and
 * creates the table only when the file did not exist yet. The two model readers reverse the rows
 * they read. When five or more rows come back, they delete the entry at index 4 through
 * removeChannel, so each such read also trims the stored history.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;
import zalrafen.focusiptv.Model.channels;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class ChannelHistoryDb {

    /**
     * Opened lazily by openDb and reused by every later call; it stays null until the first read
     * or removal.
     */
    public SQLiteDatabase db = null;
    public Context context;

    public ChannelHistoryDb(Context context) {
        this.context = context;
    }

    public final ArrayList<channels> getChannels(String username) {
        ArrayList<channels> channelNames = new ArrayList<channels>();
        try {
            if (openDb()) {
                Cursor cursor = db.rawQuery("select * from historychannelsDB where username = ?", new String[]{username});
                try {
                while (cursor.moveToNext()) {
                    channels channel = new channels();
                    channel.setAdded(cursor.getString(cursor.getColumnIndex("added")));
                    channel.setName(cursor.getString(cursor.getColumnIndex("ch_name")));
                    channel.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                    channel.setStream_icon(cursor.getString(cursor.getColumnIndex("ch_icon")));
                    // A ch_id that is not a whole number throws here, and the catch below keeps
                    // only the channels read before that row.
                    channel.setStream_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ch_id"))));
                    channel.setTv_archive(cursor.getString(cursor.getColumnIndex("tv_archive")));
                    channel.setTv_archive_duration(cursor.getString(cursor.getColumnIndex("tv_archive_duration")));
                    channelNames.add(channel);
                }
                } finally {
                cursor.close();
                }
            }
            // Reversing puts the row the cursor returned last at the front. With five or more
            // rows, the entry at index 4 is deleted from both the table and the list. Only one row
            // is removed per call, so with 7 stored rows, 6 come back and the next call trims
            // again.
            Collections.reverse(channelNames);
            if (channelNames.size() >= 5) {
                removeChannel(String.valueOf(channelNames.get(4).getStream_id()),
                        PortalUtils.getPreferences(context).getString("username", ""));
                channelNames.remove(4);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // After a failed parse the rows read so far have not been reversed yet, so this gives
            // them the same reversed order a full read would have.
            Collections.reverse(channelNames);
        }
        return channelNames;
    }

    public final ArrayList<ChannelDatum> getChannelDatums(String username) {
        ArrayList<ChannelDatum> channelNames = new ArrayList<>();
        try {
            if (openDb()) {
                Cursor cursor = db.rawQuery("select * from historychannelsDB where username = ?", new String[]{username});
                try {
                while (cursor.moveToNext()) {
                    ChannelDatum channel = new ChannelDatum();
                    // The added column is read into the cmd field of ChannelDatum. tv_archive and
                    // tv_archive_duration must parse as integers, or the read stops at that row.
                    channel.setCmd(cursor.getString(cursor.getColumnIndex("added")));
                    channel.setName(cursor.getString(cursor.getColumnIndex("ch_name")));
                    channel.setTvGenreId(cursor.getString(cursor.getColumnIndex("category_id")));
                    channel.setLogo(cursor.getString(cursor.getColumnIndex("ch_icon")));
                    channel.setId(cursor.getString(cursor.getColumnIndex("ch_id")));
                    channel.setArchive(Integer.parseInt(cursor.getString(cursor.getColumnIndex("tv_archive"))));
                    channel.setTvArchiveDuration(Integer.parseInt(cursor.getString(cursor.getColumnIndex("tv_archive_duration"))));
                    channelNames.add(channel);
                }
                } finally {
                cursor.close();
                }
                Collections.reverse(channelNames);
                if (channelNames.size() >= 5) {
                    removeChannel(channelNames.get(4).getId(),
                            PortalUtils.getPreferences(context).getString("portalName", ""));
                    channelNames.remove(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Collections.reverse(channelNames);
        }
        return channelNames;
    }

    /**
     * Collects ch_id values for one user without reordering or trimming; a non-numeric id ends the
     * loop, and the ids gathered up to then are returned.
     */
    public final ArrayList<Integer> getChannelIds(String username) {
        ArrayList<Integer> channelNames = new ArrayList<Integer>();
        try {
            if (openDb()) {
                Cursor cursor = db.rawQuery("select ch_id from historychannelsDB where username = ?", new String[]{username});

                try {
                while (cursor.moveToNext()) {
                    channelNames.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ch_id"))));
                }
                } finally {
                cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelNames;
    }

    public final boolean openDb() {
        if ((db != null) && db.isOpen())
            return true;
        // The existence check must come before openOrCreateDatabase, which creates the file;
        // checked afterwards it would always be true and the table would never be created.
        File dbFile = new File(context.getFilesDir(), "historychannelsDB");
        boolean exists = dbFile.exists();
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        if (!exists) {
            db.execSQL("CREATE TABLE historychannelsDB(id INTEGER PRIMARY KEY AUTOINCREMENT,ch_id TEXT,ch_name TEXT,ch_icon TEXT,added TEXT,category_id TEXT,tv_archive INTEGER,tv_archive_duration INTEGER,username TEXT)");
        }
        return ((db != null) && db.isOpen());
    }

    /**
     * Returns true only when at least one row matched both the channel id and the username; an
     * unopened database or any exception gives false.
     */
    public final boolean removeChannel(String chId, String dbUsername) {
        try {
            if (openDb())
                return db.delete("historychannelsDB", "ch_id = ? AND username = ?",
                        new String[]{String.valueOf(chId), dbUsername}) > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
