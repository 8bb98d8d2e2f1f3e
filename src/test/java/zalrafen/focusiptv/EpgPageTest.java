/*
 * Robolectric tests of the programme-guide page for both portal types, run against the stub
 * server. They check the seven-day date strip, the 48 half-hour groups of a day, the highlight on
 * the programme now playing, that only one group is open at a time, switching to yesterday, and a
 * catch-up programme played into the player. A last test checks that a channel without guide data
 * leaves both lists hidden.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.adapter.DateAdapter;
import app.adapter.EpgExpandableAdapter;
import app.portal.PortalUtils;

@RunWith(RobolectricTestRunner.class)
public class EpgPageTest extends AppTest {

    /** Starts the guide page as a channel's long-press "EPG" does. */
    private EpgPage open(String name, Intent extras) throws InterruptedException {
        // channel_name and channel_icon are always set, and the caller's extras add the stream id,
        // which is an int in the XC tests and a String in the Stalker test.
        Intent intent = new Intent(app, EpgPage.class).putExtra("channel_name", name).putExtra("channel_icon", "")
                .putExtras(extras);
        EpgPage page = Robolectric.buildActivity(EpgPage.class, intent).setup().get();
        // Gives the guide requests real time to answer before any assertion reads the lists.
        settle(2500);
        return page;
    }

    private static int selectedDate(DateAdapter dates) {
        // Returns the index of the first selected date, or -1 when none is selected.
        for (int i = 0; i < dates.dates.size(); i++) if (dates.dates.get(i).isSelected()) return i;
        return -1;
    }

    private static int titleColour(EpgPage page, int group) {
        // Builds a fresh group row from the adapter, as the list does when binding, and returns
        // its title colour.
        View row = page.epgList.getExpandableListAdapter().getGroupView(group, false, null, page.epgList);
        return ((TextView) row.findViewById(R.id.listTitle)).getCurrentTextColor();
    }

    @Test
    public void xcGuideByDateWithOneGroupOpenAndCatchUpIntoPlayer() throws Exception {
        saveXcLogin("demo", "demo123");
        PortalUtils.currentChannelId = "101";
        EpgPage page = open("Stub News 24", new Intent().putExtra("stream_id", 101));

        assertEquals("Stub News 24", page.getSupportActionBar().getTitle().toString());
        DateAdapter dates = (DateAdapter) page.datesList.getAdapter();
        // Seven dates with today at index 3 leave three days on each side.
        assertEquals(7, dates.getItemCount());
        int today = selectedDate(dates);
        assertEquals(3, today);
        EpgExpandableAdapter guide = (EpgExpandableAdapter) page.epgList.getExpandableListAdapter();
        assertEquals(48, guide.getGroupCount());

        int now = -1;
        for (int g = 0; g < guide.getGroupCount(); g++) {
            // Finds the group whose first listing is marked now playing; if several are marked,
            // the last one wins.
            if (guide.xcListings.get(guide.channelNames.get(g)).get(0).getNow_playing() == 1) now = g;
        }
        // Any other group serves as the contrast: group 1 when the playing group is 0, otherwise
        // group 0.
        int other = now == 0 ? 1 : 0;
        assertTrue(now >= 0);
        assertEquals(app.getColor(R.color.colorText), titleColour(page, now));
        assertEquals(app.getColor(R.color.colorTextDark), titleColour(page, other));
        // scrolling away stays when the playing programme's row is bound again
        page.epgList.setSelection(other);
        settle(100);
        // This call rebinds the playing row, which is the step that must not move the list.
        titleColour(page, now);
        settle(100);
        assertEquals(other, page.epgList.getFirstVisiblePosition());

        page.epgList.expandGroup(other);
        page.epgList.expandGroup(now);
        // Opening the playing group closes the group opened just before it.
        assertFalse(page.epgList.isGroupExpanded(other));
        assertTrue(page.epgList.isGroupExpanded(now));

        // Yesterday's programmes, all in the channel's archive.
        ((DateAdapter.DateViewHolder) page.datesList.findViewHolderForAdapterPosition(today - 1)).cardView.performClick();
        settle(200);
        // Clicking the card at today - 1 selects yesterday and must swap in a new adapter that
        // again has 48 groups.
        assertEquals(today - 1, selectedDate(dates));
        EpgExpandableAdapter yesterday = (EpgExpandableAdapter) page.epgList.getExpandableListAdapter();
        assertTrue(yesterday != guide);
        assertEquals(48, yesterday.getGroupCount());

        // Catch-up of yesterday's first programme.
        View child = yesterday.getChildView(0, 0, true, null, page.epgList);
        // Yesterday's programmes are in the archive, so the play button is shown.
        assertEquals(View.VISIBLE, child.findViewById(R.id.play_btn).getVisibility());
        child.findViewById(R.id.play_btn).performClick();
        settle(300);
        PlayerActivity player = follow(PlayerActivity.class);
        // The catch-up link carries the saved XC user and password and ends with the stream id and
        // ".ts".
        assertTrue(player.channelUrl, player.channelUrl.startsWith(base + "timeshift/demo/demo123/30/"));
        assertTrue(player.channelUrl.endsWith("/101.ts"));
        assertEquals("Stub News 24", player.channelName);
        settle(1500);
        // The stub's stream must reach the ready state after the extra wait.
        assertEquals(com.google.android.exoplayer2.Player.STATE_READY, player.player.getPlaybackState());
    }

    @Test
    public void stalkerGuideLoadsWeekAndAllPagesOfTheDay() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        EpgPage page = open("Stub News 24", new Intent().putExtra("stream_id", "101"));
        // A second wait lets the further pages of the day's listings arrive.
        settle(2500);

        DateAdapter dates = (DateAdapter) page.datesList.getAdapter();
        assertEquals(7, dates.getItemCount());
        assertTrue(selectedDate(dates) >= 0);
        ExpandableListAdapter guide = page.epgList.getExpandableListAdapter();
        assertEquals("30-minute slots over a day come in 5 pages of 10", 48, guide.getGroupCount());
        // Exactly one group may carry the current-programme mark; for that group, the highlight
        // and the scroll position are checked as in the XC test.
        int marked = 0;
        for (int g = 0; g < guide.getGroupCount(); g++) {
            if (((EpgExpandableAdapter) guide).stalkerListings.get(((EpgExpandableAdapter) guide).channelNames.get(g)).get(0).isCurrentProgram) {
                marked++;
                assertEquals(app.getColor(R.color.colorText), titleColour(page, g));
                page.epgList.setSelection(g == 0 ? 1 : 0);
                settle(100);
                titleColour(page, g);
                settle(100);
                assertEquals(g == 0 ? 1 : 0, page.epgList.getFirstVisiblePosition());
            }
        }
        assertEquals(1, marked);

        // Yesterday's page, then catch-up of its first programme through the portal's archive link.
        int today = selectedDate(dates);
        ((DateAdapter.DateViewHolder) page.datesList.findViewHolderForAdapterPosition(today - 1)).cardView.performClick();
        settle(2500);
        EpgExpandableAdapter yesterday = (EpgExpandableAdapter) page.epgList.getExpandableListAdapter();
        assertTrue(yesterday != guide);
        assertEquals(48, yesterday.getGroupCount());
        yesterday.getChildView(0, 0, true, null, page.epgList).findViewById(R.id.play_btn).performClick();
        settle(1500);
        PlayerActivity player = follow(PlayerActivity.class);
        // Stalker catch-up plays through the portal's archive address instead of a timeshift path.
        assertTrue(player.channelUrl, player.channelUrl.startsWith(base + "play/archive.php?"));
        assertEquals("Stub News 24", player.channelName);
    }

    @Test
    public void channelWithoutGuideLeavesListsHidden() throws Exception {
        saveXcLogin("demo", "demo123");
        EpgPage page = open("Unknown", new Intent().putExtra("stream_id", 9999));

        // Stream 9999 has no guide on the stub, so both lists stay hidden.
        assertEquals(View.GONE, page.epgList.getVisibility());
        assertEquals(View.GONE, page.datesList.getVisibility());
    }
}
