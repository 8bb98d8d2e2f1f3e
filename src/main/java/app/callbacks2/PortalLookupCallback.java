/*
 * Resolves a short-code reply into a portal endpoint URL. It requires a non-empty portal name and
 * address. It then normalizes the address by dropping a trailing "c" path segment and making sure
 * it ends in a slash. It appends "server/load.php" when the address ends in "/stalker_portal/" and
 * "portal.php" otherwise. The result, the portal name and the short code are passed to
 * PortalRequests2.authenticate. Any failure or exception shows the valid_shortcode_portalurl_text
 * toast.
 */
package app.callbacks2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import zalrafen.focusiptv.Model.ShortCode.ShortCodeResponse;
import zalrafen.focusiptv.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PortalLookupCallback implements Callback<ShortCodeResponse> {
    public final Context context;
    public final String shortCode;

    public PortalLookupCallback(Context context, String shortCode) {
        this.shortCode = shortCode;
        this.context = context;
    }

    @Override
    public void onFailure(Call<ShortCodeResponse> call, Throwable throwable) {
        Context toastContext = this.context;
        Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
    }

    private static boolean endsWithIgnoreCase(String value, String suffix) {
        // The tail is compared without regard to case. When the suffix is longer than the value,
        // the start offset is negative and regionMatches returns false instead of throwing.
        return value.regionMatches(true, value.length() - suffix.length(), suffix, 0, suffix.length());
    }

    @Override
    public void onResponse(Call<ShortCodeResponse> call, Response<ShortCodeResponse> response) {
        String portalUrl;
        String endpoint;
        try {
            // The lookup request's URL is logged before the reply is checked, so it is recorded
            // even for rejected replies.
            Log.e("stalker_short_code", response.raw().request().url().toString());
            if (response.body() == null || !response.isSuccessful() || response.body().getPortalName() == null || response.body().getPortalAddress() == null || response.body().getPortalName().isEmpty() || response.body().getPortalAddress().isEmpty()) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
                return;
            }
            String portalAddress = response.body().getPortalAddress();
            if (endsWithIgnoreCase(portalAddress, "/c/")) {
                portalAddress = portalAddress.substring(0, portalAddress.length() - 2);
            }
            if (endsWithIgnoreCase(portalAddress, "/c")) {
                portalAddress = portalAddress.substring(0, portalAddress.length() - 1);
            }
            if (!portalAddress.endsWith("/")) {
                portalAddress = portalAddress + "/";
            }
            if (endsWithIgnoreCase(portalAddress, "/stalker_portal/")) {
                endpoint = "server/load.php";
                portalUrl = portalAddress + endpoint;
            } else {
                endpoint = "portal.php";
                portalUrl = portalAddress + endpoint;
            }
            PortalRequests2.authenticate(this.context, response.body().getPortalName(), portalUrl, this.shortCode);
        } catch (Exception e) {
            Context toastContext = this.context;
            Toast.makeText(toastContext, toastContext.getString(R.string.valid_shortcode_portalurl_text), 0).show();
        }
    }
}
