/*
 * Robolectric tests that drive the History screen through its saved portal rows, the menu each row
 * opens, and the dialogs and activities those menus start. savePortals writes one XC row and one
 * Stalker row straight into PortalUrlStore, and openHistory then builds the activity and lets the
 * looper settle. choose taps a row and clicks the menu entry whose text matches a string resource,
 * so the tests depend on menu labels rather than menu positions. reset puts the static PortalUtils
 * fields back to fixed values before each test, so state left by one test does not reach the next.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks2.PortalRequests2;
import app.db.PortalUrlStore;
import app.dialogs.StalkerOptionsDialog;
import app.dialogs.XtreamOptionsDialog;
import app.portal.PortalUtils;

/** Manage portals (History): the saved portals, connect, remove, update, info and add. */
@RunWith(RobolectricTestRunner.class)
public class ManagePortalsTest extends AppTest {

    /**
     * MAC address stored on the Stalker row; later tests expect it back in the info dialog and in
     * the update dialog.
     */
    private static final String MAC = "00:1A:79:00:00:01";

    @Before
    public void reset() {
        // These are static fields, so they are set again before every test rather than once.
        PortalUtils.password = "en";
        PortalUtils.clientConfig = null;
        PortalUtils.lastRequest = "";
        PortalUtils.pendingMessage = "";
    }

    /** Saves the two portals as the login callbacks store them (XC: name = user; Stalker: no user). */
    private void savePortals(String shortCode) {
        PortalUrlStore store = new PortalUrlStore(app);
        // XC row: user "demo" gives the row title "demo (XC)" at position 0, and the expiry text
        // holds 2031, which the info test checks; a non-empty shortCode removes the update entry
        // from the row menu.
        store.insertUrl(null, "demo", "demo123", base, "March 01, 2031", "XC", "demo", shortCode, "2");
        // Stalker row: MAC only, no user or password, the load.php endpoint, and name "Home",
        // shown as "Home (Stalker)" at position 1.
        store.insertUrl(MAC, null, null, base + "stalker_portal/server/load.php", "Unlimited", "Stalker", "Home", "", "");
    }

    private History openHistory() throws Exception {
        // setup() runs create, start and resume; the settle lets the list load from the database
        // before a test reads rows.
        History history = Robolectric.buildActivity(History.class).setup().get();
        settle(200);
        return history;
    }

