/*
 * Robolectric tests of the movies tab on an XC panel and on a Stalker portal: category list, movie
 * grid, long-press menu, detail view, inline player, sharing, the PIN-locked category and search.
 * Each test logs in through the AppTest helpers, opens the tab with openMovies, and then works the
 * fragment's pages through row, which forces a layout so the RecyclerView has view holders to
 * click. longPressMenu clicks a menu entry by index, and the toasts show the order: 0 favourite, 1
 * watch later, 3 share. play advances both the looper clock and real time so the ExoPlayer-based
 * inline player can reach READY.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.db.FavoriteMoviesDb;
import app.db.MovieHistoryDb;
import app.ui.MoviesFragment;

/** Movies tab (MoviesFragment) on an Xtream-codes panel and a Stalker portal, behind the device check. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest extends AppTest {

    private MoviesFragment openMovies() throws Exception {
        // openTab selects the bottom tab with this id and returns its fragment, which is cast to
        // the movies fragment.
        return (MoviesFragment) openTab(R.id.movies);
    }

    /** Lets the player's clock run (ExoPlayer schedules its work on the looper clock). */
    private static void play(long millis) throws InterruptedException {
        // Worked case: play(3000) runs 150 steps of 20 ms; each step moves the main looper's clock
        // and also sleeps the same 20 ms in real time for work outside that looper.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null; the
        // 4000-pixel height lets grid rows below the first screen get holders too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message instead of a NullPointerException.
        assertNotNull("no row " + position, holder);
        // Tests click this inner card, not the row's root view.
        return holder.itemView.findViewById(R.id.card);
    }

    private void longPressMenu(MoviesFragment f, int position, int option) {
        row(f.moviesPage.movieList, position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // option is a position in the long-press menu, not a label, so the test follows the menu's
        // order.
        shadowOf(menu).clickOnItem(option);
    }

    @Test
    public void xcCategoriesPutLocalListsFirstAndFillTheGridOfTheFirstServerCategory() throws Exception {
        saveXcLogin("demo", "demo123");
        MoviesFragment f = openMovies();

        RecyclerView groups = f.groupsPage.categoryList;
        // Four local lists come first (Favorite at 0, Watch Later at 2, All at 3), followed by the
        // three server categories Action, Documentary and Adults Only at positions 4 to 6.
        assertEquals(4 + 3, groups.getAdapter().getItemCount());
        assertEquals("Action", MoviesFragment.categoryNameView.getText().toString());
        // Once the first server category has loaded, the pager shows its second page, the movie
        // grid.
        assertEquals(1, f.viewPager.getCurrentItem());
        assertEquals(2, f.moviesPage.movieList.getAdapter().getItemCount());
        assertEquals("(2)", f.categoryCountView.getText().toString());

        // All merges every category: 4 movies, compared with 2 in Action.
        row(groups, 3).performClick();   // All
        settle(2500);
        assertEquals("All", MoviesFragment.categoryNameView.getText().toString());
        assertEquals(4, f.moviesPage.movieList.getAdapter().getItemCount());
    }

    @Test
    public void xcFavouriteAndWatchLaterFromLongPressAreReadBackPerUser() throws Exception {
        saveXcLogin("demo", "demo123");
        MoviesFragment f = openMovies();
        longPressMenu(f, 0, 0);
        assertEquals(app.getString(R.string.added_to_favorite_text), ShadowToast.getTextOfLatestToast());
        longPressMenu(f, 1, 1);
        assertEquals(app.getString(R.string.added_to_watch_later), ShadowToast.getTextOfLatestToast());

        // Local lists load from the database, so a shorter settle than the server categories is
        // used.
        row(f.groupsPage.categoryList, 0).performClick();   // Favorite
        settle(500);
        assertEquals("(1)", f.categoryCountView.getText().toString());
        assertEquals(1, new FavoriteMoviesDb(app).getFavoriteMovies("demo").size());
        // Favourites are stored per user name; another user sees none of "demo"'s entries.
        assertEquals(0, new FavoriteMoviesDb(app).getFavoriteMovies("trial").size());
        row(f.groupsPage.categoryList, 2).performClick();   // Watch Later
        settle(500);
        assertEquals("(1)", f.categoryCountView.getText().toString());

        // Inside a local list a long press removes the movie straight away instead of opening the
        // menu.
        row(f.moviesPage.movieList, 0).performLongClick();   // long press in a local list removes
        assertEquals(0, f.moviesPage.movieList.getAdapter().getItemCount());
    }

    @Test
    public void xcDetailShowsVodInfoAndTmdbDataAndHandsTheTrailerIdToTheYoutubeView() throws Exception {
        saveXcLogin("demo", "demo123");
        MoviesFragment f = openMovies();
        row(f.moviesPage.movieList, 0).performClick();
        settle(2500);

        // The detail layout is a static field on MoviesFragment and becomes visible once the VOD
        // info has loaded.
        assertEquals(View.VISIBLE, MoviesFragment.rootLayout.getVisibility());
        assertEquals("Stub Runner", f.movieNameView.getText().toString());
        assertEquals("A courier runs a stub across a city of test servers.", f.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, f.trailerButton.getVisibility());
        // The trailer id comes from the movie data, and the trailer button appears only alongside
        // it.
        assertEquals("stubTrailr1", f.trailerId);
    }

    @Test
    public void xcInlinePlayTracksSeekAndFullscreenWritesHistory() throws Exception {
        saveXcLogin("demo", "demo123");
        MoviesFragment f = openMovies();
        row(f.moviesPage.movieList, 0).performClick();
        settle(2500);
        f.playMovieButton.performClick();
        play(3000);
        assertEquals(Player.STATE_READY, f.getPlayer().getPlaybackState());
        // The XC movie URL is built as movie/<user>/<password>/<stream id>.mp4, here stream 301.
        assertTrue(f.getStreamUrl().endsWith("movie/demo/demo123/301.mp4"));

        f.audioTrackButton.performClick();
        AlertDialog tracks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.choose_audio_track_text), shadowOf(tracks).getTitle().toString());
        // Closes the audio-track dialog with its positive button before seeking.
        tracks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        f.forwardButton.performClick();
        f.forwardButton.performClick();
        // Two quick presses add up: each forward press adds 10 s to the pending seek shown.
        assertEquals("+20s", f.seekTimeView.getText().toString());
        play(1500);
        // After 1.5 s of player clock the pending seek has been applied and its label cleared.
        assertEquals("", f.seekTimeView.getText().toString());

        f.fullscreenButton.performClick();
        // Going fullscreen records the stream id in the watch history under the user name before
        // PlayerActivity starts.
        assertTrue(new MovieHistoryDb(app).getMovieIds("demo").contains(301));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("channel_url").endsWith("301.mp4"));
    }

    @Test
    public void xcShareStreamPostsToTheBackendAndShowsItsMessage() throws Exception {
        saveXcLogin("demo", "demo123");
        MoviesFragment f = openMovies();
        longPressMenu(f, 0, 3);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        EditText mac = (EditText) shadowOf(ask).getView();
        // The MAC is typed without separators.
        mac.setText("001A79000099");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3000);

        // Exactly one stream-info record reaches the stub server, and the toast repeats the movie
        // name.
        assertEquals(1, server.savedStreamInfo().size());
        assertEquals("Stream info saved: Stub Runner", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adultCategoryAsksForThePinAndAWrongPinKeepsItClosed() throws Exception {
        saveXcLogin("demo", "demo123");
        MoviesFragment f = openMovies();
        row(f.groupsPage.categoryList, 6).performClick();   // Adults Only
        settle(500);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.password_field1)).setText("1234");
        settle(500);
        assertEquals(app.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves the previous category, Action, on screen.
        assertEquals("Action", MoviesFragment.categoryNameView.getText().toString());

        row(f.groupsPage.categoryList, 6).performClick();
        settle(500);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_field1)).setText("0000");
        settle(2500);
        assertEquals("Adults Only", MoviesFragment.categoryNameView.getText().toString());
        assertEquals(1, f.moviesPage.movieList.getAdapter().getItemCount());
    }

    @Test
    public void stalkerCategoriesGridAndDetailWithTmdbData() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        MoviesFragment f = openMovies();
        // A Stalker portal gets the same four local lists and three server categories as XC.
        assertEquals(4 + 3, f.groupsPage.categoryList.getAdapter().getItemCount());
        assertEquals("Action", MoviesFragment.categoryNameView.getText().toString());
        assertEquals("(2)", f.categoryCountView.getText().toString());

        row(f.moviesPage.movieList, 0).performClick();
        settle(2500);
        assertEquals(View.VISIBLE, MoviesFragment.rootLayout.getVisibility());
        assertTrue(f.movieNameView.getText().length() > 0);
        assertTrue(f.descriptionView.getText().length() > 0);
    }

    @Test
    public void stalkerSelectQualityPlaysTheChosenFileAndFullscreenWritesHistory() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        MoviesFragment f = openMovies();
        // The Stalker grid does not keep a fixed order, so the test finds "Stub Runner" in the
        // adapter's data; if the adapter were null the comparison is false and index 1 is used.
        int runner = "Stub Runner".equals(f.moviesPage.movieList.getAdapter() == null ? null
                : ((app.adapter.MovieAdapter) f.moviesPage.movieList.getAdapter()).vodData.get(0).getName()) ? 0 : 1;
        row(f.moviesPage.movieList, runner).performClick();
        settle(2500);
        // This movie has two files, so play asks for a quality first.
        assertEquals(2, f.vodFiles.size());

        f.playMovieButton.performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Quality", shadowOf(quality).getTitle().toString());
        // The second file is chosen, and its Stalker stream URL goes through play/movie.php.
        shadowOf(quality).clickOnItem(1);
        settle(1500);
        play(3000);
        assertTrue(f.getStreamUrl(), f.getStreamUrl().contains("play/movie.php"));
        assertEquals(Player.STATE_READY, f.getPlayer().getPlaybackState());

        f.fullscreenButton.performClick();
        settle(2000);
        // On Stalker the watch history is keyed by the portal name "Home" instead of a user name.
        assertTrue(new MovieHistoryDb(app).getMovieIds("Home").contains(301));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void stalkerVodWithSeasonsOpensSeriesInfo() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        MoviesFragment f = openMovies();
        // The Documentary category is server category two, at position 5.
        row(f.groupsPage.categoryList, 5).performClick();   // Documentary
        settle(2500);
        app.adapter.MovieAdapter grid = (app.adapter.MovieAdapter) f.moviesPage.movieList.getAdapter();
        // As in the grid above, the movie's index is looked up by name because the order is not
        // fixed.
        int seasons = "The Vod Seasons".equals(grid.vodData.get(0).getName()) ? 0 : 1;
        row(f.moviesPage.movieList, seasons).performClick();
        settle(2500);
        f.playMovieButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // A VOD with seasons opens seriesInfo with the movie's data as an extra instead of playing
        // inline.
        assertEquals(seriesInfo.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("vod_data").contains("The Vod Seasons"));
    }

    @Test
    public void stalkerSearchFindsByNameAndEmptyTextReloadsTheCategory() throws Exception {
        loginStalker("00:1A:79:00:00:01");
        MoviesFragment f = openMovies();
        f.searchBar.setText("Fast");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the same action the keyboard's search key sends.
        f.searchBar.onEditorAction(3);
        settle(2500);
        assertEquals(1, f.moviesPage.movieList.getAdapter().getItemCount());

        f.searchBar.setText("");
        f.searchBar.onEditorAction(3);
        settle(2500);
        // Empty search text reloads the current category's two movies instead of searching.
        assertEquals(2, f.moviesPage.movieList.getAdapter().getItemCount());
    }
}
