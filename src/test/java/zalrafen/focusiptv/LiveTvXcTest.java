/*
 * Covers Live tab actions on the XC demo login: row taps that fill history, a long press that adds
 * a favourite, the play, pause and fullscreen controls, the parental PIN, search filtering,
 * catch-up from the guide, and the retry limit for a stream that fails. tapCategory and channelRow
 * wrap LiveTvBase.row for the two lists, and LiveTvStalkerTest also calls tapCategory. Each test
 * saves the login and calls openLive first, then acts and waits, with settle or by running the
 * main looper, before it asserts.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.poovam.pinedittextfield.SquarePinField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.adapter.ChannelAdapter;
import app.adapter.LiveCategoryAdapter;
import app.db.ChannelHistoryDb;
import app.db.FavoriteChannelsDb;
import app.ui.LiveChannelsFragment;

/** Live TV jobs on an Xtream-codes panel (the stand-in's demo account). */
@RunWith(RobolectricTestRunner.class)
public class LiveTvXcTest extends LiveTvBase {

    /**
     * Clicks the card of the category at position, in adapter order: 0 Favorite, 1 History, 2 All,
     * and then the panel's categories; row lays the list out first so the holder is not null.
     */
    static void tapCategory(LiveChannelsFragment live, int position) {
        ((LiveCategoryAdapter.CategoryViewHolder) row(live.categoriesPage.categoryList, position)).cardView.performClick();
    }

    static ChannelAdapter.ChannelViewHolder channelRow(LiveChannelsFragment live, int position) {
        return (ChannelAdapter.ChannelViewHolder) row(live.channelsPage.movieList, position);
    }

    @Test
    public void historyAndFavouritesFromTheRowsAndTheirCategories() throws Exception {
        saveXcLogin("demo", "demo123");
        LiveChannelsFragment live = openLive();
        // Tapping row 1 adds one history entry for user "demo" and switches the stream to 102.ts.
        channelRow(live, 1).cardView.performClick();
        settle(1500);
        assertEquals(1, new ChannelHistoryDb(app).getChannels("demo").size());
        assertTrue(live.streamLink.endsWith("/102.ts"));

        // A long press opens an AlertDialog menu, and its item 1 adds row 2's channel to the
        // favourites for "demo".
        channelRow(live, 2).cardView.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(1);
        settle(500);
        assertEquals(1, new FavoriteChannelsDb(app).getFavoriteChannels("demo").size());

        // The Favorite category now shows exactly the one channel added, "(1)".
        tapCategory(live, 0);
        settle(1500);
        assertEquals("(1)", live.channelsPage.categoryCount.getText().toString());
        // History lists "World Report", the channel tapped on row 1, at the top of the adapter
        // that the History tap installs.
        tapCategory(live, 1);
        settle(1500);
        ChannelAdapter history = (ChannelAdapter) live.channelsPage.movieList.getAdapter();
        assertEquals("World Report", history.channels.get(0).getName());
    }

    @Test
    public void controlsPauseAndFullscreenOpensThePlayer() throws Exception {
        saveXcLogin("demo", "demo123");
        LiveChannelsFragment live = openLive();
        // Clicking the player view brings up its controls, which makes the fullscreen button
        // visible.
        live.playerView.performClick();
        assertEquals(View.VISIBLE, live.fullscreenButton.getVisibility());
        // Pause is tested only when its button is showing, because the pause state depends on
        // whether playback has already started.
        if (live.pauseButton.getVisibility() == View.VISIBLE) {
            live.pauseButton.performClick();
            assertFalse(live.player.getPlayWhenReady());
        }
        live.playButton.performClick();
        assertTrue(live.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, live.pauseButton.getVisibility());

        // The link is captured before the click, and the started intent must carry that same link
        // as channel_url.
        String link = live.streamLink;
        live.fullscreenButton.performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(link, full.getStringExtra("channel_url"));
    }