    private View row(History history, int position) {
        // The view holder exists only for laid-out rows; with at most two rows here, both are on
        // screen.
        return history.historyList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row and picks the menu entry with this text. */
    private void choose(History history, int position, int entry) {
        row(history, position).performClick();
        // The tap shows an AlertDialog, and the latest one is the row's menu.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        String wanted = app.getString(entry);
        CharSequence[] items = shadowOf(menu).getItems();
        for (int i = 0; i < items.length; i++) {
            if (wanted.contentEquals(items[i])) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Fails with the missing label instead of clicking whatever sits at a guessed position.
        throw new AssertionError(wanted + " is not in the menu");
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void connectXcMarksItAndInfoShowsStatusMaxConnectionsAndExpiry() throws Exception {
        savePortals("");
        History history = openHistory();
        assertEquals("demo (XC)", text(row(history, 0), R.id.pastTitle));
        assertEquals(View.GONE, row(history, 0).findViewById(R.id.connected_icon).getVisibility());
        choose(history, 0, R.string.connect_text);
        settle(2500);
        // Connecting starts MainActivity and writes the portal's user into the preferences.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("demo", prefs().getString("username", ""));

        // A new History is built after the login, and the connected mark is checked on that new
        // screen.
        history = openHistory();
        assertEquals(View.VISIBLE, row(history, 0).findViewById(R.id.connected_icon).getVisibility());
        assertEquals(View.GONE, row(history, 1).findViewById(R.id.connected_icon).getVisibility());
        choose(history, 0, R.string.portal_info_text);
        settle(300);
        // The info dialog is a DialogFragment added under the tag "tag"; its fields reuse view ids
        // such as version and model_number.
        View info = ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag("tag")).requireView();
        assertEquals("Active", text(info, R.id.app_name));
        // For XC the version field shows the portal's maximum connections, "1" here.
        assertEquals("1", text(info, R.id.version));
        assertEquals(prefs().getString("exp_date", "?"), text(info, R.id.model_number));
        assertTrue(text(info, R.id.model_number).contains("2031"));
    }

    @Test
    public void connectStalkerAndInfoShowsMacAndExpiry() throws Exception {
        savePortals("");
        History history = openHistory();
        assertEquals("Home (Stalker)", text(row(history, 1), R.id.pastTitle));
        choose(history, 1, R.string.connect_text);
        // The Stalker connect gets a longer wait than the XC one before the started activity is
        // checked.
        settle(4000);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Stalker", prefs().getString("type", ""));
        // The live tab asks the account's expiry when it opens, as LiveChannelsFragment does.
        PortalRequests2.loadVodCategory(4, history, null, prefs().getString("token", ""), MAC, prefs().getString("url", ""));
        settle(2000);

        history = openHistory();
        assertEquals(View.VISIBLE, row(history, 1).findViewById(R.id.connected_icon).getVisibility());
        choose(history, 1, R.string.portal_info_text);
        settle(300);
        View info = ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag("tag")).requireView();
        // For Stalker the info dialog relabels that row "MAC ID" and shows the stored MAC in it.
        assertEquals("MAC ID", text(info, R.id.app_version_title));
        assertEquals(MAC, text(info, R.id.version));
        assertEquals(prefs().getString("exp_date", "?"), text(info, R.id.model_number));
        assertFalse(text(info, R.id.model_number).isEmpty());

        // Connect from the connected menu, for a portal stored without its endpoint
        ContentValues bare = new ContentValues();
        bare.put("url", base + "stalker_portal/");
        // Rewrites only the url column of the row named Home, leaving the rest of the saved portal
        // as it was.
        new PortalUrlStore(app).getWritableDatabase().update("url_data", bare, "PortalName = ?", new String[]{"Home"});
        choose(openHistory(), 1, R.string.connect_text);
        settle(4000);
        // Worked case: a stored base + "stalker_portal/" is saved to the preferences as base +
        // "stalker_portal/portal.php".
        assertEquals(base + "stalker_portal/portal.php", prefs().getString("url", ""));
    }

    @Test
    public void removingTheLastPortalRestartsMainPage() throws Exception {
        savePortals("");
        History history = openHistory();
        choose(history, 0, R.string.remove_portal_text);
        // Confirms the removal dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        // The toast text is matched exactly as the app spells it.
        assertEquals("Deleted Sucessfully", ShadowToast.getTextOfLatestToast());
        // After one removal the list still holds the Stalker row, now at position 0, and History
        // stays open.
        assertEquals(1, history.historyList.getAdapter().getItemCount());
        assertEquals("Home (Stalker)", text(row(history, 0), R.id.pastTitle));
        assertFalse(history.isFinishing());

        choose(history, 0, R.string.remove_portal_text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so History does not stay behind MainPage.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(history.isFinishing());
        // The removals are also checked in the database table itself.
        assertEquals(0, new PortalUrlStore(app).getReadableDatabase().query("url_data", null, null, null, null, null, null).getCount());
    }

    @Test
    public void theConnectedPortalOffersNoRemoveAndAnEmptyListOnlySaysSo() throws Exception {
        History empty = openHistory();
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());
        // With no saved portals the list is never given an adapter; the toast is the only
        // feedback.
        assertEquals(null, empty.historyList.getAdapter());

        savePortals("");
        // The saved XC login makes the XC row the connected portal.
        saveXcLogin("demo", "demo123");
        History history = openHistory();
        row(history, 0).performClick();
        // The connected portal's menu holds info, connect and update, with no remove entry.
        assertArrayEquals(new CharSequence[]{app.getString(R.string.portal_info_text), app.getString(R.string.connect_text),
                app.getString(R.string.update_portal)}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void updateOpensTheXcAndStalkerDialogsFilledWithThePortal() throws Exception {
        savePortals("");
        History history = openHistory();
        choose(history, 0, R.string.update_portal);
        Dialog xc = ShadowDialog.getLatestDialog();
        assertTrue(xc instanceof XtreamOptionsDialog && xc.isShowing());
        // The XC dialog is prefilled with the row's URL and user name.
        assertEquals(base, ((EditText) xc.findViewById(R.id.portal_url)).getText().toString());
        assertEquals("demo", ((EditText) xc.findViewById(R.id.username)).getText().toString());
        // Closes the XC dialog before the Stalker row is used.
        xc.dismiss();

        choose(history, 1, R.string.update_portal);
        Dialog stalker = ShadowDialog.getLatestDialog();
        assertTrue(stalker instanceof StalkerOptionsDialog && stalker.isShowing());
        assertEquals("Home", ((EditText) stalker.findViewById(R.id.portal_name)).getText().toString());
        assertEquals(MAC, ((EditText) stalker.findViewById(R.id.mac_address)).getText().toString());
    }

    @Test
    public void aPortalAddedByShortCodeHasNoUpdateEntry() throws Exception {
        // Both rows now carry the code, so the XC row at position 0 is built from a short code.
        savePortals("123456");
        History history = openHistory();
        row(history, 0).performClick();
        // A short-code portal's menu offers only connect and remove, with neither info nor update.
        assertArrayEquals(new CharSequence[]{app.getString(R.string.connect_text), app.getString(R.string.remove_portal_text)},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void addOpensMainPageFromHistoryWithoutStartUp() throws Exception {
        savePortals("");
        History history = openHistory();
        shadowOf(history).clickMenuItem(R.id.add);
        MainPage page = follow(MainPage.class);
        // MainPage learns through the from_history extra that it was opened from History.
        assertTrue(page.getIntent().getBooleanExtra("from_history", false));
        settle(1000);
        assertEquals(View.GONE, page.findViewById(R.id.second_column).getVisibility());
        // Opening MainPage this way hides the second column and posts no device entry to the stub
        // server.
        assertEquals(0, server.deviceEntries().size());
    }
}
