/*
 * Retrofit callback run at startup that checks the server reply for an update file and otherwise
 * resumes the app from saved preferences. A JSON body with file_url leads either to a storage read
 * permission request or to an UpdateDownloadTask on that URL. A body without file_url, a body that
 * fails to parse and a failed request all take the same fallback. That fallback logs in to the
 * stored portal if a type is saved, or else runs the first-launch language and disclaimer dialogs.
 * Every path cancels page.loadingDialog before anything else.
 */
package zalrafen.focusiptv;

import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import org.json.JSONObject;

import app.portal.PortalUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.callbacks2.PortalRequests;
import app.callbacks2.PortalRequests2;

public final class StartupCallback implements Callback<String> {

    public final MainPage page;

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        try {
            // A body that is not a JSON object throws here and is handled by the catch block,
            // which repeats the no-update fallback.
            JSONObject jSONObject = new JSONObject(response.body());
            if (jSONObject.has("file_url")) {
                this.page.loadingDialog.cancel();
                // From API level 30 the storage permission check is skipped and the download
                // starts directly.
                if (Build.VERSION.SDK_INT < 30) {
                    Context context = this.page;
                    int i = MainPage.ZERO_VALUE;
                    // checkSelfPermission returns 0 when granted, and the ternary maps that to 1,
                    // so comparing with 0 selects the not-granted case.
                    if ((context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0 ? 1 : 0) == 0) {
                        MainPage mainPage = this.page;
                        // In this branch only the permission is requested, with code 4123; no
                        // download is started here.
                        ActivityCompat.requestPermissions(mainPage, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 4123);
                    } else {
                        MainPage mainPage2 = this.page;
                        // A new UpdateDownloadTask is created and stored in page.updateTask before
                        // execute, so that field refers to the task just started.
                        mainPage2.updateTask = mainPage2.new UpdateDownloadTask(mainPage2);
                        this.page.updateTask.execute(new String[]{jSONObject.getString("file_url")});
                    }
                } else {
                    MainPage mainPage3 = this.page;
                    mainPage3.updateTask = mainPage3.new UpdateDownloadTask(mainPage3);
                    this.page.updateTask.execute(new String[]{jSONObject.getString("file_url")});
                }
            } else {
                this.page.loadingDialog.cancel();
                // With a saved type, "Stalker" authenticates by MAC through PortalRequests2, and
                // any other value logs in through PortalRequests with the stored url, username and
                // password.
                if (PortalUtils.getPreferences(this.page).getString("type", null) != null) {
                    if (PortalUtils.getPreferences(this.page).getString("type", null).equals("Stalker")) {
                        String str = PortalUtils.getPreferences(this.page).getString("url", null);
                        // The stored url gets "portal.php" appended unless it already ends in
                        // ".php", so a base ending in "/c/" becomes "/c/portal.php".
                        if (!str.endsWith(".php")) {
                            str = str + "portal.php";
                        }
                        PortalRequests2.authenticate(this.page, PortalUtils.getPreferences(this.page).getString("portalName", null), str, PortalUtils.getPreferences(this.page).getString("mac", null));
                    } else {
                        PortalRequests.login(this.page, PortalUtils.getPreferences(this.page).getString("url", null), PortalUtils.getPreferences(this.page).getString("username", null), PortalUtils.getPreferences(this.page).getString("password", null));
                    }
                } else if (PortalUtils.getPreferences(this.page).getBoolean("first_run", true)) {
                    if (!PortalUtils.getPreferences(this.page).getBoolean("language_set", false)) {
                        PortalUtils.showLanguageDialog(this.page);
                    } else {
                        PortalUtils.showDisclaimerDialog(this.page);
                        // first_run is cleared only after the disclaimer, and commit writes
                        // synchronously. The language branch leaves it true, so a later run
                        // reaches this check again.
                        PortalUtils.getPreferences(this.page).edit().putBoolean("first_run", false).commit();
                    }
                }
            }
        } catch (Exception e) {
            // Same fallback as a reply without file_url, so a reply that fails to parse still goes
            // on to login or the first-run dialogs.
            this.page.loadingDialog.cancel();
            if (PortalUtils.getPreferences(this.page).getString("type", null) != null) {
                if (PortalUtils.getPreferences(this.page).getString("type", null).equals("Stalker")) {
                    String url = PortalUtils.getPreferences(this.page).getString("url", null);
                    if (!url.endsWith(".php")) {
                        url = url + "portal.php";
                    }
                    PortalRequests2.authenticate(this.page, PortalUtils.getPreferences(this.page).getString("portalName", null), url, PortalUtils.getPreferences(this.page).getString("mac", null));
                } else {
                    PortalRequests.login(this.page, PortalUtils.getPreferences(this.page).getString("url", null), PortalUtils.getPreferences(this.page).getString("username", null), PortalUtils.getPreferences(this.page).getString("password", null));
                }
            } else if (PortalUtils.getPreferences(this.page).getBoolean("first_run", true)) {
                if (!PortalUtils.getPreferences(this.page).getBoolean("language_set", false)) {
                    PortalUtils.showLanguageDialog(this.page);
                } else {
                    PortalUtils.showDisclaimerDialog(this.page);
                    PortalUtils.getPreferences(this.page).edit().putBoolean("first_run", false).commit();
                }
            }
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
        // A network or conversion failure takes the same fallback; here an early return ends the
        // Stalker branch where onResponse uses an else.
        this.page.loadingDialog.cancel();
        if (PortalUtils.getPreferences(this.page).getString("type", null) != null) {
            if (PortalUtils.getPreferences(this.page).getString("type", null).equals("Stalker")) {
                String url = PortalUtils.getPreferences(this.page).getString("url", null);
                if (!url.endsWith(".php")) {
                    url = url + "portal.php";
                }
                PortalRequests2.authenticate(this.page, PortalUtils.getPreferences(this.page).getString("portalName", null), url, PortalUtils.getPreferences(this.page).getString("mac", null));
                return;
            }
            PortalRequests.login(this.page, PortalUtils.getPreferences(this.page).getString("url", null), PortalUtils.getPreferences(this.page).getString("username", null), PortalUtils.getPreferences(this.page).getString("password", null));
        } else if (PortalUtils.getPreferences(this.page).getBoolean("first_run", true)) {
            if (!PortalUtils.getPreferences(this.page).getBoolean("language_set", false)) {
                PortalUtils.showLanguageDialog(this.page);
            } else {
                PortalUtils.showDisclaimerDialog(this.page);
                PortalUtils.getPreferences(this.page).edit().putBoolean("first_run", false).commit();
            }
        }
    }

    public StartupCallback(MainPage page) {
        this.page = page;
    }
}
