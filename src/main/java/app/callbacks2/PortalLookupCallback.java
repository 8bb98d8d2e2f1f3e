package app.callbacks2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import zalrafen.focusiptv.Model.ShortCode.ShortCodeResponse;
import zalrafen.focusiptv.R;

public final class PortalLookupCallback implements ra.d<ShortCodeResponse> {
    public final Context context;
    public final String shortCode;

    public PortalLookupCallback(Context context, String shortCode) {
        this.shortCode = shortCode;
        this.context = context;
    }

    @Override
    public void b(ra.b_2<ShortCodeResponse> call, Throwable throwable) {
    }

    @Override
    public void a(ra.b_2<ShortCodeResponse> call, ra.u_2<ShortCodeResponse> response) {
        String portalUrl;
        String endpoint;
        try {
            Log.e("stalker_short_code", response.a.i.b.j);
            if (response.b == null || !response.a() || response.b.getPortalName() == null || response.b.getPortalAddress() == null || response.b.getPortalName().isEmpty() || response.b.getPortalAddress().isEmpty()) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
                return;
            }
            String portalAddress = response.b.getPortalAddress().toLowerCase();
            if (portalAddress.endsWith("/c/")) {
                portalAddress = portalAddress.substring(0, portalAddress.length() - 2);
            }
            if (portalAddress.endsWith("/c")) {
                portalAddress = portalAddress.substring(0, portalAddress.length() - 1);
            }
            if (!portalAddress.endsWith("/")) {
                portalAddress = portalAddress + "/";
            }
            if (portalAddress.endsWith("/stalker_portal/")) {
                endpoint = "server/load.php";
                portalUrl = portalAddress + endpoint;
            } else {
                endpoint = "portal.php";
                portalUrl = portalAddress + endpoint;
            }
            PortalRequests2.authenticate(this.context, response.b.getPortalName(), portalUrl, this.shortCode);
        } catch (Exception e) {
            Context toastContext = this.context;
            Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
        }
    }
}