    @Test
    public void adultCategoryNeedsTheParentalPin() throws Exception {
        saveXcLogin("demo", "demo123");
        LiveChannelsFragment live = openLive();
        tapCategory(live, 5);
        settle(300);
        // The dialog is held so the wrong PIN can be typed straight into its first pin field.
        Dialog pin = ShadowDialog.getLatestDialog();
        ((SquarePinField) pin.findViewById(R.id.password_field1)).setText("1234");
        settle(300);
        assertEquals(app.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals("(3)", live.channelsPage.categoryCount.getText().toString());

        tapCategory(live, 5);
        settle(300);
        ((SquarePinField) ShadowDialog.getLatestDialog().findViewById(R.id.password_field1)).setText("0000");
        settle(2000);
        assertEquals("(2)", live.channelsPage.categoryCount.getText().toString());
    }

    @Test
    public void searchFiltersTheAllList() throws Exception {
        saveXcLogin("demo", "demo123");
        LiveChannelsFragment live = openLive();
        // Position 2 is All, and its full size is kept so the list can be checked after the search
        // is cleared.
        tapCategory(live, 2);
        settle(2000);
        ChannelAdapter all = (ChannelAdapter) live.channelsPage.movieList.getAdapter();
        int total = all.getItemCount();
        live.searchButton.performClick();
        assertTrue(live.searchDialog.isShowing());
        // onEditorAction with IME_ACTION_SEARCH submits the query the way the keyboard's search
        // key would; "fun t" matches 5 channels.
        live.searchBar.setText("fun t");
        live.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(500);
        assertEquals(5, all.getItemCount());
        // An empty query restores the full list, and the same adapter object goes back to total.
        live.searchBar.setText("");
        live.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(500);
        assertEquals(total, all.getItemCount());

        // Turkish upper-cases "i" to a dotted capital I; the search must still find "Business Today".
        Locale locale = Locale.getDefault();
        // The finally block restores the saved locale, so a failed assert cannot leave Turkish as
        // the default for later tests.
        try {
            Locale.setDefault(new Locale("tr"));
            live.searchBar.setText("business");
            live.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle(500);
            // Exactly one channel must match "business" even with the Turkish default.
            assertEquals(1, all.getItemCount());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void guidePageAndCatchUp() throws Exception {
        saveXcLogin("demo", "demo123");
        LiveChannelsFragment live = openLive();
        live.viewPager.setCurrentItem(2);
        settle(2500);
        ExpandableListAdapter guide = live.guidePage.epgList.getExpandableListAdapter();
        assertTrue(guide.getGroupCount() > 0);
        // Child 0 of each day group is built in turn, and the first one whose play button is
        // visible gets clicked; if none is visible nothing is played and the timeshift assert
        // fails.
        for (int g = 0; g < guide.getGroupCount(); g++) {
            View play = guide.getChildView(g, 0, false, null, new FrameLayout(live.getActivity())).findViewById(R.id.play_btn);
            if (play.getVisibility() == View.VISIBLE) {
                play.performClick();
                break;
            }
        }
        settle(1500);
        // The catch-up link uses the timeshift path with the username and password in it.
        assertTrue(live.streamLink.contains("/timeshift/demo/demo123/"));
    }

    @Test
    public void aChannelThatFailsIsRetriedTwiceThenLeftStill() throws Exception {
        saveXcLogin("demo", "demo123");
        LiveChannelsFragment live = openLive();
        // what a row tap sends, for a stream the panel does not have
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("link").putExtra("link", base + "live/demo/demo123/999.ts")
                .putExtra("channel_name", "Gone").putExtra("channel_icon", "").putExtra("channel_id", 999).putExtra("has_archive", "0"));
        // At most 150 steps are run, each advancing the looper clock by 200 ms and sleeping 20 ms
        // of real time so background work can move on; the loop stops as soon as retryCount
        // reaches 3.
        for (int i = 0; i < 150 && live.retryCount < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Per the test name, the first try plus two retries leaves retryCount at 3, and after that
        // the spinner is hidden while the channel stays stopped.
        assertEquals(3, live.retryCount);
        assertEquals(View.GONE, live.progressBar.getVisibility());
    }
}
