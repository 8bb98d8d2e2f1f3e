/*
 * Drives the Live tab against a Stalker login saved for MAC 00:1A:79:00:00:01, and every test
 * calls openLive before tapping rows that LiveTvBase.row lays out. One test taps a channel row and
 * checks the name, a play/live.php link and a history entry under "Home", then opens
 * PlayerActivity from the fullscreen button. Another moves the pager to the guide page and plays
 * an archived programme. The last checks that category 5 needs the parental PIN, using
 * LiveTvXcTest.tapCategory so both classes tap categories the same way.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;

import com.poovam.pinedittextfield.SquarePinField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.ChannelAdapter;
import app.adapter.LiveCategoryAdapter;
import app.db.ChannelHistoryDb;
import app.ui.LiveChannelsFragment;

/** Live TV jobs on a Stalker portal (the stand-in's first MAC). */
@RunWith(RobolectricTestRunner.class)
public class LiveTvStalkerTest extends LiveTvBase {

    @Test
    public void rowClickAsksCreateLinkPlaysAndGoesFullscreen() throws Exception {
        // The login is saved before openLive because the Live tab opens for the saved portal.
        saveStalkerLogin("00:1A:79:00:00:01");
        LiveChannelsFragment live = openLive();
        // The channel that starts on its own when the tab opens is "Stub News 24", so its now/next
        // line must name a programme rather than show the no-information text.
        assertEquals("now/next of the autostarted channel", "Stub News 24", live.channelName);
        assertNotEquals(app.getString(R.string.no_information_text), live.playingProgramName.getText().toString());
        ((ChannelAdapter.ChannelViewHolder) row(live.channelsPage.movieList, 1)).cardView.performClick();
        // After the tap and the pause, playback has moved to row 1's channel, "World Report", with
        // a play/live.php link, and the history for portal "Home" holds exactly one entry.
        settle(2500);
        assertEquals("World Report", live.channelName);
        assertTrue(live.streamLink.contains("play/live.php"));
        assertEquals(1, new ChannelHistoryDb(app).getChannelDatums("Home").size());

        live.fullscreenButton.performClick();
        settle(1500);
        // getNextStartedActivity removes the intent that the fullscreen click recorded, and its
        // component must be PlayerActivity.
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
    }

    @Test
    public void guidePageShowsTheWeekTableAndCatchUpPlaysTheArchive() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        LiveChannelsFragment live = openLive();
        ((ChannelAdapter.ChannelViewHolder) row(live.channelsPage.movieList, 0)).cardView.performClick();
        settle(2000);
        // Page index 2 is the guide page, which is why guidePage is read right after the move.
        live.viewPager.setCurrentItem(2);
        settle(3000);
        ExpandableListAdapter guide = live.guidePage.epgList.getExpandableListAdapter();
        // At least one day group must exist before child 0 of group 0 can be built and its play
        // button clicked.
        assertTrue(guide.getGroupCount() > 0);
        // the day's first programme is over and archived
        guide.getChildView(0, 0, false, null, new FrameLayout(live.getActivity())).findViewById(R.id.play_btn).performClick();
        settle(2500);
        // The link is the failure message, so a failing run prints the stream that was set;
        // catch-up uses play/archive.php where a live tap uses play/live.php.
        assertTrue(live.streamLink, live.streamLink.contains("play/archive.php"));
    }

    @Test
    public void adultGenreNeedsTheParentalPin() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        LiveChannelsFragment live = openLive();
        // Position 5 in the category list is the adult genre, and tapping it opens a PIN dialog
        // instead of the channels.
        LiveTvXcTest.tapCategory(live, 5);
        settle(300);
        ((SquarePinField) ShadowDialog.getLatestDialog().findViewById(R.id.password_field1)).setText("1234");
        settle(300);
        // With the wrong PIN "1234" a toast reports the wrong password and the list keeps the
        // earlier category's 3 channels.
        assertEquals(app.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals("(3)", live.channelsPage.categoryCount.getText().toString());

        // The second tap opens a new dialog, and getLatestDialog returns that one rather than the
        // closed one.
        LiveTvXcTest.tapCategory(live, 5);
        settle(300);
        ((SquarePinField) ShadowDialog.getLatestDialog().findViewById(R.id.password_field1)).setText("0000");
        settle(2000);
        // With "0000" the genre opens, and its 2 channels replace the 3 in the count label.
        assertEquals("(2)", live.channelsPage.categoryCount.getText().toString());
    }
}
