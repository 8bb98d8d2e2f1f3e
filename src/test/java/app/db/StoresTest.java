/*
 * Robolectric tests of the app's SQLite stores, run against the test application's context. They
 * cover favourite channels kept per user, saved portal rows, favourite series kept in a table per
 * account, and list reads for account names that differ in case or contain a space. Each test
 * writes rows, either directly or through the store, then reads them back through the store's own
 * queries and checks the mapped model fields before it removes or updates them.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.Model.series;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favouriteChannelIsAddedListedPerUserAndRemoved() {
        FavoriteChannelsDb db = new FavoriteChannelsDb(context);
        // The raw insert below goes through db.database, so the database is opened first and must
        // report success.
        assertTrue(db.openDatabase());
        ContentValues values = new ContentValues();
        values.put("ch_id", "42");
        values.put("ch_name", "News One");
        values.put("ch_icon", "http://127.0.0.1/logo.png");
        values.put("added", "");
        values.put("category_id", "3");
        values.put("tv_archive", "1");
        values.put("tv_archive_duration", "2");
        values.put("username", "alice");
        // All values are stored as strings, yet ch_id "42" must come back as the int stream id 42.
        db.database.insert("favchannels", null, values);

        ArrayList<channels> list = db.getFavoriteChannels("alice");
        assertEquals(1, list.size());
        assertEquals("News One", list.get(0).getName());
        assertEquals(42, list.get(0).getStream_id());
        // Rows are split by the username column, so another user's list is empty.
        assertEquals(0, db.getFavoriteChannels("bob").size());
        assertEquals(Integer.valueOf(42), db.getFavoriteChannelIds("alice").get(0));

        // Removing under the wrong user must return false, and the next call proves the row was
        // kept.
        assertFalse(db.removeFavoriteChannel("42", "bob"));
        assertTrue(db.removeFavoriteChannel("42", "alice"));
        assertEquals(0, db.getFavoriteChannels("alice").size());
    }

    @Test
    public void portalRowIsSavedFoundAndUpdated() {
        PortalUrlStore store = new PortalUrlStore(context);
        assertTrue(store.insertUrl("00:1A:79:00:00:01", "", "", "http://127.0.0.1/stalker_portal/c/", "Unlimited",
                "Stalker", "Home", "", "1"));
        assertTrue(store.hasPortal("Home"));
        assertFalse(store.hasPortal("Other"));

        // Reads the raw row to learn its generated id; column 2 of store.columns holds the MAC.
        Cursor cursor = store.getReadableDatabase().query("url_data", store.columns, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        int id = cursor.getInt(0);
        assertEquals("00:1A:79:00:00:01", cursor.getString(2));
        cursor.close();

        // The update must report one changed row; the re-read then shows the new MAC in column 2
        // and the date argument in column 6.
        assertEquals(1, store.updateMacEntry("Home", id, "http://127.0.0.1/portal.php", "2030-01-01", "2", "00:1A:79:00:00:02"));
        cursor = store.getReadableDatabase().query("url_data", store.columns, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("00:1A:79:00:00:02", cursor.getString(2));
        assertEquals("2030-01-01", cursor.getString(6));
        cursor.close();
    }

    @Test
    public void favouriteSeriesReadBackKeepsReleaseDateAndDescription() {
        FavoriteSeriesDb db = new FavoriteSeriesDb(context);
        // The table name is built from the account string and must exist before the raw insert.
        // Because that name holds "@" and dots, the insert quotes it as an SQL identifier.
        String table = FavoriteSeriesDb.getTableName("bob@host.example");
        db.ensureTable(table);
        ContentValues values = new ContentValues();
        values.put("vodId", 7);
        values.put("vodName", "Space Show");
        values.put("vodYear", "2021-05-01");
        values.put("chDate", "1700000000");
        values.put("vodDirector", "Jane Doe");
        values.put("vodDesc", "Stars and ships");
        values.put("vodHasFiles", "0");
        db.getWritableDatabase().insert("\"" + table + "\"", null, values);

        // One row feeds two models. The XC reader maps vodYear to the release date and chDate to
        // last_modified, and the Stalker reader maps vodDirector and vodDesc.
        series xc = db.getSeries("bob@host.example").get(0);
        assertEquals("2021-05-01", xc.getReleaseDate());
        assertEquals("1700000000", xc.getLast_modified());
        SeriesDatum stalker = db.getSeriesData("bob@host.example").get(0);
        assertEquals("Jane Doe", stalker.getDirector());
        assertEquals("Stars and ships", stalker.getDescription());

        db.removeSeries(xc, "bob@host.example");
        assertEquals(0, db.getSeriesIds("bob@host.example").size());
    }

    @Test
    public void seriesListsOpenForNamesThatDifferInCaseOrHoldASpace() {
        SeriesHistoryDb history = new SeriesHistoryDb(context);
        // Storage is first opened for the capitalised name, so the lowercase read below must
        // return an empty list rather than fail; the last read uses a name that contains a space.
        history.getSeriesHistory("Demo");
        assertEquals(0, history.getSeriesHistory("demo").size());
        FavoriteSeriesDb favourites = new FavoriteSeriesDb(context);
        favourites.getSeries("Home");
        assertEquals(0, favourites.getSeries("home").size());
        assertEquals(0, new SeriesWatchLaterStore(context).getSeriesIds("My Portal").size());
    }
}
