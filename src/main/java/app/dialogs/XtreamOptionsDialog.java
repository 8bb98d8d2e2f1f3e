package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.callbacks2.PortalAddressCallback;
import app.callbacks2.PortalApi;
import app.callbacks2.PortalRequests;
import app.db.PortalInfo;
import app.portal.PortalUtils;
import zalrafen.focusiptv.R;

/**
 * Xtream-codes login: panel URL (or a short code the backend resolves), username and password.
 * With a PortalInfo the saved portal is edited: its values are filled in and the login updates it.
 */
public class XtreamOptionsDialog extends Dialog {
    public final Context context;
    public final PortalInfo portalInfo;

    public XtreamOptionsDialog(Context context) {
        this(context, null);
    }

    public XtreamOptionsDialog(Context context, PortalInfo portalInfo) {
        super(context);
        this.context = context;
        this.portalInfo = portalInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.opt_xc_title);
        setContentView(R.layout.xc_options_dialog);
        EditText urlField = findViewById(R.id.portal_url);
        EditText usernameField = findViewById(R.id.username);
        EditText passwordField = findViewById(R.id.password);
        if (portalInfo != null) {
            urlField.setText(portalInfo.portalUrl);
            usernameField.setText(portalInfo.username);
            passwordField.setText(portalInfo.password);
        }
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String url = urlField.getText().toString().trim();
            String username = usernameField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            if (url.isEmpty() || username.isEmpty() || password.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.opt_fill_all_fields), Toast.LENGTH_SHORT).show();
                return;
            }
            // Set: the login updates this saved portal by its id; null: the login adds a new one
            PortalUtils.clientConfig = portalInfo;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // A short code: the backend answers the panel address, then the login runs
                PortalUtils.lastRequest = url;
                PortalUtils.gsonHttpClient = null;
                PortalUtils.getGsonHttpClient(PortalUtils.apiBaseUrl).create(PortalApi.class)
                        .getShortCodePortal(url).enqueue(new PortalAddressCallback(context, username, password));
            } else {
                PortalRequests.login(context, url.endsWith("/") ? url : url + "/", username, password);
            }
            dismiss();
        });
    }
}
