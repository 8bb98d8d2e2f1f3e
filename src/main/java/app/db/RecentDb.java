/*
 * Stores playback times keyed by a name in a SQLite table called recent, in a file whose name
 * comes from PortalUtils.recentDbName. openDb opens the file once into the db field and creates
 * the table only on a new file; every other method calls it first. Rows are added with addRecent,
 * their TIME is changed with updateRecentTime, and values are read back by name with the two
 * getters.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.portal.PortalUtils;

import java.io.File;
import java.util.Vector;

public final class RecentDb {

    public SQLiteDatabase db = null;
    public Context context;

    public RecentDb(Context context) {
        this.context = context;
    }

    public final boolean openDb() {
        if ((db != null) && db.isOpen())
            return true;
        File file = new File(context.getFilesDir(), PortalUtils.recentDbName);
        boolean exists = file.exists();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (!exists) {
            db.execSQL("CREATE TABLE recent (pk_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,NAME        \tTEXT, TIME        \tTEXT, TOTALTIME        \tTEXT)");
        }
        return ((db != null) && db.isOpen());
    }

    /**
     * Always inserts and never updates, so calling it twice with one name leaves two rows.
     * updateRecentTime then changes both, and the getters read whichever row the cursor returns
     * first.
     */
    public final void addRecent(String name, String time, String totalTime) {
        try {
            if (openDb()) {
                db.execSQL("INSERT INTO recent (NAME,TIME,TOTALTIME) VALUES(?,?,?)", new Object[]{name, time, totalTime});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateRecentTime(String name, String time) {
        try {
            if (openDb()) {
                db.execSQL("UPDATE recent SET TIME=? WHERE NAME=?", new Object[]{time, name});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no catch, so a database error reaches the caller, unlike the add and update methods.
     */
    public final Vector<String> getRecentNames() {
        Vector<String> recent = new Vector<String>();
        if (openDb()) {

            Cursor cursor = db.rawQuery("SELECT NAME FROM recent", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                recent.add(name);
            }
            cursor.close();
        }
        return recent;
    }

    public final String getRecentTime(String name) {
        Cursor cursor = null;
        try {
            if (openDb()) {
                cursor = db.rawQuery("SELECT TIME FROM recent WHERE NAME=?", new String[]{name});
                // With no row for the name, or when the database does not open, the method falls
                // through to the string 60000.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String time = cursor.getString(0);
                    return time;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "60000";
    }

    /**
     * Same lookup as getRecentTime but for the TOTALTIME column, with the same fallback string.
     */
    public final String getRecentTotalTime(String name) {
        Cursor cursor = null;
        try {
            if (openDb()) {
                cursor = db.rawQuery("SELECT TOTALTIME FROM recent WHERE NAME=?", new String[]{name});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String time = cursor.getString(0);
                    return time;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "60000";
    }
}
