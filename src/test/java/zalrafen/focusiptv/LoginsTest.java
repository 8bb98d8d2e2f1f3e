/*
 * Drives MainPage's XC, M3U and Stalker login dialogs against the test server, then checks what
 * each saves to preferences and which activity it starts. tapAndFill is the shared path: it builds
 * MainPage, clicks a setup button, types the values into the dialog's fields in order, stops the
 * server if portalDown is set, and clicks login. A @Before step resets PortalUtils' static retry
 * and request state, because those statics last beyond one test. The last two tests follow the
 * WebViewActivity fallback, started with request code 111, and what happens once its result comes
 * back.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.PortalUrlStore;
import app.portal.PortalUtils;
import app.ui.LiveChannelsFragment;
import app.ui.SettingsFragment;
import stubserver.StubServer;

/** Logins: the XC, M3U and Stalker options dialogs of MainPage, short codes, the Stalker resume and fallback. */
@RunWith(RobolectricTestRunner.class)
public class LoginsTest extends AppTest {

    @Before
    public void resetLoginState() {
        // These statics keep their values between tests in the same process, so a retry count or
        // dialog left by one test would change the next.
        PortalUtils.retryCount = 0;
        PortalUtils.retryPending = false;
        PortalUtils.retryDialog = null;
        PortalUtils.clientConfig = null;
        PortalUtils.lastRequest = "";
        PortalUtils.pendingMessage = "";
    }

    /** Starts MainPage (the device check is refused), taps a setup button and fills the dialog it opens. */
    MainPage tapAndFill(int button, int[] fields, String... values) throws Exception {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        settle(1000);
        page.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fields and values are paired by index, so values must have at least as many entries as
        // fields or the loop throws.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // The server is stopped after the dialog is filled and before login, so only the login
        // request finds it down.
        if (portalDown) {
            server.stop();
        }
        dialog.findViewById(R.id.login_btn).performClick();
        settle(2500);
        return page;
    }

    /**
     * JUnit makes a new instance for each test, so this starts false and only the
     * unreachable-portal test turns it on.
     */
    boolean portalDown;

    MainPage xc(String url, String user, String pass) throws Exception {
        return tapAndFill(R.id.xc_btn, new int[]{R.id.portal_url, R.id.username, R.id.password}, url, user, pass);
    }

    MainPage stalker(String name, String url, String mac) throws Exception {
        return tapAndFill(R.id.stalker_btn, new int[]{R.id.portal_name, R.id.portal_url, R.id.mac_address}, name, url, mac);
    }

