/*
 * Handles the portal handshake reply and decides how login continues. A 3xx reply loads the portal
 * page in a WebView created here, turns the address it finishes on into a portal endpoint, and
 * calls PortalRequests2.authenticate again with it. A usable token is saved to preferences along
 * with the url, mac, portal name and, after such a redirect, the first url; MainActivity then
 * restarts as a fresh task. A missing body, an exception or a network failure shows the retry
 * dialog and opens WebViewActivity, but only while PortalUtils.retryCount is 0. The context must
 * be an Activity for the casts to work.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dmax.dialog.SpotsDialog;

import app.portal.PortalUtils;
import zalrafen.focusiptv.MainActivity;
import zalrafen.focusiptv.Model.StalkerPortal.token.Token;
import zalrafen.focusiptv.R;
import zalrafen.focusiptv.WebViewActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PortalAuthCallback implements Callback<Token> {

    public final AlertDialog dialog;
    public final Context context;
    public final String url;
    public final String portalName;
    public final String mac;

    public PortalAuthCallback(AlertDialog dialog, Context context, String url,
                              String portalName, String mac) {
        this.dialog = dialog;
        this.context = context;
        this.url = url;
        this.portalName = portalName;
        this.mac = mac;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        dialog.dismiss();
        Log.e("response_code", String.valueOf(response.code()));

        // Redirect: load the portal in a WebView to find the final portal address
        if (response.code() >= 300 && response.code() < 400) {

            AlertDialog spotsDialog = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(context)
                    .setMessage("Extracting URL...")
                    .build();
            spotsDialog.show();
            //noinspection ConstantConditions
            spotsDialog.getWindow().setBackgroundDrawable(null);
            // The address that redirected is kept in pendingMessage. With retryPending set on page
            // finish, it is saved as org_url after the next successful login.
            PortalUtils.pendingMessage = url;
            WebView webView = new WebView(context);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    spotsDialog.dismiss();
                    PortalUtils.retryPending = true;

                    // The address loses a trailing /c or /c/, gains a trailing slash, then is
                    // completed. E.g. …/stalker_portal/c becomes …/stalker_portal/server/load.php,
                    // while a path ending in …/c/ elsewhere becomes …/portal.php.
                    if (url.endsWith("/c/")) {
                        url = url.substring(0, url.length() - 2);
                    }
                    if (url.endsWith("/c")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    if (!url.endsWith("/")) {
                        url = url.concat("/");
                    }
                    if (url.endsWith("/stalker_portal/")) {
                        url = url.concat("server/load.php");
                    } else {
                        url = url.concat("portal.php");
                    }

                    Log.e("url", url);
                    PortalRequests2.authenticate(context, portalName, url, mac);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView follow every redirect itself, so
                    // onPageFinished sees where loading ends.
                    return false;
                }
            });

            // The field's url is loaded with portal.php removed, so the WebView starts from the
            // portal's base path.
            webView.loadUrl(this.url.replace("portal.php", ""));

        } else {

            if (!response.isSuccessful() || response.body() == null) {
                // retryCount acts as a one-shot guard. Once it is 1, later failures return here
                // without another dialog or activity, until a successful login resets it to 0.
                if (PortalUtils.retryCount != 0) return;
                PortalUtils.serialNumber = mac;
                PortalUtils.streamBaseUrl = url;
                PortalUtils.username = portalName;
                PortalUtils.retryCount = 1;
                PortalUtils.showRetryDialog(context);

                Intent intent = new Intent(context, WebViewActivity.class);
                // WebViewActivity gets the base portal address with either endpoint suffix
                // removed, blank user and pass, and request code 111 for its result.
                intent.putExtra("portalUrl", url.replace("/portal.php", "")
                        .replace("/server/load.php", ""));
                intent.putExtra("user", "");
                intent.putExtra("mac", mac);
                intent.putExtra("pass", "");
                ((Activity) context).startActivityForResult(intent, 111);
                return;
            }

            try {
                // Only whether the token is empty is logged, never its value.
                Log.e("token", response.body().js.token.isEmpty() ? "empty" : "received");
                Log.e("mac", mac);

                // The random value is stored only when present; otherwise an earlier value in
                // PortalUtils is left as it was.
                if (response.body().js.random != null && !response.body().js.random.isEmpty()) {
                    Log.e("random", response.body().js.random);
                    PortalUtils.randomValue = response.body().js.random;
                }

                // org_url is kept only when this login followed a redirect; otherwise any old
                // value is removed.
                if (PortalUtils.retryPending) {
                    PortalUtils.retryPending = false;
                    PortalUtils.getPreferences(context).edit()
                            .putString("org_url", PortalUtils.pendingMessage).apply();
                } else {
                    PortalUtils.getPreferences(context).edit().remove("org_url").commit();
                }

                PortalUtils.getPreferences(context).edit().putString("url", url).apply();
                PortalUtils.getPreferences(context).edit().putString("mac", mac).apply();
                PortalUtils.getPreferences(context).edit().putString("token", response.body().js.token).apply();
                PortalUtils.getPreferences(context).edit().putString("type", "Stalker").apply();
                PortalUtils.getPreferences(context).edit().putString("portalName", portalName).apply();
                // Resetting the guard lets a later failure take the retry path again.
                PortalUtils.retryCount = 0;

                // These flags clear the existing task so MainActivity starts alone, and the
                // current activity is finished as well.
                context.startActivity(new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                ((Activity) context).finish();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("auth_exception", e.getMessage());

                if (PortalUtils.retryCount != 0) return;
                PortalUtils.serialNumber = mac;
                PortalUtils.streamBaseUrl = url;
                PortalUtils.username = portalName;
                PortalUtils.retryCount = 1;
                PortalUtils.showRetryDialog(context);

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("portalUrl", url.replace("/portal.php", "")
                        .replace("/server/load.php", ""));
                intent.putExtra("user", "");
                intent.putExtra("mac", mac);
                intent.putExtra("pass", "");
                ((Activity) context).startActivityForResult(intent, 111);
            }
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        dialog.dismiss();

        if (PortalUtils.retryCount != 0) return;
        PortalUtils.serialNumber = mac;
        PortalUtils.streamBaseUrl = url;
        PortalUtils.username = portalName;
        PortalUtils.retryCount = 1;
        PortalUtils.showRetryDialog(context);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("portalUrl", url.replace("/portal.php", "")
                .replace("/server/load.php", ""));
        intent.putExtra("user", "");
        intent.putExtra("mac", mac);
        intent.putExtra("pass", "");
        ((Activity) context).startActivityForResult(intent, 111);
    }
}
