/*
 * Tests LocalMediaActivity on top of a fake MediaStore that a @Before step registers and fills
 * with two image, two video and two audio rows. Each row points at a file copied from
 * stubs/server/data into the app's external files directory. openLocalMedia gets to the activity
 * the way a user does, from the Settings tab of MainActivity, and play runs the main looper in
 * step with real time so playback can reach READY. The tests cover newest-first tab lists,
 * permission denial and grant, image preview and zoom, inline and fullscreen video, and audio name
 * and time.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.SettingsAdapter;
import app.portal.PortalUtils;
import app.ui.SettingsFragment;

/** Local media (LocalMediaActivity, opened from Settings): MediaStore tabs, permission, image zoom, video, audio. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest extends LiveTvBase {

    /** The device's MediaStore: rows inserted per collection URI, answered in insertion order. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * The rows live in a static map keyed by URI path, so they outlive any single provider
         * instance and must be cleared before each test.
         */
        static final Map<String, List<ContentValues>> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> list = rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // _ID is the row's 1-based place in its collection, so the second image gets 2, and
            // the returned URI ends in that same number.
            values.put(MediaStore.MediaColumns._ID, list.size() + 1);
            list.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(list.size()));
        }
        /**
         * Projection, selection, arguments and sort order are all ignored, and rows come back in
         * insertion order, so any newest-first order in the asserts comes from the activity.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String[] cols = {"_id", "_data", "_size", "title", "duration"};
            MatrixCursor c = new MatrixCursor(cols);
            // A collection with no rows returns an empty cursor, and a column missing from a row's
            // values is added as null, such as duration for images.
            for (ContentValues v : rows.getOrDefault(uri.getPath(), new ArrayList<>())) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) row[i] = v.get(cols[i]);
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaStore() throws Exception {
        // The static rows are cleared first; otherwise the previous test's rows would remain and
        // the new rows' _ID values would keep counting up.
        FakeMediaStore.rows.clear();
        // Registering under MediaStore.AUTHORITY sends resolver calls for the images, video and
        // audio collections to FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // The static PortalUtils item lists are replaced with empty ones so no items from an
        // earlier test remain.
        PortalUtils.seriesItems = new ArrayList<>();
        PortalUtils.liveItems = new ArrayList<>();
        PortalUtils.vodItems = new ArrayList<>();
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "img/backdrop.png", "Beach", null);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "img/banner.png", "Banner", null);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "media/sample.mp4", "Holiday clip", "4000");
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "media/sample.ts", "Concert", "4000");
        // Both audio rows copy the same mp3, but the title-based names make them separate files,
        // Old_song.mp3 and New_song.mp3.
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "media/sample.mp3", "Old song", "4000");
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "media/sample.mp3", "New song", "4000");
    }

    /** Copies a stand-in media file onto the "device" and inserts its MediaStore row. */
    private void add(Uri collection, String dataFile, String title, String duration) throws Exception {
        // The file name is the title with spaces turned into underscores, plus the source
        // extension: "Holiday clip" with "media/sample.mp4" gives Holiday_clip.mp4;
        // REPLACE_EXISTING lets each test copy it again.
        File file = new File(app.getExternalFilesDir(null), title.replace(' ', '_') + dataFile.substring(dataFile.lastIndexOf('.')));
        Files.copy(Paths.get("stubs/server/data", dataFile), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        // The size is stored as a string of the copied file's length.
        v.put("_size", String.valueOf(file.length()));
        v.put("title", title);
        v.put("duration", duration);
        app.getContentResolver().insert(collection, v);
    }

    private void grantMedia() {
        // Grants the three per-type media read permissions; tests that skip this step see the
        // activity ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** Home -> Settings -> "Local media", as the user goes (behind the device check, whose refusal the tap shows). */
    private LocalMediaActivity openLocalMedia() throws Exception {
        // An XC login is saved so MainActivity can start, and setup drives it through the whole
        // lifecycle up to resumed.
        saveXcLogin("demo", "demo123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.setting);
        settle(1500);
        SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SettingsAdapter rows = (SettingsAdapter) settings.settingsList.getAdapter();
        // Scans the settings rows for the local_media_text entry; if it is missing, the index runs
        // past the end and get throws.
        int i = 0;
        while (!rows.settingItems.get(i).getText().equals(home.getString(R.string.local_media_text))) i++;
        ((SettingsAdapter.OptionViewHolder) row(settings.settingsList, i)).rowLayout.performClick();
        // follow picks up the LocalMediaActivity that the row tap started.
        LocalMediaActivity media = follow(LocalMediaActivity.class);
        settle(1500);
        return media;
    }

    private static String titleAt(LocalMediaActivity media, int i) {
        // Image, video and audio items are all read as VideoClass, which is how titles are checked
        // on every tab.
        return ((zalrafen.focusiptv.Model.VideoClass) media.mediaItems.get(i)).getTitle();
    }

    private static void tapRow(RecyclerView list, int position) throws Exception {
        // Clicks the card view inside the row, then runs the clock for 3 s so a tapped video or
        // audio can become READY.
        row(list, position).itemView.findViewById(R.id.card).performClick();
        play(3000);
    }

    /** Runs the main looper with the clock moving in step, so the player's position and counters advance. */
    private static void play(long millis) throws InterruptedException {
        // Moves in 20 ms steps, so play(3000) takes 150 steps, each idling the main looper for 20
        // ms and sleeping 20 ms so the player's own thread keeps pace.
        for (long t = 0; t < millis; t += 20) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void tabsListMediaStoreNewestFirst() throws Exception {
        grantMedia();
        LocalMediaActivity media = openLocalMedia();
        // The audio tab opens first, and "New song", inserted second, is at the top.
        assertEquals("audio tab first", 2, media.mediaList.getAdapter().getItemCount());
        assertEquals("New song", titleAt(media, 0));

        media.imageLayout.performClick();
        settle(1500);
        assertEquals(2, media.mediaList.getAdapter().getItemCount());
        // "Banner" was inserted after "Beach", so it comes first.
        assertEquals("Banner", titleAt(media, 0));

        media.videoLayout.performClick();
        settle(1500);
        assertEquals(View.VISIBLE, media.mediaList.getVisibility());
        // "Concert" was inserted after "Holiday clip", so it comes first.
        assertEquals("Concert", titleAt(media, 0));
        assertEquals("Holiday clip", titleAt(media, 1));
    }

    @Test
    public void deniedPermissionIsNotAskedAgainAndGrantLoadsTheTab() throws Exception {
        // Permissions are not granted here, so opening the activity records a permission request.
        LocalMediaActivity media = openLocalMedia();
        ShadowActivity.PermissionsRequest asked = shadowOf(media).getLastRequestedPermission();
        // The first request uses code 41 and starts with audio, which matches the audio tab that
        // opens first.
        assertEquals(41, asked.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, asked.requestedPermissions[0]);
        assertEquals(View.GONE, media.mediaList.getVisibility());

        // The recorded request is answered straight through the callback with a denial.
        media.onRequestPermissionsResult(41, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        settle(500);
        // assertSame shows that the last recorded request is still the same object, so the denial
        // did not cause a new request.
        assertSame("denial does not ask again", asked, shadowOf(media).getLastRequestedPermission());
        assertEquals(View.GONE, media.progressBar.getVisibility());
        assertEquals(View.GONE, media.mediaList.getVisibility());

        grantMedia();
        // After the grant, the same callback with GRANTED loads the 2 audio rows.
        media.onRequestPermissionsResult(41, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle(1500);
        assertEquals(2, media.mediaList.getAdapter().getItemCount());
    }

    @Test
    public void imagePreviewThenFullScreenZoomDialog() throws Exception {
        grantMedia();
        LocalMediaActivity media = openLocalMedia();
        media.imageLayout.performClick();
        settle(1500);
        // Row 1 of the newest-first image list is "Beach".
        tapRow(media.mediaList, 1);
        assertEquals(View.VISIBLE, media.imagePreview.getVisibility());
        assertNotNull("preview shows the image", media.imagePreview.getDrawable());
        assertEquals("Beach", media.selectedVideo.getTitle());

        media.imagePreview.performClick();
        settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        PhotoView zoom = dialog.findViewById(R.id.image);
        assertNotNull(zoom.getDrawable());
        // A width of -1 is MATCH_PARENT, so the zoom dialog's window fills the screen width.
        assertEquals(-1, dialog.getWindow().getAttributes().width);
    }

    @Test
    public void videoPlaysInlineThenFullScreenInPlayer() throws Exception {
        grantMedia();
        LocalMediaActivity media = openLocalMedia();
        media.videoLayout.performClick();
        settle(1500);
        // Row 1 of the video list is "Holiday clip", the mp4.
        tapRow(media.mediaList, 1);
        assertEquals(View.VISIBLE, media.videoView.getVisibility());
        assertEquals(media.player, media.videoView.getPlayer());
        assertEquals(Player.STATE_READY, media.player.getPlaybackState());

        String path = media.selectedVideo.getFilePath();
        media.videoView.performClick();
        // peek leaves the intent in the queue so that follow can still start PlayerActivity from
        // it.
        Intent full = shadowOf(app).peekNextStartedActivity();
        assertEquals(path, full.getStringExtra("channel_url"));
        assertTrue(full.getBooleanExtra("is_local_media", false));
        PlayerActivity player = follow(PlayerActivity.class);
        play(3000);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
    }

    @Test
    public void audioPlaysWithNameAndRunningTime() throws Exception {
        grantMedia();
        LocalMediaActivity media = openLocalMedia();
        // The audio tab is already showing, so row 1 is "Old song".
        tapRow(media.mediaList, 1);
        assertEquals("Old song", media.audioNameText.getText().toString());
        assertEquals(Player.STATE_READY, media.player.getPlaybackState());
        // The running time reads as minutes and two-digit seconds, for example "0:03".
        assertTrue(media.playingAudioTime.getText().toString().matches("\\d+:\\d\\d"));

        // Tapping another row moves the same player to "New song", which becomes READY again.
        tapRow(media.mediaList, 0);
        assertEquals("New song", media.audioNameText.getText().toString());
        assertEquals(Player.STATE_READY, media.player.getPlaybackState());
    }
}