    @Test
    public void xcDialogLogsInSavesPortalAndOpensLiveTv() throws Exception {
        xc(base, "demo", "demo123");

        // A successful XC login leads to MainActivity, which opens on the Live tab.
        MainActivity home = follow(MainActivity.class);
        settle(1000);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveChannelsFragment);
        assertEquals("XC", prefs().getString("type", ""));
        assertEquals(base, prefs().getString("url", ""));
        assertEquals("demo123", prefs().getString("password", ""));
        assertTrue(prefs().getString("profile_json", "").contains("demo"));
        // The login is also stored in PortalUrlStore's url_data table under Username "demo".
        assertTrue(new PortalUrlStore(app).getReadableDatabase()
                .query("url_data", null, "Username = ?", new String[]{"demo"}, null, null, null).getCount() > 0);
    }

    @Test
    public void xcShortCodeAndM3uLinkBothLogIn() throws Exception {
        // The six-digit code 123456 is turned into the server's base URL before login.
        xc("123456", "demo", "demo123");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(base, prefs().getString("url", ""));

        // For an M3U link the username comes from the link, and the saved expiry reads
        // "Unlimited".
        tapAndFill(R.id.m3u_btn, new int[]{R.id.m3u_url}, base + "get.php?username=trial&password=trial&type=m3u");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("trial", prefs().getString("username", ""));
        assertEquals("Unlimited", prefs().getString("exp_date", ""));
    }

    @Test
    public void xcWrongPasswordOpensSettingsTab() throws Exception {
        // A wrong password shows a toast and still opens MainActivity, with portal_not_connected
        // set, on the Settings tab; no login type is saved.
        xc(base, "demo", "wrong");

        assertEquals(app.getString(R.string.invalid_username_and_password_text), ShadowToast.getTextOfLatestToast());
        MainActivity home = follow(MainActivity.class);
        settle(500);
        assertTrue(home.getIntent().getBooleanExtra("portal_not_connected", false));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);
        assertNull(prefs().getString("type", null));
    }

    @Test
    public void emptyFieldOrUnknownShortCodeIsRefused() throws Exception {
        // An empty password is refused with a toast, and the dialog stays open.
        xc(base, "demo", "");
        assertEquals(app.getString(R.string.opt_fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        xc("999999", "demo", "demo123");
        assertEquals(app.getString(R.string.valid_shortcode_portalurl_text), ShadowToast.getTextOfLatestToast());

        // An empty portal name is refused as well, and none of the three attempts started an
        // activity.
        stalker("", base + "c/", "00:1A:79:00:00:01");
        assertEquals(app.getString(R.string.opt_fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stalkerDialogHandshakesAndOpensHome() throws Exception {
        // The MAC is typed in lower case and saved in upper case, and the c/ address is saved as
        // server/load.php.
        stalker("Home", base + "stalker_portal/c/", "00:1a:79:00:00:01");

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Stalker", prefs().getString("type", ""));
        assertEquals(base + "stalker_portal/server/load.php", prefs().getString("url", ""));
        assertEquals("00:1A:79:00:00:01", prefs().getString("mac", ""));
        assertEquals("Home", prefs().getString("portalName", ""));
        // The handshake leaves a token in preferences.
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void stalkerShortCodeBringsPortalNameAndAddress() throws Exception {
        // The short code 654322 supplies both the portal.php address and the portal name.
        stalker("", "654322", "00:1A:79:00:00:02");

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(base + "portal.php", prefs().getString("url", ""));
        assertEquals("Stub Stalker (portal.php)", prefs().getString("portalName", ""));
    }

    @Test
    public void savedStalkerPortalResumesWithPortalPhpAdded() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        // The saved URL is cut back to the bare base; resuming adds portal.php and gets a new
        // token.
        prefs().edit().putString("url", base).apply();
        assertTrue(openSavedPortal() instanceof LiveChannelsFragment);
        assertEquals(base + "portal.php", prefs().getString("url", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void unreachablePortalFallsBackToWebViewThenRetries() throws Exception {
        // The port is saved so the server can be restarted where base still points.
        int port = server.port();
        portalDown = true;
        MainPage page = stalker("Home", base + "stalker_portal/c/", "00:1A:79:00:00:01");

        assertTrue(PortalUtils.retryDialog.isShowing());
        ShadowActivity.IntentForResult web = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(111, web.requestCode);
        // The web view gets the portal address without the trailing c/ part.
        assertEquals(base + "stalker_portal", web.intent.getStringExtra("portalUrl"));

        // With the server back up, returning RESULT_OK from the web view runs the login again; it
        // succeeds, closes the retry dialog and opens MainActivity.
        server = StubServer.start(port);
        shadowOf(page).receiveResult(web.intent, Activity.RESULT_OK, null);
        settle(2500);
        assertFalse(PortalUtils.retryDialog.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Home", prefs().getString("portalName", ""));
    }

    @Test
    public void unknownMacShowsRetryDialogOnceAndStaysOnSetup() throws Exception {
        // The MAC ending in 99 is unknown, so login fails even though the server is running.
        MainPage page = stalker("Home", base + "c/", "00:1A:79:00:00:99");

        assertTrue(PortalUtils.retryDialog.isShowing());
        ShadowActivity.IntentForResult web = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(111, web.requestCode);
        shadowOf(page).receiveResult(web.intent, Activity.RESULT_OK, null);
        settle(2500);
        assertNull("the second failure opens no second web view", shadowOf(page).getNextStartedActivityForResult());
        // The application-wide queue holds only the first WebViewActivity, and once it is taken
        // the queue is empty, so the second failure started nothing.
        assertEquals("only the first web view was started", WebViewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(prefs().getString("type", null));
    }
}
