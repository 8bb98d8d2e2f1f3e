/*
 * Screen showing a channel's programme guide as a horizontal row of dates above an expandable list
 * of entries. onCreate wires up the views and keeps only one list group open at a time. It then
 * hands both views to one of two loaders, chosen by PortalUtils.isXtreamPortal, and keys the load
 * by the stream_id extra. Local archive_link broadcasts open the player on the link they carry.
 * Connectivity broadcasts show or dismiss a blocking no-network dialog. Both receivers are
 * registered in onCreate and unregistered in onDestroy.
 */
package zalrafen.focusiptv;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.EpgWifiSettingsListener;
import app.callbacks2.PortalRequests;
import app.callbacks2.PortalRequests2;
import app.portal.PortalUtils;

public class EpgPage extends AppCompatActivity {

    public RecyclerView datesList;
    public ExpandableListView epgList;

    public SharedPreferences prefs;
    /**
     * Stays -1 until the first group opens, and is read by the expand listener to find the group
     * it should collapse.
     */
    public int expandedGroup = -1;  // ✅ Track expanded group index
    /**
     * Kept across broadcasts so that repeated disconnect events find the dialog already showing
     * instead of stacking new ones.
     */
    public AlertDialog networkDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_page);

        getWindow().setStatusBarColor(getColor(android.R.color.black));

        Toolbar toolbar = findViewById(R.id.toolbar);
        datesList = findViewById(R.id.dates);
        prefs = PortalUtils.getPreferences(this);
        getDelegate().setSupportActionBar(toolbar);
        epgList = findViewById(R.id.epg_list);
        // Clearing both indicators removes the default expand icons from group and child rows.
        epgList.setChildIndicator (null);
        epgList.setGroupIndicator (null);

        // ✅ This is what handles the collapsing behavior:
        epgList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                try {
                    // ✅ Collapse any previous group
                    if (expandedGroup != -1
                            && expandedGroup != groupPosition) {
                        epgList.collapseGroup(expandedGroup);
                    }

                    expandedGroup = groupPosition;
                }catch (Exception e){e.printStackTrace();}
            }
        });

        // Uses the local broadcast manager, so only in-app broadcasts with action archive_link
        // reach archiveReceiver; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(archiveReceiver, new IntentFilter("archive_link"));
        // The title comes from the launching intent; if the channel_name extra is missing, the
        // title is null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("channel_name"));
        datesList.setLayoutManager(new LinearLayoutManager(EpgPage.this, RecyclerView.HORIZONTAL, false));
        // The two loaders take the stream id in different forms: an int that defaults to 0, or a
        // string that may be null.
        if(PortalUtils.isXtreamPortal(this)){
            PortalRequests.loadEpgTable(this, PortalUtils.getPreferences(this), getIntent().getIntExtra("stream_id", 0), epgList, datesList);
        }else{
            PortalRequests2.loadChannelList(this, prefs , epgList, datesList, getIntent().getStringExtra("stream_id"));
        }

        // Any of the Wi-Fi state, network state or connectivity changes triggers a fresh
        // connectivity check in networkReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        // Undoes both registrations from onCreate. The context-level unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(archiveReceiver);
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
    public final boolean isNetworkConnected() {
        // Reports connected only when an active network exists and is both available and
        // connected; having no active network counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected());
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check if network connected or not
            if (isNetworkConnected()) {
                // On reconnect this only dismisses a showing dialog; the object stays in
                // networkDialog for later checks.
                if(networkDialog != null && networkDialog.isShowing()){
                    networkDialog.dismiss();
                }
            }
            // Queries connectivity again rather than using else, so each branch reads a fresh
            // state.
            if (!isNetworkConnected()) {
                try {
                    // A new dialog is built only when none is showing, so a burst of disconnect
                    // broadcasts produces just one dialog.
                    if (networkDialog == null || !networkDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EpgPage.this, 4);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text));
                        builder.setPositiveButton(getString(R.string.exit_text), new CloseAppListener());
                        builder.setNegativeButton(getString(R.string.network_settings_text), new EpgWifiSettingsListener(EpgPage.this));
                        // Back presses and outside taps cannot close it; only its two buttons or a
                        // later connected broadcast remove it.
                        builder.setCancelable(false);
                        networkDialog = builder.create();
                        // Requested before show, because window features must be set before the
                        // dialog's content is created.
                        networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        try {
                            networkDialog.getWindow().setGravity(Gravity.CENTER);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // Try to show the AlertDialog
                        try {
                            if (networkDialog != null) {
                                networkDialog.show();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    };

    public BroadcastReceiver archiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // link may be null if the sender left it out; it is forwarded as channel_url
                // together with this screen's own channel_name.
                String link = intent.getStringExtra("link");
                Intent intent1 = new Intent(EpgPage.this, PlayerActivity.class);
                intent1.putExtra("channel_url", link);
                intent1.putExtra("channel_name", getIntent().getStringExtra("channel_name"));
                startActivity(intent1);
            }catch (Exception e){e.printStackTrace();}
        }
    };
}
