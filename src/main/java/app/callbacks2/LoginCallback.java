/*
 * Completes a login request whose accounts are saved with type "XC". Every reply first dismisses
 * the progress dialog. When the reply's user info has auth 1, the callback stores the credentials,
 * the expiry and the full profile JSON in PortalUtils preferences. It records the portal in
 * PortalUrlStore if this username has no row yet, then restarts MainActivity. Failure, auth 0 and
 * any exception each show a toast; only when the context is a MainPage do they reopen MainActivity
 * with "portal_not_connected" set and finish that page. PortalUtils.clientConfig and
 * PortalUtils.lastRequest are shared static state that decide between updating a row and inserting
 * a new one.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import zalrafen.focusiptv.MainActivity;
import zalrafen.focusiptv.MainPage;
import zalrafen.focusiptv.Model.Loginxtremecodes.LoginResponse;
import zalrafen.focusiptv.R;

import app.db.PortalUrlStore;
import app.portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;

public final class LoginCallback implements Callback<LoginResponse> {
    public final AlertDialog dialog;
    public final PortalUrlStore myDb;
    public final String password;
    public final String portal_url;
    public final Context context;
    public final String username;

    /**
     * On success the context is cast to Activity so it can be finished, so callers pass an
     * Activity here.
     */
    public LoginCallback(AlertDialog inprogress, Context context, String username, String password, String portalUrl, PortalUrlStore urlStore) {
        this.dialog = inprogress;
        this.context = context;
        this.username = username;
        this.password = password;
        this.portal_url = portalUrl;
        this.myDb = urlStore;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable throwable) {
        this.dialog.dismiss();
        Context toastContext = this.context;
        Toast.makeText(toastContext, toastContext.getString(R.string.invalid_username_and_password_text), 1).show();
        Context hostContext = this.context;
        // Only a MainPage host is redirected. Any other host just shows the toast and stays where
        // it is.
        if (hostContext instanceof MainPage) {
            hostContext.startActivity(new Intent(this.context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(335577088));
            ((Activity) this.context).finish();
        }
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        this.dialog.dismiss();
        try {
            if (!response.isSuccessful()) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.invalid_username_and_password_text), 1).show();
                Context hostContext = this.context;
                if (hostContext instanceof MainPage) {
                    hostContext.startActivity(new Intent(this.context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(335577088));
                    ((Activity) this.context).finish();
                    return;
                }
                return;
            }
            // An auth value of 0 is handled like a rejected request. Values other than 0 and 1
            // reach neither branch, so only the dialog dismissal happens. A missing body, user
            // info or auth value throws here and ends in the outer catch with the account-expired
            // toast.
            if (response.body().getUserInfo().getAuth().intValue() == 0) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.invalid_username_and_password_text), 1).show();
                Context hostContext = this.context;
                if (hostContext instanceof MainPage) {
                    hostContext.startActivity(new Intent(this.context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(335577088));
                    ((Activity) this.context).finish();
                    return;
                }
                return;
            }
            if (response.body().getUserInfo().getAuth().intValue() == 1) {
                Context toastContext = this.context;
                Toast.makeText(toastContext, toastContext.getString(R.string.login_success_text), 1).show();
                PortalUtils.getPreferences(this.context).edit().putString("username", this.username).apply();
                PortalUtils.getPreferences(this.context).edit().putString("password", this.password).apply();
                PortalUtils.getPreferences(this.context).edit().putString("url", this.portal_url).apply();
                // The type is fixed to "XC" for every account saved here, the same type that is
                // passed to insertUrl below.
                PortalUtils.getPreferences(this.context).edit().putString("type", "XC").apply();
                // The expiry date comes either as a double or as a long timestamp; anything unparsable counts as unlimited.
                if (response.body().getUserInfo().getExpDate() instanceof Double) {
                    // A Double timestamp is truncated toward zero before formatting; for example,
                    // 12345.9 becomes 12345L.
                    PortalUtils.getPreferences(this.context).edit().putString("exp_date", PortalRequests.formatTimestamp((long) Double.parseDouble(response.body().getUserInfo().getExpDate().toString()))).apply();
                } else {
                    try {
                        // Other values go through toString and Long.parseLong. A value of "12345"
                        // parses, but "12345.0" or null throws and falls back to "Unlimited".
                        PortalUtils.getPreferences(this.context).edit().putString("exp_date", PortalRequests.formatTimestamp(Long.parseLong(response.body().getUserInfo().getExpDate().toString()))).apply();
                    } catch (Exception parseError) {
                        PortalUtils.getPreferences(this.context).edit().putString("exp_date", "Unlimited").apply();
                    }
                }
                // The whole reply is stored, not just its user info, so every field of the
                // response is kept in preferences.
                PortalUtils.getPreferences(this.context).edit().putString("profile_json", new Gson().toJson(response.body())).apply();
                // Only store the portal when no entry exists yet for this username.
                Cursor existing = this.myDb.getReadableDatabase().query("url_data", this.myDb.columns, "Username = ?", new String[]{this.username}, null, null, null);
                // The cursor is closed straight after counting, so no query cursor stays open
                // during the writes below.
                int existingCount = existing.getCount();
                existing.close();
                // If a row already exists for this username, all saving is skipped, so a repeated
                // login neither duplicates the row nor refreshes its stored expiry.
                if (existingCount <= 0) {
                    if (response.body().getUserInfo().getExpDate() instanceof Double) {
                        // When PortalUtils.clientConfig is set, the row with its id is updated
                        // instead of a new one being inserted. The config is cleared only when the
                        // update reports more than zero rows.
                        if (PortalUtils.clientConfig != null) {
                            if (this.myDb.updateUrlEntry(this.username, PortalUtils.clientConfig.id, this.username, this.password, this.portal_url, response.body().getUserInfo().getMaxConnections(), PortalRequests.formatTimestamp((long) Double.parseDouble(response.body().getUserInfo().getExpDate().toString()))) > 0) {
                                PortalUtils.clientConfig = null;
                            }
                        } else if (this.myDb.insertUrl(null, this.username, this.password, this.portal_url, PortalRequests.formatTimestamp((long) Double.parseDouble(response.body().getUserInfo().getExpDate().toString())), "XC", this.username, PortalUtils.lastRequest, response.body().getUserInfo().getMaxConnections())) {
                            PortalUtils.lastRequest = "";
                        }
                    } else {
                        // This is the same save as the Double branch, but with toast feedback. If
                        // parsing fails, control jumps to the catch, which saves with "Unlimited"
                        // as the expiry.
                        try {
                            if (PortalUtils.clientConfig != null) {
                                if (this.myDb.updateUrlEntry(this.username, PortalUtils.clientConfig.id, this.username, this.password, this.portal_url, response.body().getUserInfo().getMaxConnections(), PortalRequests.formatTimestamp(Long.parseLong(response.body().getUserInfo().getExpDate().toString()))) > 0) {
                                    PortalUtils.clientConfig = null;
                                }
                            } else if (this.myDb.insertUrl(null, this.username, this.password, this.portal_url, PortalRequests.formatTimestamp(Long.parseLong(response.body().getUserInfo().getExpDate().toString())), "XC", this.username, PortalUtils.lastRequest, response.body().getUserInfo().getMaxConnections())) {
                                Toast.makeText(this.context, "Url Saved", 1).show();
                                PortalUtils.lastRequest = "";
                            } else {
                                Toast.makeText(this.context, "Url not Saved", 1).show();
                            }
                        } catch (Exception saveError) {
                            // The fallback makes the same choice as above: it inserts when
                            // clientConfig is null and otherwise updates the clientConfig row.
                            if (PortalUtils.clientConfig == null) {
                                PortalUrlStore urlStore = this.myDb;
                                String name = this.username;
                                if (urlStore.insertUrl(null, name, this.password, this.portal_url, "Unlimited", "XC", name, PortalUtils.lastRequest, response.body().getUserInfo().getMaxConnections())) {
                                    PortalUtils.lastRequest = "";
                                    Toast.makeText(this.context, "Url Saved", 1).show();
                                } else {
                                    Toast.makeText(this.context, "Url not Saved", 1).show();
                                }
                            } else if (this.myDb.updateUrlEntry(this.username, PortalUtils.clientConfig.id, this.username, this.password, this.portal_url, response.body().getUserInfo().getMaxConnections(), "Unlimited") > 0) {
                                PortalUtils.clientConfig = null;
                            }
                        }
                    }
                }
                // MainActivity is restarted after every auth-1 login, whether or not a row was
                // saved.
                this.context.startActivity(new Intent(this.context, MainActivity.class).addFlags(335577088));
                ((Activity) this.context).finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("xc_login_exp", String.valueOf(ex.getMessage()));
            Context toastContext = this.context;
            Toast.makeText(toastContext, toastContext.getString(R.string.account_expired_text), 1).show();
            Context hostContext = this.context;
            if (hostContext instanceof MainPage) {
                hostContext.startActivity(new Intent(this.context, MainActivity.class).putExtra("portal_not_connected", true).addFlags(335577088));
                ((Activity) this.context).finish();
            }
        }
    }
}
