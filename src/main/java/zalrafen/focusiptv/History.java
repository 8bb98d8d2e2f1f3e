/*
 * Lists saved portal entries from the url_data table in a vertical list, or shows a toast when the
 * table is empty. Each row is read by fixed column positions into a PortalInfo, and the cursor and
 * database are closed before the adapter is set. The toolbar menu is inflated unless the screen
 * was opened with from_mainpage, and its add item opens MainPage flagged from_history.
 */
package zalrafen.focusiptv;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.PortalListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.db.PortalInfo;
import app.db.PortalUrlStore;

import app.portal.LocaleHelper;
import app.portal.PortalUtils;

public class History extends AppCompatActivity {

    public ArrayList<PortalInfo> entries;
    public RecyclerView historyList;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        historyList = findViewById(R.id.url_history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Database
        PortalUrlStore infoStore = new PortalUrlStore(this);
        SQLiteDatabase database = infoStore.getReadableDatabase();
        ArrayList<PortalInfo> infoList = new ArrayList<>();
        // Null selection, grouping and ordering return every row in the table's natural order. The
        // column positions read below depend on the order of infoStore.columns.
        Cursor cursor = database.query("url_data", infoStore.columns, null,
                null, null, null, null);

        // With zero rows, moveToNext returns false at once, so this count check only skips the
        // loop early.
        if(cursor.getCount() > 0) {
            while(cursor.moveToNext()) {
                String userName = cursor.getString(2);
                String portal = cursor.getString(3);
                String userPassword = cursor.getString(4);
                String portalId = cursor.getString(6);
                String portalName = cursor.getString(1);
                String referrer = cursor.getString(5);
                // Column 0 holds the row id. The PortalInfo constructor takes fields in a
                // different order from the columns; for example, portal id (column 6) comes before
                // id (column 0).
                int id = cursor.getInt(0);
                String portalType = cursor.getString(7);
                String portalStatus = cursor.getString(8);
                String m3u = cursor.getString(9);

                PortalInfo info = new PortalInfo(userName, portal, userPassword, portalId, id, portalName, referrer, portalType, portalStatus, m3u);
                infoList.add(info);
            }
        }
        // Closed right after the loop, since every value has already been read out into PortalInfo
        // objects.
        cursor.close();
        database.close();
        entries = infoList;
        if (entries.size() > 0) {
            PortalListAdapter portalListAdapter = new PortalListAdapter(entries, this);
            historyList.setAdapter(portalListAdapter);
        } else {
            Toast.makeText(this, "No History Found", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Applies the locale given by PortalUtils.password to the incoming context before the
        // superclass attaches it, so this screen's resources use that locale.
        LocaleHelper.setLocale(newBase, PortalUtils.password);
        super.attachBaseContext(newBase);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Screens opened with from_mainpage get no menu, and so no add action.
        if(!getIntent().getBooleanExtra("from_mainpage", false)){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_main, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.add){
            // Starts MainPage flagged from_history without finishing this screen, so it stays on
            // the back stack.
            startActivity(new Intent(this, MainPage.class).putExtra("from_history", true));
        }
        return super.onOptionsItemSelected(item);
    }
}
