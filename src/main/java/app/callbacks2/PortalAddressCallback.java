/*
 * Handles a short-code lookup reply that should hold a portal address. When the address is present
 * and non-empty, it makes sure the address ends in "/" and passes it, with the username and
 * password given to the constructor, to PortalRequests.login. Every failure path shows the same
 * valid_shortcode_portalurl_text toast: network failure, empty body, missing address or an
 * exception.
 */
package app.callbacks2;

import android.content.Context;
import android.widget.Toast;

import zalrafen.focusiptv.Model.ShortCode.ShortCodeResponse;
import zalrafen.focusiptv.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PortalAddressCallback implements Callback<ShortCodeResponse> {
    public final Context context;
    public final String password;
    public final String username;

    public PortalAddressCallback(Context context, String username, String password) {
        this.username = username;
        this.password = password;
        this.context = context;
    }

    @Override
    public void onFailure(Call<ShortCodeResponse> call, Throwable throwable) {
        Context toastContext = this.context;
        Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
    }

    @Override
    public void onResponse(Call<ShortCodeResponse> call, Response<ShortCodeResponse> response) {
        String portalUrl;
        try {
            if (response.body() == null || !response.isSuccessful()) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
                return;
            }
            if (response.body().getPortalAddress() == null || response.body().getPortalAddress().isEmpty()) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
                return;
            }
            String portalAddress = response.body().getPortalAddress();
            if (portalAddress.endsWith("/")) {
                portalUrl = portalAddress;
            } else {
                portalUrl = portalAddress + "/";
            }
            PortalRequests.login(this.context, portalUrl, this.username, this.password);
        } catch (Exception e) {
            e.printStackTrace();
            Context toastContext = this.context;
            Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
        }
    }
}
