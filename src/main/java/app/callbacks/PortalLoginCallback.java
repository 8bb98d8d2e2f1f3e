package app.callbacks;

import android.content.Context;

import app.portal.PortalUtils;
import zalrafen.focusiptv.MainPage;

import org.json.JSONObject;

public class PortalLoginCallback implements ra.d<String> {
    public final MainPage page;
    public final Context context;

    public PortalLoginCallback(MainPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void a(ra.b_2<String> call, ra.u_2<String> response) {
        try {
            JSONObject data = new JSONObject(response.b);

            int result_code = data.getInt("result");
            if (result_code == 202) {
                MainPage.openPortal(page);
            } else {
                PortalUtils.showDeviceBlockedDialog(context);
            }

        } catch (Exception e) {
            MainPage.openPortal(page);
            e.printStackTrace();
        }
    }

    @Override
    public void b(ra.b_2<String> call, Throwable t) {
        MainPage.openPortal(page);
    }
}
