/*
 * Robolectric tests of the series tab and the seasons screen on XC and Stalker stub data.
 * openSeries clears the selected series and the playing episode that PortalUtils holds statically,
 * then opens the tab. openDetail clicks a card to load its details, and openSeasons continues
 * through the play button and follows the seriesInfo activity. Rows are reached through row, which
 * lays the RecyclerView out at a fixed size so view holders exist. playFirstEpisode saves the
 * inline player's state in inlineState, and the caller checks it after the fullscreen start.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import app.db.FavoriteSeriesDb;
import app.db.RecentDb;
import app.db.SeriesHistoryDb;
import app.db.SeriesWatchLaterStore;
import app.portal.PortalUtils;
import app.ui.SeriesDetailFragment;

/** Series tab (SeriesDetailFragment) and the seasons screen (seriesInfo), XC and Stalker, behind the device check. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest extends AppTest {
    private SeriesDetailFragment openSeries() throws Exception {
        PortalUtils.selectedSeriesName = null;
        PortalUtils.playingEpisode = "";
        return (SeriesDetailFragment) openTab(R.id.series);
    }

    /**
     * Robolectric does no layout on its own. Laying out at 1080x4000 binds enough rows for
     * findViewHolderForAdapterPosition to return a holder; a row beyond that height fails the
     * not-null assert. An id of 0 returns the whole row instead of one of its children.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    private static View card(RecyclerView list, int position) {
        return row(list, position, R.id.card);
    }

    private void openDetail(SeriesDetailFragment f, int position) throws Exception {
        // The wait after the click gives the detail request time to fill the title, season count
        // and trailer fields.
        card(f.seriesAdapter.movieList, position).performClick();
        settle(2500);
    }

    private seriesInfo openSeasons(SeriesDetailFragment f) throws Exception {
        openDetail(f, 0);
        f.playButton.performClick();
        settle(2500);
        // The detail's play button starts seriesInfo. follow picks it up, and a second wait lets
        // its seasons and episodes load.
        seriesInfo info = follow(seriesInfo.class);
        settle(2500);
        return info;
    }

    @Test
    public void xcFavouriteWatchLaterAndHistoryListsAreReadBackPerUser() throws Exception {
        saveXcLogin("demo", "demo123");
        SeriesDetailFragment f = openSeries();
        // The long press opens a dialog: item 0 adds to favourites and item 1 to watch later, as
        // the toasts show.
        card(f.seriesAdapter.movieList, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(app.getString(R.string.added_to_favorite_text), ShadowToast.getTextOfLatestToast());
        card(f.seriesAdapter.movieList, 1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(app.getString(R.string.added_to_watch_later), ShadowToast.getTextOfLatestToast());

        // Favourites are stored per XC username. The demo user reads back the series with its
        // release date, while another user reads back none.
        assertEquals("2019-04-14", new FavoriteSeriesDb(app).getSeries("demo").get(0).getReleaseDate());
        assertEquals(0, new FavoriteSeriesDb(app).getSeries("trial").size());
        // Choosing a local category replaces the series adapter, so the adapter is fetched again
        // before it is read.
        card(f.groupsAdapter.categoryList, 0).performClick();   // Favorite
        settle(500);
        assertEquals("Stub Kingdom", ((app.adapter.SeriesAdapter) f.seriesAdapter.movieList.getAdapter()).seriesItems.get(0).getName());
        card(f.groupsAdapter.categoryList, 2).performClick();   // Watch Later
        settle(500);
        assertEquals(1, f.seriesAdapter.movieList.getAdapter().getItemCount());
        // In a local list, a long press removes the series without a menu, so demo's watch later
        // list ends empty.
        card(f.seriesAdapter.movieList, 0).performLongClick();   // long press in a local list removes
        assertEquals(0, new SeriesWatchLaterStore(app).getSeries("demo").size());
    }

    @Test
    public void stalkerFavouriteFromLongPressIsReadBackPerPortal() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        SeriesDetailFragment f = openSeries();
        card(f.seriesAdapter.movieList, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(app.getString(R.string.added_to_favorite_text), ShadowToast.getTextOfLatestToast());
        // For Stalker, favourites are read back by portal name, here Home, rather than by
        // username.
        assertEquals(1, new FavoriteSeriesDb(app).getSeriesData("Home").size());
        card(f.groupsAdapter.categoryList, 0).performClick();   // Favorite
        settle(500);
        assertEquals(1, f.seriesAdapter.movieList.getAdapter().getItemCount());
    }

    @Test
    public void stalkerVodWithSeasonFilesListsSeasonsAndEpisodes() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        // VOD JSON with has_files 1 is handed straight to seriesInfo, which builds seasons from
        // the VOD's files: two seasons, and two episodes in the list shown.
        String vod = "{\"id\":\"304\",\"name\":\"The Vod Seasons\",\"category_id\":\"12\",\"has_files\":1}";
        seriesInfo info = Robolectric.buildActivity(seriesInfo.class,
                new Intent(app, seriesInfo.class).putExtra("vod_data", vod)).setup().get();
        settle(3000);
        assertEquals(2, info.seasons.size());
        assertEquals(2, info.episodesList.getAdapter().getItemCount());
    }

    /**
     * Playback state of the inline player just before the fullscreen tap, saved by
     * playFirstEpisode for the caller to check.
     */
    private int inlineState;

    /** Taps the first episode, waits for the inline player, then goes fullscreen and returns what that starts. */
    private Intent playFirstEpisode(seriesInfo info) throws Exception {
        assertEquals(2, info.seasons.size());
        assertEquals(2, info.episodesList.getAdapter().getItemCount());
        row(info.episodesList, 0, R.id.episode_card).performClick();
        // Waits at most 80 x 100 ms = 8 s for the player to exist and reach STATE_READY. It may
        // still be buffering when the loop ends, which the XC test accepts.
        for (int i = 0; i < 80 && (info.player == null || info.player.getPlaybackState() != Player.STATE_READY); i++) {
            settle(100);
        }
        inlineState = info.player.getPlaybackState();
        info.fullscreenButton.performClick();
        settle(500);
        // Fullscreen starts PlayerActivity with a name built from the series, season and episode.
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("Stub Kingdom Season 1 Episode 1", full.getStringExtra("channel_name"));
        return full;
    }

    @Test
    public void xcDetailShowsInfoSeasonCountAndTrailer() throws Exception {
        saveXcLogin("demo", "demo123");
        SeriesDetailFragment f = openSeries();
        openDetail(f, 0);
        assertEquals("Stub Kingdom", f.titleView.getText().toString());
        // The season count has no singular form: 2 gives "2 Seasons", and 1 gives "1 Seasons"
        // further down.
        assertEquals("2 Seasons", f.durationView.getText().toString());
        assertEquals("2019-04-14", f.releaseDateView.getText().toString());
        assertEquals("stubTrailr4", f.videoId);
        // The trailer button shows only when a trailer id is present; the second series has none,
        // so the button is hidden.
        assertEquals(View.VISIBLE, f.trailerButton.getVisibility());

        openDetail(f, 1);   // a series without a trailer
        assertEquals("1 Seasons", f.durationView.getText().toString());
        assertEquals(View.GONE, f.trailerButton.getVisibility());
    }

    @Test
    public void xcEpisodePlaysInlineAndFullscreenWritesHistory() throws Exception {
        saveXcLogin("demo", "demo123");
        // Recent entries are keyed by username plus episode name and hold position and length in
        // ms. 30000 of 120000 is 25 percent, which the second episode's bar shows.
        new RecentDb(app).addRecent("demoStub Kingdom Season 1 Episode 2", "30000", "120000");
        seriesInfo info = openSeasons(openSeries());
        assertEquals("a quarter watched", 25, ((ProgressBar) row(info.episodesList, 1, R.id.ep_progress)).getProgress());
        Intent full = playFirstEpisode(info);
        // XC episodes play from the series path, built from username, password, episode id and
        // extension.
        assertTrue(info.channelUrl.endsWith("/series/demo/demo123/5011.mp4"));
        assertTrue("the inline player loads or plays", inlineState == Player.STATE_BUFFERING || inlineState == Player.STATE_READY);
        assertEquals(info.channelUrl, full.getStringExtra("channel_url"));
        // Going fullscreen records exactly one history entry for the demo user.
        assertEquals(1, new SeriesHistoryDb(app).getSeriesHistory("demo").size());
    }

    @Test
    public void stalkerDetailAndSearch() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        SeriesDetailFragment f = openSeries();
        openDetail(f, 0);
        assertEquals("Stub Kingdom", f.titleView.getText().toString());
        assertEquals("2 Seasons", f.durationView.getText().toString());
        assertEquals("stubTrailr4", f.videoId);

        f.searchButton.performClick();
        f.searchInput.setText("Kingdom");
        // Action code 3 is EditorInfo.IME_ACTION_SEARCH.
        f.searchInput.onEditorAction(3);
        settle(2500);
        assertEquals(1, f.seriesAdapter.movieList.getAdapter().getItemCount());
    }

    @Test
    public void stalkerEpisodeAsksCreateLinkForTheSeriesAndWritesHistory() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        seriesInfo info = openSeasons(openSeries());
        Intent full = playFirstEpisode(info);
        // Stalker episodes get their address from the portal's link request with type=series,
        // which returns a movie.php play URL.
        assertTrue(info.channelUrl, info.channelUrl.contains("play/movie.php") && info.channelUrl.contains("type=series"));
        assertTrue(full.getStringExtra("channel_url").contains("play/movie.php"));
        // Stalker history is read back by portal name rather than by username.
        assertEquals(1, new SeriesHistoryDb(app).getSeriesDatumHistory("Home").size());
    }
}
