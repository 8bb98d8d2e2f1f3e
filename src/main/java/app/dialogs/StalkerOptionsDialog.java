package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.callbacks2.PortalLookupCallback;
import app.callbacks2.PortalRequests2;
import app.callbacks2.StalkerApi;
import app.db.PortalInfo;
import app.portal.PortalUtils;
import zalrafen.focusiptv.R;

/**
 * Stalker login: portal name, portal URL (or a short code the backend resolves) and MAC address.
 * With a PortalInfo the saved portal is edited: its values are filled in and the login updates it.
 */
public class StalkerOptionsDialog extends Dialog {
    public final Context context;
    public final PortalInfo portalInfo;

    public StalkerOptionsDialog(Context context) {
        this(context, null);
    }

    public StalkerOptionsDialog(Context context, PortalInfo portalInfo) {
        super(context);
        this.context = context;
        this.portalInfo = portalInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.opt_stalker_title);
        setContentView(R.layout.stalker_options_dialog);
        EditText nameField = findViewById(R.id.portal_name);
        EditText urlField = findViewById(R.id.portal_url);
        EditText macField = findViewById(R.id.mac_address);
        if (portalInfo != null) {
            nameField.setText(portalInfo.portalName);
            urlField.setText(portalInfo.portalUrl);
            macField.setText(portalInfo.macAddress);
        }
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String name = nameField.getText().toString().trim();
            String url = urlField.getText().toString().trim();
            String mac = macField.getText().toString().trim().toUpperCase();
            boolean shortCode = !url.startsWith("http://") && !url.startsWith("https://");
            // A short code brings the portal name with it; an address needs one typed in
            if (url.isEmpty() || mac.isEmpty() || (!shortCode && name.isEmpty())) {
                Toast.makeText(context, context.getString(R.string.opt_fill_all_fields), Toast.LENGTH_SHORT).show();
                return;
            }
            // Set: the login updates this saved portal by its id; null: the login adds a new one
            PortalUtils.clientConfig = portalInfo;
            PortalUtils.pendingMessage = "";
            if (shortCode) {
                // A short code: the backend answers the portal name and address, then the login runs
                PortalUtils.lastRequest = url;
                PortalUtils.gsonHttpClient = null;
                PortalUtils.getGsonHttpClient(PortalUtils.apiBaseUrl).create(StalkerApi.class)
                        .getShortCode(url).enqueue(new PortalLookupCallback(context, mac));
            } else {
                // ".../c" or ".../c/" is the portal's web client: the API lives beside it
                if (url.endsWith("/c/")) {
                    url = url.substring(0, url.length() - 2);
                } else if (url.endsWith("/c")) {
                    url = url.substring(0, url.length() - 1);
                }
                if (!url.endsWith(".php")) {
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                    url = url + (url.endsWith("/stalker_portal/") ? "server/load.php" : "portal.php");
                }
                PortalRequests2.authenticate(context, name, url, mac);
            }
            dismiss();
        });
    }
}
