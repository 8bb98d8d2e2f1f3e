/*
 * Robolectric tests of how MainPage starts: a refused device check stops start-up behind a
 * blocking dialog, a saved XC login opens live TV once the check passes, and a first run asks for
 * a language before the disclaimer. Each test builds MainPage with Robolectric and waits with the
 * inherited settle. It then reads dialogs through ShadowAlertDialog, started activities through
 * the application's shadow, and saved state through prefs() and the url_data table. Robolectric
 * records a started activity instead of launching it, so the language test rebuilds MainPage
 * itself from the recorded restart intent.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.db.PortalUrlStore;
import app.ui.LiveChannelsFragment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTest {

    @Test
    public void refusedDeviceCheckShowsBlockedDialogAndHaltsStartUp() throws Exception {
        saveXcLogin("demo", "demo123");
        Robolectric.buildActivity(MainPage.class).setup();
        settle(2500);

        // Exactly one device entry on the inherited server shows the check ran once before the
        // dialog appeared.
        assertEquals(1, server.deviceEntries().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.device_blocked), shadowOf(dialog).getMessage().toString());
        assertNull("no auto-login behind a refused check", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void behindTheCheckSavedXcLoginOpensLiveTv() throws Exception {
        saveXcLogin("demo", "demo123");
        assertTrue(openSavedPortal() instanceof LiveChannelsFragment);
        assertEquals("XC", prefs().getString("type", ""));
        // Any row of url_data whose Username is demo proves the login was stored for later starts,
        // not only used once.
        assertTrue(new PortalUrlStore(app).getReadableDatabase()
                .query("url_data", null, "Username = ?", new String[]{"demo"}, null, null, null).getCount() > 0);
    }

    @Test
    public void firstRunAsksLanguageThenShowsDisclaimer() throws Exception {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        settle(1500);
        MainPage.openPortal(page);
        settle(1500);

        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.choose_language_text), shadowOf(languages).getTitle().toString());
        // Item index 2 is the choice the test expects to be saved as "de"; the positive button
        // then applies it.
        shadowOf(languages).clickOnItem(2);
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        assertTrue(prefs().getBoolean("language_set", false));
        assertEquals("de", prefs().getString("Locale.Helper.Selected.Language", ""));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), restart.getComponent().getClassName());

        // The restart intent is passed on so the new page starts as the app asked, now with
        // language_set true, and goes on to the disclaimer.
        MainPage again = Robolectric.buildActivity(MainPage.class, restart).setup().get();
        settle(1500);
        MainPage.openPortal(again);
        settle(1500);
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.disclaimer_title), shadowOf(disclaimer).getTitle().toString());
        // The default true in getBoolean means the assertion fails if first_run was never written,
        // not only if it is still true.
        assertFalse(prefs().getBoolean("first_run", true));
    }
}
