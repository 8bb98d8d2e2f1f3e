/*
 * Robolectric tests of PlayerActivity, opened by an intent whose channel_url, channel_name and
 * channel_icon extras name the stream. Each test hands the player a real Surface through
 * showSurface and then runs play, which advances the main looper and real time together. The
 * assertions cover the stream type chosen from the URL, playback state, track dialogs, touch
 * controls, audio focus, the saved resume position under a user or portal key, and how many times
 * a failing stream is retried. Login helpers from AppTest set whether the XC or the Stalker rules
 * apply.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import app.db.RecentDb;
import app.db.RecentSearchStore;

@RunWith(RobolectricTestRunner.class)
public class PlayerPageTest extends AppTest {

    private PlayerActivity open(String url, String name) {
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("channel_url", url).putExtra("channel_name", name)
                .putExtra("channel_icon", "");
        // setup() runs create, start and resume, so the player has been created by the time the
        // page is returned.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** The device's SurfaceView hands the player a surface when it is shown; Robolectric's fake holder has none. */
    private static void showSurface(PlayerActivity player) {
        // A Surface over a SurfaceTexture with texture name 0 is enough for the player to have
        // somewhere to render.
        player.player.setVideoSurface(new Surface(new SurfaceTexture(0)));
    }

    /** Runs the main looper with the clock moving in step, so the player's position advances. */
    private static void play(long millis) throws InterruptedException {
        play(millis, 1);
    }

    /** The same with the clock running {@code faster} times quicker, for the player's load-retry waits. */
    private static void play(long millis, int faster) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            // Worked case: play(3000, 10) runs 150 steps that each move the looper clock 200 ms,
            // so 30 s pass for the player's retry waits in about 3 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(20L * faster, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private String movieUrl() {
        // The same XC movie URL the movies tab builds for stream 301.
        return base + "movie/demo/demo123/301.mp4";
    }

    @Test
    public void xcMoviePlaysAsProgressiveAndListsItsTracks() throws Exception {
        saveXcLogin("demo", "demo123");
        PlayerActivity page = open(movieUrl(), "Stub Runner");
        showSurface(page);
        play(1500);

        // An .mp4 URL is played as "mpegvideo", the progressive type.
        assertEquals("mpegvideo", PlayerActivity.streamType);
        assertEquals(Player.STATE_READY, page.player.getPlaybackState());
        assertEquals(View.GONE, page.loadingBar.getVisibility());
        assertEquals("Stub Runner", page.titleText.getText().toString());
        // The resume check has run by the time the player is ready.
        assertTrue(page.resumeChecked);
        assertEquals(1, page.videoTracks.size());
        // Once the duration is known, the timing text reads "position / duration".
        assertTrue(page.timingText.getText().toString().contains(" / "));

        page.audioTrackButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.choose_audio_track_text), shadowOf(dialog).getTitle().toString());
        // The dialog lists one row for each audio track the page collected.
        assertEquals(page.audioTracks.size(), dialog.getListView().getAdapter().getCount());

        page.subtitleButton.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.choose_subtitle_track_text), shadowOf(dialog).getTitle().toString());
        assertEquals(page.subtitleTracks.size(), dialog.getListView().getAdapter().getCount());
    }

    @Test
    public void progressTimeRunsAgainAfterPauseAndResume() throws Exception {
        saveXcLogin("demo", "demo123");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)
                .putExtra("channel_url", movieUrl()).putExtra("channel_name", "Stub Runner").putExtra("channel_icon", "")).setup();
        PlayerActivity page = controller.get();
        showSurface(page);
        play(1500);
        // Pausing and resuming go through the controller so the real lifecycle callbacks run.
        controller.pause();
        play(600);
        // The text is cleared so the next assertion proves it was written again after resume.
        page.timingText.setText("");
        controller.resume();
        // The surface is set again after resume before playback is checked.
        showSurface(page);
        play(1500);
        assertTrue(page.timingText.getText().toString().contains(" / "));
    }

    @Test
    public void hlsPlaysAndControlsApply() throws Exception {
        saveXcLogin("demo", "demo123");
        PlayerActivity page = open(base + "live/demo/demo123/101.m3u8", "Stub News 24");
        showSurface(page);
        play(1500);
        // An .m3u8 URL is played as "hlsvideo".
        assertEquals("hlsvideo", PlayerActivity.streamType);
        assertEquals(Player.STATE_READY, page.player.getPlaybackState());

        page.playPauseButton.performClick();
        assertFalse(page.player.getPlayWhenReady());
        // Pausing shows the controls and leaves them visible.
        assertEquals(View.VISIBLE, page.controlsLayout.getVisibility());
        page.playPauseButton.performClick();
        assertTrue(page.player.getPlayWhenReady());

        page.playbackSpeedButton.performClick();
        AlertDialog speed = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(speed).clickOnItem(2);
        speed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle(0) runs the tasks the dialog's positive button posted, without moving the clock.
        settle(0);
        // The third speed entry (index 2) is 2x.
        assertEquals(2.0f, page.player.getPlaybackParameters().speed, 0.01f);

        page.aspectRatioButton.performClick();
        AlertDialog resize = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(resize).clickOnItem(2);
        resize.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
        // The third aspect entry (index 2) sets resize mode 4,
        // AspectRatioFrameLayout.RESIZE_MODE_ZOOM.
        assertEquals(4, page.playerView.getResizeMode());

        page.forwardButton.performClick();
        page.forwardButton.performClick();
        assertEquals("+20s", page.seekTimeText.getText().toString());
        play(1200);
        assertEquals("", page.seekTimeText.getText().toString());
        // After the pending seek is applied, both the label and the stored offset return to their
        // empty values.
        assertEquals(0, page.seekOffset);

        // The audio focus the page asked for is lost, then given back.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(AudioManager.class))
                .getLastAudioFocusRequest().listener;
        // Losing focus pauses the player and gaining it back resumes, as the next assertions show.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(page.player.getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(page.player.getPlayWhenReady());
    }

    @Test
    public void verticalDragsSetBrightnessLeftAndVolumeRight() throws Exception {
        saveXcLogin("demo", "demo123");
        PlayerActivity page = open(movieUrl(), "Stub Runner");
        settle(500);
        // The screen width puts the second drag on the right edge, the volume side.
        int width = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

        drag(page, 5, 2);
        // In these drags each 60-pixel move up raises the level by one: two moves give level 2,
        // which the window shows as brightness 0.2.
        assertEquals(2, page.brightnessLevel);
        assertEquals(0.2f, page.getWindow().getAttributes().screenBrightness, 0.01f);
        // The brightness overlay is hidden again once the finger lifts.
        assertEquals(View.GONE, page.brightnessLayout.getVisibility());

        drag(page, width - 5, 3);
        assertEquals(3, ((AudioManager) app.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        // A drag goes on from the volume the device has, however it was set.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        drag(page, width - 5, 3);
        // Worked case: the volume starts at 10, and three 60-pixel moves raise it by 3 to 13.
        assertEquals(13, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static void drag(PlayerActivity page, float x, int steps) {
        // All events share the down time t, and each later event is 20 ms after the one before.
        long t = SystemClock.uptimeMillis();
        float y = 800;
        page.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < steps; i++) {
            // y falls by 60 pixels per move; with 3 steps the finger travels from 800 to 620 and
            // lifts there at t + 80 ms.
            y -= 60;
            page.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (steps + 1), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void localFilePlays() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        // The sample clip is copied to a temporary file and played from its file path.
        Files.copy(Paths.get("stubs/server/data/media/sample.mp4"), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("channel_url", file.getPath())
                .putExtra("channel_name", "Local Video").putExtra("is_local_media", true);
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        showSurface(page);
        play(1500);
        assertEquals(Player.STATE_READY, page.player.getPlaybackState());
        assertEquals(1, page.videoTracks.size());
    }

    @Test
    public void savedXcPositionIsOfferedAndYesSeeksThere() throws Exception {
        saveXcLogin("demo", "demo123");
        // The resume key joins the user name and the title; "2500" is the saved position in
        // milliseconds.
        new RecentDb(app).addRecent("demoStub Runner", "2500", "4000");
        PlayerActivity page = open(movieUrl(), "Stub Runner");
        showSurface(page);
        play(1000);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals("Resume Playback", shadowOf(offer).getTitle().toString());
        // While the resume question is open the player is held paused.
        assertFalse(page.player.getPlayWhenReady());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        play(300);
        assertTrue(page.player.getPlayWhenReady());
        // Yes seeks to at least the saved 2500 ms and starts playback.
        assertTrue(page.player.getCurrentPosition() >= 2500);
    }

    @Test
    public void savedStalkerPositionIsOfferedUnderPortalKeyAndNoPlaysOn() throws Exception {
        saveStalkerLogin("00:1A:79:00:00:01");
        // Stalker resume entries use a separate store and are keyed by the portal name plus the
        // title.
        new RecentSearchStore(app).saveRecent("HomeStub Runner", "2500", "4000");
        PlayerActivity page = open(movieUrl(), "Stub Runner");
        showSurface(page);
        play(1000);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals(app.getString(R.string.resume_playback_text), shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        play(300);
        assertTrue(page.player.getPlayWhenReady());
        // No plays on from the start, so the position stays below the saved 2500 ms.
        assertTrue(page.player.getCurrentPosition() < 2500);
    }

    @Test
    public void backSavesThePositionOnlyPastOneMinute() throws Exception {
        saveXcLogin("demo", "demo123");
        PlayerActivity page = open(movieUrl(), "Stub Runner");
        showSurface(page);
        play(1000);
        assertTrue(page.player.getDuration() > 0);

        page.onBackPressed();
        assertTrue(page.isFinishing());
        // The stub movie is under a minute long, so backing out saves no position for it.
        assertFalse(new RecentDb(app).getRecentNames().contains("demoStub Runner"));

        // a 75 s film left at 65 s
        PlayerActivity longer = open(base + "media/long.mp4", "Long Film");
        showSurface(longer);
        play(1000);
        // Seeks to 65 s, past the one-minute threshold, so the back press below saves the
        // position.
        longer.player.seekTo(65000);
        play(1000);
        longer.onBackPressed();
        assertTrue(new RecentDb(app).getRecentNames().contains("demoLong Film"));
    }

    @Test
    public void failingXcStreamIsRetriedTwiceSwitchingTypeButStalkerIsNot() throws Exception {
        saveXcLogin("demo", "demo123");
        PlayerActivity page = open(base + "movie/demo/demo123/999.mp4", "Missing");
        // The speeded-up clock lets the retry waits pass within the loop.
        play(3000, 10);
        // For XC the failing stream is retried until retryCount reaches 3, and streamType ends
        // back on "mpegvideo" after the switches.
        assertEquals(3, page.retryCount);
        assertEquals("mpegvideo", PlayerActivity.streamType);

        // After a Stalker login the same failing URL is tried only once, with no retries.
        saveStalkerLogin("00:1A:79:00:00:01");
        PlayerActivity stalker = open(base + "movie/demo/demo123/999.mp4", "Missing");
        play(3000, 10);
        assertEquals(1, stalker.retryCount);
        assertEquals("mpegvideo", PlayerActivity.streamType);
    }
}
