/*
 * Stores saved portal connection entries (url, mac, credentials, type, date, name, short code and
 * connection limit) in table url_data of database urls_db, run by SQLiteOpenHelper at version 1.
 * Callers check whether a portal name is present with hasPortal, add a row with insertUrl, and
 * edit a row by its numeric id with one of two update methods, one for username and password
 * fields and one for the mac field.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PortalUrlStore extends SQLiteOpenHelper {
    /**
     * Projection for hasPortal; the names must match the columns in the CREATE statement, though
     * hasPortal only counts the rows.
     */
    public String[] columns = new String[]{"id", "url", "mac", "Username", "Password", "type", "date", "PortalName", "shortCode", "max_connections"};

    public PortalUrlStore(Context context) {
        super(context, "urls_db", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE url_data(id integer primary key autoincrement,url text,mac text,Username text,Password text,date text,type text,PortalName text,shortCode text,max_connections text);");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping before recreating means every saved entry is lost when the version number is
        // raised.
        db.execSQL("DROP TABLE IF EXISTS url_data");
        db.execSQL("CREATE TABLE url_data(id integer primary key autoincrement,url text,mac text,Username text,Password text,date text,type text,PortalName text,shortCode text,max_connections text);");
    }

    /**
     * SQLite's default text comparison is case-sensitive, so "Home" does not match "home"; true
     * for one or more matching rows, duplicates included.
     */
    public Boolean hasPortal(String portal) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("url_data", columns, "PortalName = ?", new String[]{portal},
                null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public Boolean insertUrl(String mac, String username, String password, String url, String date, String type, String portal, String shortCode, String max_connections) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("max_connections", max_connections);
        values.put("date", date);
        values.put("url", url);
        values.put("mac ", mac);
        values.put("Username", username);
        values.put("Password", password);
        values.put("type", type);
        values.put("PortalName", portal);
        values.put("shortCode", shortCode);
        long result = db.insert("url_data", null, values);
        // SQLiteDatabase.insert returns -1 on failure, so any other row id gives TRUE.
        return !(result == -1) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Leaves mac, type and shortCode as they were; returns the number of rows changed, 0 when no
     * row has that id.
     */
    public int updateUrlEntry(String pName, int id, String name, String pass, String url, String max_connections, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("Username", name);
        values.put("Password", pass);
        values.put("max_connections", max_connections);
        values.put("date", date);
        values.put("PortalName", pName);
        int rowsAffected = db.update("url_data", values, "id = ?", new String[]{String.valueOf(id)});
        return rowsAffected;
    }

    /**
     * Counterpart for mac entries: Username, Password, type and shortCode are not touched.
     */
    public int updateMacEntry(String pName, int id, String url, String date, String max_connections, String mac) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("PortalName", pName);
        values.put("date", date);
        values.put("max_connections", max_connections);
        values.put("mac", mac);
        int rowsAffected = db.update("url_data", values, "id = ?", new String[]{String.valueOf(id)});
        return rowsAffected;
    }
}
