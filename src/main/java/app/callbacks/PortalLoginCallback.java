/*
 * Handles a Retrofit string response for MainPage by parsing the body as JSON and acting on its
 * "result" code. Only code 202 opens the portal, and any other code shows the device-blocked
 * dialog. A body that cannot be parsed, a missing result field and a network failure all lead to
 * the portal opening.
 */
package app.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import app.portal.PortalUtils;
import zalrafen.focusiptv.MainPage;

import org.json.JSONObject;

public class PortalLoginCallback implements Callback<String> {
    public final MainPage page;
    public final Context context;

    public PortalLoginCallback(MainPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            JSONObject data = new JSONObject(response.body());

            int result_code = data.getInt("result");
            // For example, {"result":202} opens the portal, while {"result":403} shows the blocked
            // dialog through the stored context.
            if (result_code == 202) {
                MainPage.openPortal(page);
            } else {
                PortalUtils.showDeviceBlockedDialog(context);
            }

        } catch (Exception e) {
            // A parse error falls back to opening the portal, the same as a failed call.
            MainPage.openPortal(page);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        MainPage.openPortal(page);
    }
}
