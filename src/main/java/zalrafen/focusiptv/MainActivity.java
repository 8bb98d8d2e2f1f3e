/*
 * Home screen that hosts one fragment at a time in fragment_container, switched by a bottom
 * navigation bar across live TV, movies, series, radio and settings. On a fresh start, the
 * portal_not_connected extra decides whether settings or live TV appears first. A recreated
 * activity relies on its restored fragment instead. Back only acts on the settings tab, where it
 * opens MainPage. The activity also watches connectivity broadcasts from onCreate to onDestroy,
 * shows a non-cancelable dialog while offline and dismisses it on reconnect.
 */
package zalrafen.focusiptv;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.MainWifiSettingsListener;

import app.portal.LocaleHelper;
import app.portal.PortalUtils;

import app.ui.LiveChannelsFragment;
import app.ui.MoviesFragment;
import app.ui.RadioFragment;
import app.ui.SeriesDetailFragment;
import app.ui.SettingsFragment;

public class MainActivity extends AppCompatActivity {

    public BottomNavigationView bottomNav;
    public AlertDialog networkDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_page);

        bottomNav = findViewById(R.id.bnv);
        // portal_not_connected opens on settings instead of live TV.
        // A recreated activity gets its fragment back from the saved state, so none is added then.
        if (savedInstanceState == null && getIntent().getBooleanExtra("portal_not_connected", false)) {
            // The item is selected before the listener is attached at the end of setup, so no
            // replace fires here and the fragment is added by hand below.
            bottomNav.setSelectedItemId(R.id.setting);
            SettingsFragment settingsFragment = new SettingsFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Uses add rather than replace, because the container is empty on a fresh start.
            transaction.add(R.id.fragment_container, settingsFragment);
            transaction.commit();
        } else if (savedInstanceState == null) {
            bottomNav.setSelectedItemId(R.id.live_tv);
            LiveChannelsFragment liveChannelsFragment = new LiveChannelsFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Same initial pattern as the settings branch, but selecting and adding the live TV
            // fragment.
            transaction.add(R.id.fragment_container, liveChannelsFragment);
            transaction.commit();
        }

        // Each tap builds a new fragment and replaces whatever the container holds. No back-stack
        // entry is added, so the back key does not step through earlier tabs.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.live_tv) {
                    LiveChannelsFragment liveChannelsFragment = new LiveChannelsFragment();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragment_container, liveChannelsFragment);
                    transaction.commit();
                    // Returning true marks the tapped item as selected; the final false for any
                    // other id leaves the selection unchanged.
                    return true;
                }
                if (item.getItemId() == R.id.setting) {
                    SettingsFragment settingsFragment = new SettingsFragment();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragment_container, settingsFragment);
                    transaction.commit();
                    return true;
                }
                if (item.getItemId() == R.id.movies) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new MoviesFragment());
                    transaction.commit();
                    return true;
                }
                if (item.getItemId() == R.id.series) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new SeriesDetailFragment());
                    transaction.commit();
                    return true;
                }
                if (item.getItemId() == R.id.radio) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new RadioFragment());
                    transaction.commit();
                    return true;
                }
                // Reached only for a menu id that none of the five branches matches.
                return false;
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered for the activity's whole lifetime; the matching unregister is in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        // Must pair with the registration in onCreate, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Applies the locale given by PortalUtils.password to the incoming context before
        // attaching it, so this activity's resources use that locale.
        LocaleHelper.setLocale(newBase, PortalUtils.password);
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onBackPressed() {
        // Only the settings tab reacts, by opening MainPage with from_settings. Super is not
        // called, so on other tabs the back press has no effect.
        if (bottomNav.getSelectedItemId() == R.id.setting) {
            Intent intent = new Intent(MainActivity.this, MainPage.class);
            intent.putExtra("from_settings", true);
            startActivity(intent);
        }
        
    }

    public final boolean isNetworkConnected() {
        // Reports offline when there is no active network, or when it is not both available and
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected());
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check if network connected or not
            if (isNetworkConnected()) {
                // Reconnecting dismisses a showing dialog but keeps the reference for the next
                // broadcast's check.
                if(networkDialog != null && networkDialog.isShowing()){
                    networkDialog.dismiss();
                }
            }
            // A second fresh query instead of else, so the offline branch reads connectivity
            // again.
            if (!isNetworkConnected()) {
                try {
                    // Reuses a dialog that is already showing, so repeated disconnect events still
                    // show only one.
                    if (networkDialog == null || !networkDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, 4);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text));
                        // The positive button is wired to CloseAppListener, and the negative one
                        // to MainWifiSettingsListener bound to this activity.
                        builder.setPositiveButton(getString(R.string.exit_text), new CloseAppListener());
                        builder.setNegativeButton(getString(R.string.network_settings_text), new MainWifiSettingsListener(MainActivity.this));
                        // Back presses and outside taps cannot close it; it stays until a button
                        // is chosen or a connected broadcast dismisses it.
                        builder.setCancelable(false);
                        networkDialog = builder.create();
                        // Must come before show, because window features can only be requested
                        // before the dialog's content is created.
                        networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        try {
                            // If getWindow returns null or setGravity fails, the exception is only
                            // printed and the dialog is still shown.
                            networkDialog.getWindow().setGravity(Gravity.CENTER);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // Try to show the AlertDialog
                        try {
                            // Any exception thrown by show is printed and swallowed, so the
                            // receiver keeps handling later broadcasts.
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
}
