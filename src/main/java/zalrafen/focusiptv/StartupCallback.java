package zalrafen.focusiptv;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.widget.v0_2;

import org.json.JSONObject;

import app.portal.PortalUtils;

import ra.b_2;
import ra.d;
import ra.u_2;

import app.callbacks2.PortalRequests;
import api.StalkerPortalRequests;

public final class StartupCallback implements d<String> {

    public final MainPage page;

    @Override
    public final void a(b_2<String> call, u_2<String> response) {
        try {
            JSONObject jSONObject = new JSONObject(response.b);
            if (jSONObject.has("file_url")) {
                this.page.loadingDialog.cancel();
                if (Build.VERSION.SDK_INT < 30) {
                    Context context = this.page;
                    int i = MainPage.ZERO_VALUE;
                    if ((context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0 ? 1 : 0) == 0) {
                        MainPage mainPage = this.page;
                        w0.a_2.c(4123, mainPage, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    } else {
                        MainPage mainPage2 = this.page;
                        mainPage2.updateTask = mainPage2.new ChannelAdapter(mainPage2);
                        this.page.updateTask.execute(new String[]{jSONObject.getString("file_url")});
                    }
                } else {
                    MainPage mainPage3 = this.page;
                    mainPage3.updateTask = mainPage3.new ChannelAdapter(mainPage3);
                    this.page.updateTask.execute(new String[]{jSONObject.getString("file_url")});
                }
            } else {
                this.page.loadingDialog.cancel();
                if (PortalUtils.getPreferences(this.page).getString("type", null) != null) {
                    if (PortalUtils.getPreferences(this.page).getString("type", null).equals("Stalker")) {
                        String str = PortalUtils.getPreferences(this.page).getString("url", null);
                        if (!str.endsWith(".php")) {
                            str = str + "portal.php";
                        }
                        StalkerPortalRequests.authenticate(this.page, PortalUtils.getPreferences(this.page).getString("portalName", null), str, PortalUtils.getPreferences(this.page).getString("mac", null));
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
            }
        } catch (Exception e) {
            this.page.loadingDialog.cancel();
            if (PortalUtils.getPreferences(this.page).getString("type", null) != null) {
                if (PortalUtils.getPreferences(this.page).getString("type", null).equals("Stalker")) {
                    String url = PortalUtils.getPreferences(this.page).getString("url", null);
                    if (!url.endsWith(".php")) {
                        url = v0_2.k(url, "portal.php");
                    }
                    StalkerPortalRequests.authenticate(this.page, PortalUtils.getPreferences(this.page).getString("portalName", null), url, PortalUtils.getPreferences(this.page).getString("mac", null));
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
    public final void b(b_2<String> call, Throwable throwable) {
        this.page.loadingDialog.cancel();
        if (PortalUtils.getPreferences(this.page).getString("type", null) != null) {
            if (PortalUtils.getPreferences(this.page).getString("type", null).equals("Stalker")) {
                String url = PortalUtils.getPreferences(this.page).getString("url", null);
                if (!url.endsWith(".php")) {
                    url = v0_2.k(url, "portal.php");
                }
                StalkerPortalRequests.authenticate(this.page, PortalUtils.getPreferences(this.page).getString("portalName", null), url, PortalUtils.getPreferences(this.page).getString("mac", null));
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
