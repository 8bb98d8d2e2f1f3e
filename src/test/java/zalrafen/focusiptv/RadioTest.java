/*
 * Robolectric tests that drive the radio tab against the stub server. Each test saves an XC or
 * Stalker login, and openRadio goes from MainPage through the portal login into MainActivity and
 * selects the radio item. The test then works on the fragment's list, search bar and player
 * fields. tapRow clicks a row and then runs play, so ExoPlayer's clock moves and its position text
 * updates; assertPlays checks the result. serveStations restarts the server on new data and
 * updates base and PortalUtils.apiBaseUrl, so it runs first in its test, before anything sends
 * requests.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.portal.PortalUtils;
import app.ui.RadioFragment;
import stubserver.StubServer;

/** Radio (RadioFragment, MainActivity's bottom navigation item): station lists and playback on XC and Stalker. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest extends LiveTvBase {

    /**
     * Kept from openRadio so a test can later switch bottom-navigation tabs, either leaving radio
     * or selecting it again after the stored password changes.
     */
    private MainActivity home;

    /** Behind the device check: the saved portal logs in and MainActivity opens, then the radio tab is chosen. */
    private RadioFragment openRadio() throws Exception {
        // Clears the selection state that PortalUtils holds statically, so a channel or
        // highlighted row from an earlier test does not carry into this one.
        PortalUtils.highlightedRowId = "";
        PortalUtils.currentChannelId = "";
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        // Each settle lets the step before it finish its network calls and fragment transactions.
        // The longer waits follow the portal login (3000 ms) and the station list load (2500 ms).
        settle(1500);
        MainPage.openPortal(page);
        settle(3000);
        // follow picks up the MainActivity that openPortal started, so the login must have
        // finished within the wait above.
        home = follow(MainActivity.class);
        settle(1500);
        home.bottomNav.setSelectedItemId(R.id.radio);
        settle(2500);
        // The fragment is looked up after the tab switch, so the caller gets the instance the
        // bottom navigation just created.
        return (RadioFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Clicks the row, then runs play for 4000 ms so the stream starts and the position counter has
     * a few seconds to show.
     */
    private static void tapRow(RecyclerView list, int position) throws Exception {
        row(list, position).itemView.performClick();
        play(4000);
    }

    /** Runs the main looper with the clock moving in step, so the player's position and counters advance. */
    private static void play(long millis) throws InterruptedException {
        // Works in 20 ms steps: idleFor moves the main looper's clock, and Thread.sleep lets the
        // player's background threads progress in real time. 4000 ms is 200 such steps.
        for (long t = 0; t < millis; t += 20) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * The duration must look like minutes and two-digit seconds: 0:03 matches, while 3 or 0:3 do
     * not.
     */
    private static void assertPlays(RadioFragment radio, String name) {
        assertEquals(name, radio.channelNameView.getText().toString());
        assertEquals(Player.STATE_READY, radio.player.getPlaybackState());
        assertTrue("position counter runs", radio.durationView.getText().toString().matches("\\d+:\\d\\d"));
    }

    @Test
    public void xcListsRadioStreamsSearchesAndPlaysUntilLeft() throws Exception {
        saveXcLogin("demo", "demo123");
        RadioFragment radio = openRadio();
        // The stub's stream list holds more than radio entries; only the three radio ones reach
        // the adapter.
        assertEquals("only radio_streams of get_live_streams", 3, radio.channelsList.getAdapter().getItemCount());

        tapRow(radio.channelsList, 0);
        assertPlays(radio, "Stub FM");

        // The filter runs on the IME search action, not on text change, so both calls are needed
        // before the list narrows.
        radio.searchBar.setText("jazz");
        radio.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(500);
        assertEquals(1, radio.channelsList.getAdapter().getItemCount());
        tapRow(radio.channelsList, 0);
        assertPlays(radio, "Jazz Wave");

        // Leaving the tab releases the player. The old fragment reference is still held here, so
        // its player field can be read after the switch.
        home.bottomNav.setSelectedItemId(R.id.live_tv);
        settle(500);
        assertNull("player released on leaving", radio.player);
    }

    @Test
    public void stalkerPlaysCmdStationAndTempLinkStation() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        RadioFragment radio = openRadio();
        // The stock Stalker radio data holds three stations, which fit on one page.
        assertEquals(3, radio.channelsList.getAdapter().getItemCount());

        tapRow(radio.channelsList, 0);   // use_http_tmp_link "0": the cmd itself
        assertPlays(radio, "Stub FM");
        tapRow(radio.channelsList, 1);   // use_http_tmp_link "1": radio link request
        assertPlays(radio, "Jazz Wave");
        // Only the temp-link station's address comes from the portal's link request, which is why
        // a play_token parameter appears in the playing item's URI.
        assertTrue(radio.player.getCurrentMediaItem().localConfiguration.uri.toString().contains("play_token="));
    }

    @Test
    public void stalkerListLoadsTheNextPageOnScroll() throws Exception {
        serveStations(20);
        saveStalkerLogin("00:1A:79:00:00:01");
        RadioFragment radio = openRadio();
        // With 20 stations, the first page shows 14 rows; the rest arrive only when the list is
        // scrolled near its end.
        assertEquals(14, radio.channelsList.getAdapter().getItemCount());

        RecyclerView list = radio.channelsList;   // a phone's list area, a few rows tall, scrolled to its end
        // Robolectric does no layout on its own. Measuring and laying out at 1080x400 makes only a
        // few rows visible, and scrolling by 20000 px then reaches the end, which asks for the
        // next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 20000);
        settle(2500);
        // 14 from the first page plus 6 from the second gives all 20 stations.
        assertEquals(20, radio.channelsList.getAdapter().getItemCount());
    }

    @Test
    public void xcSearchWithoutMatchEmptiesListAndWrongPasswordShowsError() throws Exception {
        saveXcLogin("demo", "demo123");
        RadioFragment radio = openRadio();
        // A query that matches no station leaves the adapter in place with zero items.
        radio.searchBar.setText("no such station");
        radio.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(500);
        assertEquals(0, radio.channelsList.getAdapter().getItemCount());

        ShadowToast.reset();
        // With the stored password changed, selecting the tab again makes the fragment log in and
        // fail. On failure no adapter is set at all, hence the null check below.
        prefs().edit().putString("password", "wrong").apply();
        home.bottomNav.setSelectedItemId(R.id.radio);
        settle(2500);
        // Selecting the tab again creates a new fragment, so the reference is fetched again.
        radio = (RadioFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNull("no stations listed", radio.channelsList.getAdapter());
        assertNotNull("the failure is shown", ShadowToast.getTextOfLatestToast());
    }

    /** Restarts the stand-in on a copy of its data with n radio stations (the stock data has 3, one page). */
    private void serveStations(int n) throws Exception {
        // Builds a temp directory of symbolic links, one to each stock data file, so only
        // radio.json differs and the stock files are left as they are.
        Path src = Paths.get("stubs/server/data").toAbsolutePath(), dir = Files.createTempDirectory("radio-data");
        try (java.util.stream.Stream<Path> files = Files.list(src)) {
            for (Path f : (Iterable<Path>) files::iterator) Files.createSymbolicLink(dir.resolve(f.getFileName()), f);
        }
        StringBuilder stations = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            // Station i gets id 300+i, number i and the name Station i, with tmp_link false. For
            // n=2 this gives ids 301 and 302 in a comma-separated array.
            stations.append(i > 1 ? "," : "").append("{\"id\":").append(300 + i).append(",\"num\":").append(i)
                    .append(",\"name\":\"Station ").append(i).append("\",\"category_id\":\"4\",\"logo\":\"logo_radio.png\",\"tmp_link\":false}");
        }
        // The link to the stock radio.json is deleted first; writing through the symbolic link
        // would change the stock file itself.
        Files.delete(dir.resolve("radio.json"));
        Files.write(dir.resolve("radio.json"), ("{\"stations\":[" + stations + "]}").getBytes(StandardCharsets.UTF_8));
        // The new server starts on port 0, which takes any free port, so base and
        // PortalUtils.apiBaseUrl are read again afterwards.
        server.stop();
        // stub.data is read while the server starts and cleared in finally, so later restarts use
        // the stock data even if start throws.
        System.setProperty("stub.data", dir.toString());
        try {
            server = StubServer.start(0);
        } finally {
            System.clearProperty("stub.data");
        }
        base = server.baseUrl();
        PortalUtils.apiBaseUrl = base + "api/";
    }
}
