/*
 * Robolectric tests that tap rows of the settings list and check what follows: a dialog, a stored
 * preference or a started activity. openSettings runs before each test. It sets
 * PortalUtils.password, saves an XC login, and starts MainActivity with portal_not_connected,
 * whose container then holds the settings fragment. tap finds a row by its text, scrolls so the
 * row is bound, and clicks it. assertDeviceCheckRefused counts the server's device entries and
 * dismisses the blocked dialog. play and the looper idles advance the timers and the player.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.poovam.pinedittextfield.SquarePinField;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.portal.PortalUtils;
import app.ui.SettingsFragment;

/** Settings tab: banners and every row of the list; each tap first sends the device check, which the stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    private MainActivity home;
    private SettingsFragment settings;

    @Before
    public void openSettings() throws Exception {
        // The language test expects this field to read de after switching, so it starts at en.
        PortalUtils.password = "en";
        saveXcLogin("demo", "demo123");
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("portal_not_connected", true)).setup().get();
        settle(300);
        settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the settings row with this text, as a finger would. */
    private void tap(String text) throws Exception {
        int pos = 0;
        // Walks settingItems until the text matches. A text that is not in the list runs past the
        // end and throws, which fails the test.
        while (!settings.settingItems.get(pos).getText().equals(text)) {
            pos++;
        }
        // Scrolling and a short settle bind the row, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        settings.settingsList.scrollToPosition(pos);
        settle(100);
        settings.settingsList.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private void tap(int textId) throws Exception {
        tap(app.getString(textId));
    }

    /** The refused device check: sent once per tap, the blocked dialog shows, and the code went on. */
    private void assertDeviceCheckRefused(int taps) throws Exception {
        settle(1500);
        // deviceEntries holds one entry per check request received, so taps must equal its size.
        assertEquals(taps, server.deviceEntries().size());
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.device_blocked), shadowOf(blocked).getMessage().toString());
        // The blocked dialog is dismissed so it does not stay over later steps.
        blocked.dismiss();
    }

    /** Runs the main looper with the clock moving, as the player needs. */
    private static void play(long millis) throws InterruptedException {
        // 20 ms steps pair the looper clock with real time, so ExoPlayer's threads keep up.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bannersAdvanceWithDotsAndATapOpensTheLink() throws Exception {
        ViewPager pager = settings.bannerPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(settings.dotsIndicator);
        // Banners advance on their own: after 6100 ms the pager is on page 1, and 5000 ms later it
        // is back on 0, since there are only two pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, pager.getCurrentItem());

        // Tapping the first page's image opens its link with ACTION_VIEW.
        pager.getChildAt(0).findViewById(R.id.imageViewMain).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/product/device/", link.getDataString());
    }

    @Test
    public void managePortalsSendsTheRefusedDeviceCheckAndOpensHistory() throws Exception {
        // The device check is refused and its dialog shows, yet History still opens.
        tap(R.string.manage_portal_text);
        assertDeviceCheckRefused(1);
        follow(History.class);
    }

    @Test
    public void parentalControlTakesCurrentNewAndRepeatedPin() throws Exception {
        // Two rounds: the current PIN 0000 is replaced by 1234, then 1234 by 5678. The second
        // round proves the stored PIN is the one being checked.
        for (String[] pins : new String[][]{{"0000", "1234"}, {"1234", "5678"}}) {
            tap(R.string.parental_control);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((SquarePinField) dialog.findViewById(R.id.password_field1)).setText(pins[0]);
            SquarePinField second = dialog.findViewById(R.id.password_field2);
            // The second field is shown once a correct current PIN has been entered.
            assertTrue(second.isShown());
            second.setText(pins[1]);
            ((SquarePinField) dialog.findViewById(R.id.password_field3)).setText(pins[1]);
            // Filling the third field completes the change; the dialog closes by itself, with no
            // confirm button.
            assertFalse(dialog.isShowing());
            assertEquals(app.getString(R.string.password_update_msg), ShadowToast.getTextOfLatestToast());
            assertEquals(pins[1], prefs().getString("parental_password", ""));
        }
        // Two taps of the row give two device checks.
        assertDeviceCheckRefused(2);
    }

    @Test
    public void parentalControlRefusesAWrongCurrentPinAndAMismatchedRepeat() throws Exception {
        tap(R.string.parental_control);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SquarePinField) dialog.findViewById(R.id.password_field1)).setText("1111");
        // A wrong current PIN closes the dialog at once, with the incorrect-password toast.
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());

        tap(R.string.parental_control);
        dialog = ShadowDialog.getLatestDialog();
        ((SquarePinField) dialog.findViewById(R.id.password_field1)).setText("0000");
        ((SquarePinField) dialog.findViewById(R.id.password_field2)).setText("1234");
        ((SquarePinField) dialog.findViewById(R.id.password_field3)).setText("4321");
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.passwords_not_match), ShadowToast.getTextOfLatestToast());
        // Neither attempt stores a PIN, so the preference key is still absent.
        assertFalse(prefs().contains("parental_password"));
    }

    @Test
    public void playSingleStreamPlaysTheTypedUrlAndIgnoresText() throws Exception {
        tap(R.string.play_single_stream_text);
        EditText url = ShadowDialog.getLatestDialog().findViewById(R.id.search_bar);
        url.setText("not a link");
        // Text that is not a link starts nothing on IME_ACTION_GO.
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertNull(nextStarted());

        url.setText(base + "movie/demo/demo123/301.mp4");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertDeviceCheckRefused(1);
        // A valid link starts PlayerActivity with the fixed name External Media; the activity is
        // finished at the end of the test.
        PlayerActivity player = follow(PlayerActivity.class);
        assertEquals("External Media", player.getIntent().getStringExtra("channel_name"));
        play(3000);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        player.finish();
    }

    @Test
    public void clearAppDataShowsProgressAndCancelStopsIt() throws Exception {
        // The first prompt is cancelled with the negative button; idle runs the dismissal posted
        // to the looper.
        tap(R.string.clear_app_data);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());

        tap(R.string.clear_app_data);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = null;
        // The progress dialog is the shown dialog that holds a progressBar view, taking the last
        // one if there are several.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.progressBar) != null) {
                progress = shown;
            }
        }
        try {
            assertTrue(progress.isShowing());
            // After 600 ms the bar has moved. Back cancels the work; the value read after 150 ms
            // must be unchanged 500 ms later, which shows that clearing stopped.
            settle(600);
            SeekBar bar = progress.findViewById(R.id.progressBar);
            assertTrue(bar.getProgress() > 0);
            progress.onBackPressed();
            assertFalse(progress.isShowing());
            settle(150);
            int stopped = bar.getProgress();
            settle(500);
            assertEquals(stopped, bar.getProgress());
        } finally {
            if (progress != null) {
                progress.dismiss();
            }
        }
    }

    @Test
    public void languageIsStoredAndAppliedOnRestart() throws Exception {
        tap(R.string.app_language);
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // The list starts on position 0, the language set up. Item 2 is stored as de under the
        // Locale.Helper key.
        assertEquals(0, languages.getListView().getCheckedItemPosition());
        shadowOf(languages).clickOnItem(2);
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", prefs().getString("Locale.Helper.Selected.Language", ""));
        // Applying a language finishes MainActivity and returns to MainPage. There the stored
        // language becomes both the resources' locale and PortalUtils.password.
        assertTrue(home.isFinishing());

        MainPage again = follow(MainPage.class);
        assertEquals("de", PortalUtils.password);
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void localMediaOpensLocalMediaActivity() throws Exception {
        tap(R.string.local_media_text);
        assertEquals(LocalMediaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void speedTestAndSportsGuideOpenTheBrowserWhichBlocksOtherLinks() throws Exception {
        tap(R.string.sports_guide_text);
        // The sports guide row starts an activity with the widget address in its link extra.
        assertTrue(nextStarted().getStringExtra("link").startsWith("https://www.tvsportguide.com/widget/"));

        tap(R.string.speed_test_text);
        browser page = follow(browser.class);
        WebView web = page.webView;
        assertEquals("https://fast.com/", shadowOf(web).getLastLoadedUrl());
        // shouldOverrideUrlLoading returns true for another host, so the WebView does not load it
        // and the last loaded URL stays the same.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertEquals("https://fast.com/", shadowOf(web).getLastLoadedUrl());
        // Back in the browser finishes it.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void helpOffersTheContactLink() throws Exception {
        tap(R.string.help_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.whatsapp_contact).performClick();
        // The help dialog's contact button starts an activity with a chat link as its data.
        assertTrue(nextStarted().getDataString().startsWith("https://wa.me/"));
    }

    @Test
    public void rateTheAppOpensTheMarket() throws Exception {
        // This row is found by its literal English text.
        tap("Rate the App");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The market URI carries this app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void exitAsksThenClosesTheApp() throws Exception {
        tap(R.string.exit_text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After cancel, the activity is still open 2000 ms later; after confirm, it is finishing
        // within 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(home.isFinishing());

        tap(R.string.exit_text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(home.isFinishing());
    }
}
