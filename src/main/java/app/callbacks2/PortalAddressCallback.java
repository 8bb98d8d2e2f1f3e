package app.callbacks2;

import android.content.Context;
import android.widget.Toast;

import zalrafen.focusiptv.Model.ShortCode.ShortCodeResponse;
import zalrafen.focusiptv.R;

public final class PortalAddressCallback implements ra.d<ShortCodeResponse> {
    public final Context context;
    public final String password;
    public final String username;

    public PortalAddressCallback(Context context, String username, String password) {
        this.username = username;
        this.password = password;
        this.context = context;
    }

    @Override
    public void b(ra.b_2<ShortCodeResponse> call, Throwable throwable) {
        Context toastContext = this.context;
        Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
    }

    @Override
    public void a(ra.b_2<ShortCodeResponse> call, ra.u_2<ShortCodeResponse> response) {
        String portalUrl;
        try {
            if (response.b == null || !response.a()) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
                return;
            }
            if (response.b.getPortalAddress() == null || response.b.getPortalAddress().isEmpty()) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
                return;
            }
            String portalAddress = response.b.getPortalAddress();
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
