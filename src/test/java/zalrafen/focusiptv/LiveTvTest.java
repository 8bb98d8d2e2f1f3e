/*
 * Checks what the Live tab shows right after openLive for each login type: the category list, the
 * channel list, the channel that starts playing and the now/next text. The XC test reads
 * categories by name and expects stream 101.ts to start. The Stalker test also counts the
 * device-check requests the server received, looks for the device-blocked dialog among the dialogs
 * shown, and reads the expiry date saved to preferences. Both tests lay out row 0 with row to
 * check that its programme line is filled.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.ChannelAdapter;
import app.adapter.LiveCategoryAdapter;
import app.ui.LiveChannelsFragment;

/** Live TV: the Live tab of MainActivity against the stand-in, for an XC panel and a Stalker portal. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest extends LiveTvBase {

    @Test
    public void xcCategoriesChannelsAutostartAndNowNext() throws Exception {
        saveXcLogin("demo", "demo123");
        LiveChannelsFragment live = openLive();

        LiveCategoryAdapter cats = (LiveCategoryAdapter) live.categoriesPage.categoryList.getAdapter();
        // Favorite, History and All come first and are followed by the panel's own categories,
        // here starting with News.
        assertEquals("Favorite", cats.categories.get(0).getCategory_name());
        assertEquals("History", cats.categories.get(1).getCategory_name());
        assertEquals("All", cats.categories.get(2).getCategory_name());
        assertEquals("News", cats.categories.get(3).getCategory_name());
        ChannelAdapter channels = (ChannelAdapter) live.channelsPage.movieList.getAdapter();
        // The open category holds 3 channels, and the count label shows that size in brackets,
        // "(3)".
        assertEquals(3, channels.getItemCount());
        // The first channel starts on its own, so the link already ends in stream 101 with a .ts
        // extension before any tap.
        assertTrue(live.streamLink.endsWith("/101.ts"));
        assertEquals("(3)", live.channelsPage.categoryCount.getText().toString());
        assertTrue(live.playingProgramName.getText().length() > 0);
        // The row has to be laid out by row before its holder exists, and only then can its
        // programme text be read.
        assertTrue("row EPG", ((ChannelAdapter.ChannelViewHolder) row(live.channelsPage.movieList, 0)).programView.getText().length() > 0);
    }

    @Test
    public void stalkerGenresChannelsExpiryAndDeviceCheck() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        LiveChannelsFragment live = openLive();

        // Two device-check entries are expected: one when the app starts and one when the Live tab
        // opens.
        assertEquals("start and the Live tab each ask the device check", 2, server.deviceEntries().size());
        boolean blocked = false;
        // Using |= across every shown dialog means a single match is enough; the match must be an
        // AlertDialog that is still showing and whose message equals device_blocked.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            blocked |= d instanceof android.app.AlertDialog && d.isShowing()
                    && app.getString(R.string.device_blocked).equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()));
        }
        assertTrue("the blocked dialog shows and the tab goes on", blocked);
        // Even with the blocked dialog up, the tab keeps loading and stores the portal's expiry
        // date as a formatted string.
        assertEquals("December 31, 2030", prefs().getString("exp_date", ""));
        LiveCategoryAdapter cats = (LiveCategoryAdapter) live.categoriesPage.categoryList.getAdapter();
        // The Stalker adapter reads its rows from items via getTitle, not from categories; it has
        // six rows, with Favorite and History first.
        assertEquals("Favorite", cats.items.get(0).getTitle());
        assertEquals("History", cats.items.get(1).getTitle());
        assertEquals(6, cats.getItemCount());
        ChannelAdapter channels = (ChannelAdapter) live.channelsPage.movieList.getAdapter();
        assertEquals("(3)", live.channelsPage.categoryCount.getText().toString());
        assertEquals(3, channels.getItemCount());
        assertNotNull(live.streamLink);
        assertTrue("row EPG", ((ChannelAdapter.ChannelViewHolder) row(live.channelsPage.movieList, 0)).programView.getText().length() > 0);
    }

}
