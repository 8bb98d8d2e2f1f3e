/*
 * Robolectric tests of MainActivity's bottom navigation and back handling, the offline dialog on
 * five screens, and the saved interface language. network fakes a connectivity change: it sets the
 * shadow's active network and broadcasts CONNECTIVITY_ACTION. offlineDialog reads each screen's
 * networkDialog field by reflection, so one helper serves five unrelated activity classes. The
 * stub server's device-entry count shows whether MainPage ran its start-up, and the After step
 * restores the process-wide locale and language field so later tests do not inherit French.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Locale;

import app.portal.PortalUtils;
import app.ui.LiveChannelsFragment;
import app.ui.MoviesFragment;
import app.ui.RadioFragment;
import app.ui.SeriesDetailFragment;
import app.ui.SettingsFragment;

/** Home navigation, the offline dialog and the locale. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void bottomNavigationShowsEachTabAndBackOnSettingsOpensSetup() throws Exception {
        saveXcLogin("demo", "demo123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        settle(1000);
        // The two arrays pair up by index: selecting tabs[i] must show shown[i] in the fragment
        // container.
        int[] tabs = {R.id.movies, R.id.series, R.id.radio, R.id.live_tv, R.id.setting};
        Class<?>[] shown = {MoviesFragment.class, SeriesDetailFragment.class, RadioFragment.class, LiveChannelsFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.bottomNav.setSelectedItemId(tabs[i]);
            settle(700);
            assertEquals(tabs[i], home.bottomNav.getSelectedItemId());
            assertEquals(shown[i], home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
        // turned (recreated), it shows the same one tab
        home = controller.recreate().get();
        settle(700);
        // If restoring state added a second copy of the fragment, this count would rise above one.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
        assertEquals(SettingsFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // Device entries recorded so far; the count must not grow once the setup page opens.
        int entries = server.deviceEntries().size();

        // Back on the settings tab must open MainPage flagged from_settings, which shows the XC
        // button and runs no start-up.
        home.onBackPressed();
        MainPage setup = follow(MainPage.class);
        settle(500);
        assertTrue(setup.getIntent().getBooleanExtra("from_settings", false));
        assertEquals("setup page runs no start-up", entries, server.deviceEntries().size());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.xc_btn).getVisibility());
    }

    @Test
    public void backOnLiveTabStaysHome() throws Exception {
        saveXcLogin("demo", "demo123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        // Back on the tab MainActivity starts on neither starts another activity nor finishes it.
        home.onBackPressed();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    void network(boolean up) throws Exception {
        // The detailed state, connected flag and state of this Wi-Fi NetworkInfo all follow the up
        // argument.
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // The broadcast lets each screen react, and settle runs that reaction on the main looper.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
    }

    static AlertDialog offlineDialog(Activity a) throws Exception {
        // getField finds public fields only, so each screen must expose networkDialog as public.
        return (AlertDialog) a.getClass().getField("networkDialog").get(a);
    }

    @Test
    public void offlineDialogComesAndGoesWithTheNetwork() throws Exception {
        saveXcLogin("demo", "demo123");
        // Each screen gets the extras it needs to start: the browser a link, the guide a channel,
        // and the player a live stream URL.
        Activity[] screens = {
                Robolectric.buildActivity(MainPage.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(browser.class, new Intent(app, browser.class).putExtra("link", base + "images/logo_news.png")).setup().get(),
                Robolectric.buildActivity(EpgPage.class, new Intent(app, EpgPage.class).putExtra("channel_name", "Stub News 24")
                        .putExtra("channel_icon", "").putExtra("stream_id", "101")).setup().get(),
                Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("channel_name", "Stub News 24")
                        .putExtra("channel_url", base + "live/demo/demo123/101.ts").putExtra("is_local_media", false)).setup().get()};
        settle(1000);

        network(false);
        // Going offline must show the same message and a network-settings negative button on every
        // screen.
        for (Activity screen : screens) {
            AlertDialog dialog = offlineDialog(screen);
            assertTrue(screen.getClass().getSimpleName(), dialog.isShowing());
            assertEquals(app.getString(R.string.active_connection_required_text), shadowOf(dialog).getMessage().toString());
            assertEquals(app.getString(R.string.network_settings_text), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        }
        network(true);
        for (Activity screen : screens) {
            assertFalse(screen.getClass().getSimpleName(), offlineDialog(screen).isShowing());
        }
    }

    @Test
    public void offlineAtStartSkipsStartUpAndOffersNetworkSettingsOrExit() throws Exception {
        // The network is down before the page is created, so the page must skip start-up and the
        // stub records no device entry.
        network(false);
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        // The broadcast is sent again now that the page exists, so that its dialog is up for the
        // button clicks below.
        network(false);
        assertEquals(0, server.deviceEntries().size());

        // The negative button opens Wi-Fi settings for a result, and the positive button finishes
        // the page.
        page.networkDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        page.networkDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void chosenLanguageAppliesToEveryScreen() throws Exception {
        prefs().edit().putString("Locale.Helper.Selected.Language", "fr").apply();
        saveXcLogin("demo", "demo123");
        MainPage page = Robolectric.buildActivity(MainPage.class, new Intent(app, MainPage.class).putExtra("from_settings", true)).setup().get();
        // The static PortalUtils.password is expected to hold the chosen language code; the After
        // step sets it back to "en".
        assertEquals("fr", PortalUtils.password);
        assertEquals("fr", page.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Resetting the default locale means the later screens must apply the saved language
        // themselves.
        Locale.setDefault(Locale.ENGLISH);
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("portal_not_connected", true)).setup().get();
        History portals = Robolectric.buildActivity(History.class).setup().get();
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", portals.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Paramètres", home.bottomNav.getMenu().findItem(R.id.setting).getTitle().toString());
        // Opening the screens also sets the process's default locale to French.
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @org.junit.After
    public void backToEnglish() {
        Locale.setDefault(Locale.ENGLISH);
        PortalUtils.password = "en";
    }
}
