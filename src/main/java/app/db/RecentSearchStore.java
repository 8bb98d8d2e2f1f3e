/*
 * Records named entries with two text values, TIME and TOTALTIME, in table recent of a SQLite file
 * in the app's files directory named by PortalUtils.legacyDatabaseName. openDatabase lazily opens
 * the shared handle and creates the table only when the file did not exist before. saveRecent adds
 * rows, updateTime changes TIME by name, and getRecentNames, getTime and getTotalTime read them
 * back, the last two falling back to "60000" when nothing matches.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.portal.PortalUtils;

import java.io.File;
import java.util.Vector;

public final class RecentSearchStore {
    public Context context;
    public SQLiteDatabase database = null;

    public RecentSearchStore(Context context) {
        this.context = context;
    }

    /**
     * Arguments are name, TIME and TOTALTIME in that order. NAME is not unique, so saving a name
     * twice adds a second row.
     */
    public void saveRecent(String str, String str2, String str3) {
        try {
            if (openDatabase()) {
                this.database.execSQL("INSERT INTO recent (NAME,TIME,TOTALTIME) VALUES(?,?,?)", new Object[]{str, str2, str3});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods this has no catch, so a failure opening or querying reaches the
     * caller. A name saved twice appears twice.
     */
    public Vector<String> getRecentNames() {
        Vector<String> vector = new Vector();
        if (openDatabase()) {
            Cursor rawQuery = this.database.rawQuery("SELECT NAME FROM recent", null);
            while (rawQuery.moveToNext()) {
                vector.add(rawQuery.getString(rawQuery.getColumnIndex("NAME")));
            }
            rawQuery.close();
        }
        return vector;
    }

    /**
     * Returns TIME from the first row the cursor yields for the name, or "60000" when the database
     * did not open or no row matches; a row with a null TIME returns null. Any throwable closes
     * the cursor and is rethrown.
     */
    public String getTime(String str) {
        String string ;
        Cursor cursor = null;
        try {
            if (openDatabase()) {
                cursor = this.database.rawQuery("SELECT TIME FROM recent WHERE NAME=?", new String[]{str});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    string = cursor.getString(0);
                    cursor.close();
                    return string;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return "60000";
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Same lookup as getTime for the TOTALTIME column, with the same "60000" fallback.
     */
    public String getTotalTime(String str) {
        Cursor cursor = null;
        try {
            String string;
            if (openDatabase()) {
                cursor = this.database.rawQuery("SELECT TOTALTIME FROM recent WHERE NAME=?", new String[]{str});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    string = cursor.getString(0);
                    cursor.close();
                    return string;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return "60000";
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public boolean openDatabase() {
        if (this.database != null && this.database.isOpen()) {
            return true;
        }
        File databasePath = new File(this.context.getFilesDir(), PortalUtils.legacyDatabaseName);
        // Read before opening, because openOrCreateDatabase creates the file; an existing file is
        // assumed to hold the recent table already.
        boolean exists = databasePath.exists();
        this.database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        if (!exists) {
            this.database.execSQL("CREATE TABLE recent (pk_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,NAME        	TEXT, TIME        	TEXT, TOTALTIME        	TEXT)");
        }
        if (this.database == null || !this.database.isOpen()) {
            return false;
        }
        return true;
    }

    /**
     * Changes TIME on every row with that name; when none exists nothing is inserted, so call
     * saveRecent first.
     */
    public void updateTime(String str, String str2) {
        try {
            if (openDatabase()) {
                this.database.execSQL("UPDATE recent SET TIME=? WHERE NAME=?", new Object[]{str2, str});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
