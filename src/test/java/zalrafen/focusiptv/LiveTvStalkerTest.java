package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.adapter.ChannelAdapter;
import app.adapter.LiveCategoryAdapter;
import app.db.ChannelHistoryDb;
import app.ui.LiveChannelsFragment;

/** Live TV jobs on a Stalker portal (the stand-in's first MAC). */
@RunWith(RobolectricTestRunner.class)
public class LiveTvStalkerTest extends LiveTvBase {

    @Test
    public void rowClickAsksCreateLinkPlaysAndGoesFullscreen() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        LiveChannelsFragment live = openLive();
        ((ChannelAdapter.ChannelViewHolder) row(live.channelsPage.movieList, 1)).cardView.performClick();
        settle(2500);
        assertEquals("World Report", live.channelName);
        assertTrue(live.streamLink.contains("play/live.php"));
        assertEquals(1, new ChannelHistoryDb(app).getChannelDatums("Home").size());

        live.fullscreenButton.performClick();
        settle(1500);
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
    }

    @Test
    public void guidePageShowsTheWeekTable() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        LiveChannelsFragment live = openLive();
        ((ChannelAdapter.ChannelViewHolder) row(live.channelsPage.movieList, 0)).cardView.performClick();
        settle(2000);
        live.viewPager.setCurrentItem(2);
        settle(3000);
        assertTrue(live.guidePage.epgList.getExpandableListAdapter().getGroupCount() > 0);
    }
}
