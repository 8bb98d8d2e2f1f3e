/*
 * Builds an account information dialog that reuses the app-name, version and model rows as the
 * status, max-connections and expiry rows. For Xtream portals it reads status and max connections
 * from user_info in the stored profile JSON. For other portals it shows the stored MAC under a MAC
 * ID label and a fixed Active status. Both branches take the expiry from the stored exp_date
 * preference, and any parse error is only printed, so rows not yet set keep their layout text.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import app.portal.PortalUtils;

import zalrafen.focusiptv.R;

public class InfoFragment extends androidx.fragment.app.DialogFragment {

    public SharedPreferences preferences;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(h());
        TextView appNameText = view.findViewById(R.id.app_name);
        TextView versionText = view.findViewById(R.id.version);
        TextView modelText = view.findViewById(R.id.model_number);
        TextView title = view.findViewById(R.id.matchtitle);
        title.setText(h().getString(R.string.portal_info_text));
        TextView nameTtile = view.findViewById(R.id.app_name_heading);
        TextView versionTitle = view.findViewById(R.id.app_version_title);
        TextView modelTitle = view.findViewById(R.id.app_model_number_title);
        nameTtile.setText(h().getString(R.string.status_text));
        versionTitle.setText(h().getString(R.string.max_connections_text));
        modelTitle.setText(h().getString(R.string.expiry_date_text));
        // getArguments() is null when no arguments were given, and the later bundle.getString call
        // then throws; by that point the three value rows are already filled, so the catch only
        // logs.
        BaseBundle bundle = getArguments();
        if (PortalUtils.isXtreamPortal(h())) {
            try {
                // An empty or missing profile_json makes this line throw, so all three value rows
                // keep their layout text.
                JSONObject jsonObject = new JSONObject(preferences.getString("profile_json", ""));

                JSONObject userInfo = jsonObject.getJSONObject("user_info");
                versionText.setText(userInfo.getString("max_connections"));
                modelText.setText(preferences.getString("exp_date", ""));
                appNameText.setText(userInfo.getString("status"));
                Log.e("profile_json", bundle.getString("json", ""));

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("parsing Exception", e.getLocalizedMessage());
            }
        } else {
            try {
                // Only the middle heading is relabelled; the status and expiry headings keep the
                // texts set above.
                versionTitle.setText("MAC ID");
                versionText.setText(preferences.getString("mac", ""));
                appNameText.setText("Active");
                modelText.setText(preferences.getString("exp_date", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return view;
    }

    // h() is the fragment's activity (getActivity()), kept under the name its callers use.
    public final androidx.fragment.app.FragmentActivity h() {
        return getActivity();
    }
}
