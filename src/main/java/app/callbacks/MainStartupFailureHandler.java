/*
 * Runs when a Play services task reports failure for MainPage. It asks for storage-read
 * permission, and with a network available it either resumes the saved portal login or walks a
 * first-time user through setup. The stored "type" picks the login path: "Stalker" authenticates
 * with portal name, URL and MAC through PortalRequests2, and any other value logs in with username
 * and password through PortalRequests. With no stored type, a first run shows the language dialog
 * until language_set is true, and after that the disclaimer.
 */
package app.callbacks;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnFailureListener;

import app.callbacks2.PortalRequests;
import app.callbacks2.PortalRequests2;
import app.portal.PortalUtils;
import zalrafen.focusiptv.MainPage;

public class MainStartupFailureHandler implements OnFailureListener {

    public final MainPage page;

    public MainStartupFailureHandler(MainPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Exception e) {
        // Not updatable through Play: the side-loaded update check starts once storage may be read (4123)
        ActivityCompat.requestPermissions(page, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 4123);
        // Everything below needs the network; the permission request above is made either way.
        if (page.isNetworkAvailable()) {
            if (PortalUtils.getPreferences(page).getString("type", null) != null) {

                // A type has been saved by this point, so the equals call cannot hit null.
                if (PortalUtils.getPreferences(page).getString("type", null).equals("Stalker")) {
                    String url;

                    // A non-empty org_url is used exactly as stored, with no suffix added.
                    if (!PortalUtils.getPreferences(page).getString("org_url", "").isEmpty()) {
                        url = PortalUtils.getPreferences(page).getString("org_url", "");
                    } else {
                        url = PortalUtils.getPreferences(page).getString("url", null);
                        // Without org_url, the url must have been saved, and a path not ending in
                        // .php gets portal.php appended; for example host/c/ becomes
                        // host/c/portal.php.
                        if (!url.endsWith(".php")) {
                            url += "portal.php";
                        }
                    }
                    String portalName = PortalUtils.getPreferences(page).getString("portalName", null);
                    String mac = PortalUtils.getPreferences(page).getString("mac", null);
                    PortalRequests2.authenticate(page, portalName, url, mac);


                } else {
                    // Any type other than Stalker takes the username and password login, and the
                    // url is passed on unchanged.
                    String url = PortalUtils.getPreferences(page).getString("url", null);
                    String uName = PortalUtils.getPreferences(page).getString("username", null);
                    String pass = PortalUtils.getPreferences(page).getString("password", null);
                    PortalRequests.login(page, url, uName, pass);
                }
            } else if (PortalUtils.getPreferences(page).getBoolean("first_run", true)) {
                // Until language_set is true, this path keeps first_run true, so the next failure
                // callback lands here again.
                if (!(PortalUtils.getPreferences(page).getBoolean("language_set", false))) {
                    PortalUtils.showLanguageDialog(page);
                } else {
                    PortalUtils.showDisclaimerDialog(page);
                    // first_run is cleared only on the disclaimer branch, and commit writes it
                    // synchronously before the method returns.
                    PortalUtils.getPreferences(page).edit().putBoolean("first_run", false).commit();
                }
            }
        }
    }

}
