/*
 * A dialog with one text field that turns an M3U link into a panel login. On the login button it
 * trims the field, rejects an empty value or a link without scheme, host, username or password
 * with a toast, and passes the rest to PortalRequests.login. The dialog then closes right after
 * that call returns.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.callbacks2.PortalRequests;
import zalrafen.focusiptv.R;

/**
 * M3U login: an M3U link of an Xtream-codes panel (".../get.php?username=U&password=P&type=m3u")
 * is split into the panel URL and the credentials and logged in through the XC login.
 */
public class M3uOptionsDialog extends Dialog {
    public final Context context;

    public M3uOptionsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.opt_m3u_title);
        setContentView(R.layout.m3u_options_dialog);
        EditText m3uField = findViewById(R.id.m3u_url);
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String m3uUrl = m3uField.getText().toString().trim();
            if (m3uUrl.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.opt_fill_all_fields), Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = Uri.parse(m3uUrl);
            String username = uri.getQueryParameter("username");
            String password = uri.getQueryParameter("password");
            if (uri.getScheme() == null || uri.getAuthority() == null || username == null || password == null) {
                Toast.makeText(context, context.getString(R.string.opt_invalid_m3u_url), Toast.LENGTH_SHORT).show();
                return;
            }
            PortalRequests.login(context, uri.getScheme() + "://" + uri.getAuthority() + "/", username, password);
            dismiss();
        });
    }
}
