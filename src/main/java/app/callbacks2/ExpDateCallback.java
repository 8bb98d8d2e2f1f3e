/*
 * Records an expiry value for the current portal after a string request. The body is parsed as
 * JSON and js.phone is taken, or js.end_date when phone is empty; when the body is null or not
 * JSON, the response is unsuccessful or the call fails, an unlimited value is used instead. Each
 * branch that picks a value then either updates the entry selected by PortalUtils.clientConfig.id
 * or, when clientConfig is null, inserts an entry for the portal name if none exists, using the
 * url, mac and portalName stored in prefs. A successful write clears the shared
 * PortalUtils.pendingMessage, plus clientConfig after an update or lastRequest after an insert,
 * and the value is saved under "exp_date".
 */
package app.callbacks2;

import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import app.db.PortalUrlStore;
import app.portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExpDateCallback implements Callback<String> {

    /**
     * updateMacEntry returns a row count and insertUrl a boolean; the shared state below is reset
     * only when that result reports success.
     */
    public final PortalUrlStore portalRepo;
    public final SharedPreferences prefs;

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // When js, or phone inside it, is missing, nothing is written and exp_date
                    // keeps its previous value.
                    if (obj.has("js")) {
                        JSONObject jsObj = obj.getJSONObject("js");
                        if (jsObj.has("phone")) {
                            String date = jsObj.getString("phone");
                            Log.e("exp_date", date);
                            // An empty phone value falls through to end_date; for example,
                            // {"js":{"phone":"","end_date":"X"}} stores X, and a missing end_date
                            // throws into the catch below.
                            if (!date.isEmpty()) {
                                // A non-null clientConfig means an existing entry is being
                                // refreshed, so its id selects the row to update.
                                if (PortalUtils.clientConfig != null) {
                                    if (portalRepo.updateMacEntry(prefs.getString("portalName", ""), PortalUtils.clientConfig.id, prefs.getString("url", ""), date, PortalUtils.pendingMessage, prefs.getString("mac", "")) > 0) {
                                        // Reset only when at least one row changed; with 0 rows
                                        // updated, clientConfig and pendingMessage stay set.
                                        PortalUtils.pendingMessage = "";
                                        PortalUtils.clientConfig = null;
                                    }
                                } else {
                                    // Inserts only when no entry with this portal name exists, so
                                    // a repeated response adds no duplicate.
                                    if (!portalRepo.hasPortal(prefs.getString("portalName", ""))) {
                                        // Inserts with null in the second and third slots and a
                                        // fixed type string, carrying the pending request and
                                        // message.
                                        if (portalRepo.insertUrl(prefs.getString("mac", ""), null, null, prefs.getString("url", ""), date, "Stalker", prefs.getString("portalName", ""), PortalUtils.lastRequest, PortalUtils.pendingMessage)) {
                                            PortalUtils.pendingMessage = "";
                                            PortalUtils.lastRequest = "";
                                        }
                                    }
                                }

                                // Saved whether or not the database write succeeded.
                                prefs.edit().putString("exp_date", date).apply();
                            } else {
                                String date2 = jsObj.getString("end_date");
                                if (PortalUtils.clientConfig != null) {
                                    if (portalRepo.updateMacEntry(prefs.getString("portalName", ""), PortalUtils.clientConfig.id, prefs.getString("url", ""), date2, PortalUtils.pendingMessage, prefs.getString("mac", "")) > 0) {
                                        PortalUtils.clientConfig = null;
                                        PortalUtils.pendingMessage = "";
                                    }
                                } else {
                                    if (!portalRepo.hasPortal(prefs.getString("portalName", ""))) {
                                        if (portalRepo.insertUrl(prefs.getString("mac", ""), null, null, prefs.getString("url", ""), date2, "Stalker", prefs.getString("portalName", ""), PortalUtils.lastRequest, PortalUtils.pendingMessage)) {
                                            PortalUtils.pendingMessage = "";
                                            PortalUtils.lastRequest = "";
                                        }
                                    }
                                }

                                prefs.edit().putString("exp_date", date2).apply();
                            }

                        }
                    }

                } catch (Exception e) {
                    // Any exception in the block, including text that is not JSON, lands here and
                    // records "Unlimited" the same way as the other fallback branches.
                    if (PortalUtils.clientConfig != null) {
                        if (portalRepo.updateMacEntry(prefs.getString("portalName", ""), PortalUtils.clientConfig.id, prefs.getString("url", ""), "Unlimited", PortalUtils.pendingMessage, prefs.getString("mac", "")) > 0) {
                            PortalUtils.clientConfig = null;
                            PortalUtils.pendingMessage = "";
                        }
                    } else {
                        if (!portalRepo.hasPortal(prefs.getString("portalName", ""))) {
                            if (portalRepo.insertUrl(prefs.getString("mac", ""), null, null, prefs.getString("url", ""), "Unlimited", "Stalker", prefs.getString("portalName", ""), PortalUtils.lastRequest, PortalUtils.pendingMessage)) {
                                PortalUtils.pendingMessage = "";
                                PortalUtils.lastRequest = "";
                            }
                        }
                    }

                    prefs.edit().putString("exp_date", "Unlimited").apply();
                    e.printStackTrace();
                }
            } else {
                // A successful response whose body is null.
                if (PortalUtils.clientConfig != null) {
                    if (portalRepo.updateMacEntry(prefs.getString("portalName", ""), PortalUtils.clientConfig.id, prefs.getString("url", ""), "Unlimited", PortalUtils.pendingMessage, prefs.getString("mac", "")) > 0) {
                        PortalUtils.clientConfig = null;
                        PortalUtils.pendingMessage = "";
                    }
                } else {
                    if (!portalRepo.hasPortal(prefs.getString("portalName", ""))) {
                        if (portalRepo.insertUrl(prefs.getString("mac", ""), null, null, prefs.getString("url", ""), "Unlimited", "Stalker", prefs.getString("portalName", ""), PortalUtils.lastRequest, PortalUtils.pendingMessage)) {
                            PortalUtils.pendingMessage = "";
                            PortalUtils.lastRequest = "";
                        }
                    }
                }

                prefs.edit().putString("exp_date", "Unlimited").apply();
            }
        } else {
            // A non-2xx response takes the same unlimited path.
            if (PortalUtils.clientConfig != null) {
                if (portalRepo.updateMacEntry(prefs.getString("portalName", ""), PortalUtils.clientConfig.id, prefs.getString("url", ""), "Unlimited", PortalUtils.pendingMessage, prefs.getString("mac", "")) > 0) {
                    PortalUtils.clientConfig = null;
                    PortalUtils.pendingMessage = "";
                }
            } else {
                if (!portalRepo.hasPortal(prefs.getString("portalName", ""))) {
                    if (portalRepo.insertUrl(prefs.getString("mac", ""), null, null, prefs.getString("url", ""), "Unlimited", "Stalker", prefs.getString("portalName", ""), PortalUtils.lastRequest, PortalUtils.pendingMessage)) {
                        PortalUtils.pendingMessage = "";
                        PortalUtils.lastRequest = "";
                    }
                }
            }

            prefs.edit().putString("exp_date", "Unlimited").apply();
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // A network or conversion failure also records an unlimited expiry, so exp_date is set
        // even when no reply arrives.
        if (PortalUtils.clientConfig != null) {
            if (portalRepo.updateMacEntry(prefs.getString("portalName", ""), PortalUtils.clientConfig.id, prefs.getString("url", ""), "unlimited", PortalUtils.pendingMessage, prefs.getString("mac", "")) > 0) {
                PortalUtils.clientConfig = null;
                PortalUtils.pendingMessage = "";
            }
        } else {
            if (!portalRepo.hasPortal(prefs.getString("portalName", ""))) {
                if (portalRepo.insertUrl(prefs.getString("mac", ""), null, null, prefs.getString("url", ""), "Unlimited", "Stalker", prefs.getString("portalName", ""), PortalUtils.lastRequest, PortalUtils.pendingMessage)) {
                    PortalUtils.pendingMessage = "";
                    PortalUtils.lastRequest = "";
                }
            }
        }

        prefs.edit().putString("exp_date", "Unlimited").apply();
    }

    public ExpDateCallback(PortalUrlStore portalRepo, SharedPreferences prefs) {
        this.portalRepo = portalRepo;
        this.prefs = prefs;
    }
}
