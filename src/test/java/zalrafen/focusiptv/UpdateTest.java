/*
 * MainPage's update handling is driven from the outside here: startWithUpdate builds the page,
 * swaps a recording Play fake into its appUpdateManager field and hands the fake's update info
 * straight to MainPage.onUpdateInfo. Tests then play the user's part on the fake and feed the
 * outcome back through onActivityResult or onRequestPermissionsResult, as the platform would. They
 * read the results from dialogs, toasts, started activities and the fake's recorded flows. The
 * side-loaded tests skip the fake and expect the page to ask for storage with request code 4123
 * and for unknown-source installs with 79. The controller, page and play fields are set anew by
 * startWithUpdate in each test that uses them.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Updates at start-up, behind the device check: Play in-app update (through the package's fake) and the side-loaded APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {

    /** The package's fake Play store; like Play, it shows its update screen through the app's launcher. */
    static final class Play extends FakeAppUpdateManager {
        /**
         * Every info the page passes to startUpdateFlowForResult is added in call order, whether
         * or not the fake shows the flow, so its size counts how often the page started an update.
         */
        final List<AppUpdateInfo> flows = new ArrayList<>();

        Play(Context context) {
            super(context);
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher,
                                                AppUpdateOptions options) {
            flows.add(info);
            // Only a flow the fake reports as shown launches a request; the empty PendingIntent
            // exists so the activity records an IntentSenderRequest whose request code the tests
            // hand back to onActivityResult.
            boolean shown = super.startUpdateFlowForResult(info, launcher, options);
            if (shown) {
                launcher.launch(new IntentSenderRequest.Builder(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                        new Intent(), PendingIntent.FLAG_IMMUTABLE)).build());
            }
            return shown;
        }
    }

    private ActivityController<MainPage> controller;
    private MainPage page;
    private Play play;

    /** MainPage started as the launcher is; the test then answers its update check with the fake's info. */
    private void startWithUpdate(int type) throws Exception {
        controller = Robolectric.buildActivity(MainPage.class).setup();
        page = controller.get();
        settle(1500);
        // Assigned only after setup and the first settle, so calls the page makes from here on
        // reach this fake.
        page.appUpdateManager = play = new Play(page);
        // A negative type leaves the fake with no update set up; the tests shown all pass an
        // AppUpdateType.
        if (type >= 0) {
            // 1023 is the version code the fake offers, with the given update type.
            play.setUpdateAvailable(1023, type);
        }
        // The info is delivered by a direct call instead of through the task's listener, so the
        // test controls when the page sees it.
        MainPage.onUpdateInfo(page, play.getAppUpdateInfo().getResult());
        settle(300);
    }

    @Test
    public void availableUpdateStartsTheFlowAndADeclineShowsTheForcedDialog() throws Exception {
        saveXcLogin("demo", "demo123");
        startWithUpdate(AppUpdateType.IMMEDIATE);
        assertTrue(play.isImmediateFlowVisible());
        Intent next = shadowOf(app).getNextStartedActivity();
        // A null intent and an intent without a component both count as no activity started.
        assertNull("no login while the update runs", next == null ? null : next.getComponent());

        play.userRejectsUpdate();
        // The decline is reported as Play would, with RESULT_CANCELED under the request code of
        // the flow the page launched.
        page.onActivityResult(shadowOf(page).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);
        settle(300);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.update_available_text), shadowOf(forced).getTitle().toString());
        // Not cancelable, so back or a touch outside cannot skip the choice; only its buttons
        // close it.
        assertFalse(shadowOf(forced).isCancelable());

        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        // Two flows are the first one from startWithUpdate and the one restarted by the Update
        // button.
        assertEquals("Update restarts the flow", 2, play.flows.size());
        assertTrue(play.isImmediateFlowVisible());
    }

    @Test
    public void forcedDialogExitClosesTheApp() throws Exception {
        startWithUpdate(AppUpdateType.IMMEDIATE);
        play.userRejectsUpdate();
        page.onActivityResult(shadowOf(page).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);
        settle(300);

        // The negative button is the dialog's exit choice; the page is expected to finish itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void updateInProgressIsResumedWhenThePageResumes() throws Exception {
        startWithUpdate(AppUpdateType.IMMEDIATE);
        play.userAcceptsUpdate();
        // Pausing and resuming makes the page check again; after the acceptance the fake reports
        // an update in progress, and the page is expected to start the flow once more with that
        // info.
        controller.pause().resume();
        settle(300);

        assertEquals(2, play.flows.size());
        assertEquals(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, play.flows.get(1).updateAvailability());
    }

    @Test
    public void withoutAnImmediateUpdateStartUpResumesTheSavedPortal() throws Exception {
        saveXcLogin("demo", "demo123");
        startWithUpdate(AppUpdateType.FLEXIBLE);
        settle(3000);
        // A FLEXIBLE update never starts a flow here, so start-up goes on to the saved login
        // instead.
        assertTrue(play.flows.isEmpty());
        follow(MainActivity.class);

        // a failing update check on resume says so
        play.setInstallErrorCode(InstallErrorCode.ERROR_API_NOT_AVAILABLE);
        controller.pause().resume();
        settle(300);
        // The toast is matched by its literal English text, not by a string resource.
        assertEquals("Failed to Update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sideLoadedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        settle(1500);
        MainPage.openPortal(page);
        settle(1500);

        // Play can't update this install: the side-loaded check asks for storage first (4123)
        ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
        assertEquals(4123, ask.requestCode);
        // Granting in the application's shadow before the callback means later permission checks
        // by the page also see storage as granted; Robolectric does not call
        // onRequestPermissionsResult on its own.
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        page.onRequestPermissionsResult(4123, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle(2000);

        // The first ProgressDialog ever shown is taken; progress 100 while no longer showing means
        // the download ran to the end and the dialog was closed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        File apk = new File(app.getFilesDir(), "focus_iptv_update.apk");
        // The saved APK must have exactly the length of the file the test server hands out, so a
        // cut-off download fails here.
        assertEquals(new File("stubs/server/data/files/app-update.apk").length(), apk.length());

        // unknown sources not allowed yet: their settings screen first (79), then the installer
        ShadowActivity.IntentForResult sources = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(79, sources.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, sources.intent.getAction());
        // Installs are allowed before the result for 79 is delivered, so the page goes on to the
        // installer instead of asking again.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        page.onActivityResult(79, Activity.RESULT_OK, null);
        Intent install = shadowOf(page).getNextStartedActivity();
        // Other activities started on the way are skipped until the ACTION_VIEW intent that opens
        // the installer.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider authority, under the files path where
        // it was saved.
        assertEquals(Uri.parse("content://zalrafen.focusiptv.fileprovider/files/focus_iptv_update.apk"), install.getData());
    }

    @Test
    public void deniedStorageAsksToCloseTheApp() throws Exception {
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        settle(1500);
        MainPage.openPortal(page);
        settle(1500);

        ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog required = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is matched as a literal English string.
        assertEquals("Permission Required...", shadowOf(required).getTitle().toString());
        required.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertTrue(page.isFinishing());
    }
}
