package zalrafen.focusiptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import app.portal.PortalUtils;
import device.FakeCodecs;
import stubserver.StubServer;

/** Starts the stand-in server in-process for each test and points the app's host settings at it. */
public abstract class AppTest {
    protected StubServer server;
    protected String base;
    protected Application app;
    private Thread ticker;

    /**
     * Robolectric's clock stands still while the main thread waits, so ExoPlayer's release (which waits at most
     * 500 ms of clock time for its playback thread on a device) could wait for ever: while the test's thread waits
     * there, this moves the clock on as a device's would.
     */
    @Before
    public void startClock() {
        final Thread main = Thread.currentThread();
        ticker = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                for (StackTraceElement frame : main.getStackTrace()) {
                    if (frame.getMethodName().equals("waitUninterruptibly")) {
                        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
                        break;
                    }
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
    }

    @After
    public void stopClock() {
        ticker.interrupt();
    }


    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        base = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // A new process's LocalBroadcastManager: an earlier test's receivers would answer this test's broadcasts.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        FakeCodecs.install();
        PortalUtils.apiBaseUrl = base + "api/";
        PortalUtils.tmdbImageBaseUrl = base + "images";
        PortalUtils.apkDownloadUrl = base + "api/check_update";
        PortalUtils.shareStreamUrl = base + "api/save_stream_info";
        PortalUtils.gsonHttpClient = null;
        PortalUtils.plainHttpClient = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper for a while, giving network threads real time to answer. */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected SharedPreferences prefs() {
        return PortalUtils.getPreferences(app);
    }

    protected void saveXcLogin(String user, String pass) {
        prefs().edit().putString("type", "XC").putString("url", base).putString("username", user)
                .putString("password", pass).apply();
    }

    protected void saveStalkerLogin(String mac) {
        prefs().edit().putString("type", "Stalker").putString("url", base + "stalker_portal/server/load.php")
                .putString("org_url", "").putString("portalName", "Home").putString("mac", mac).apply();
    }

    /** A Stalker login as the app leaves it: the saved portal and the token of a handshake with the stand-in. */
    protected void loginStalker(String mac) throws Exception {
        saveStalkerLogin(mac);
        HttpURLConnection c = (HttpURLConnection) new URL(base + "stalker_portal/server/load.php?type=stb&action=handshake").openConnection();
        c.setRequestProperty("Cookie", "mac=" + URLEncoder.encode(mac, "UTF-8"));
        try (InputStream in = c.getInputStream()) {
            String body = new Scanner(in).useDelimiter("\\A").next();
            prefs().edit().putString("token", new JSONObject(body).getJSONObject("js").getString("token")).apply();
        }
    }

    /** Opens the saved portal behind the device check as MainPage does; the tab MainActivity then shows. */
    protected Fragment openSavedPortal() throws Exception {
        PortalUtils.currentChannelId = "";
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        settle(1000);
        MainPage.openPortal(page);
        settle(3000);
        MainActivity home = follow(MainActivity.class);
        settle(3000);
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Starts the activity that the app asked Android to start last, as Android would. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity was started", next);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** MainActivity switched to a bottom-navigation tab; the fragment it shows. */
    protected Fragment openTab(int item) throws Exception {
        PortalUtils.selectedCategory = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        home.bottomNav.setSelectedItemId(item);
        settle(3500);
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
