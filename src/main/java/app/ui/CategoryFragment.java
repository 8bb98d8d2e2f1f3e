/*
 * Shows the category list for one content type, movies, series or live, which is read from the
 * fragment arguments. When PortalUtils.isStalkerPortal is true, it passes the token, mac and url
 * preferences to PortalRequests2.loadVodCategory. Otherwise it builds a PortalApi client from the
 * saved url and enqueues the matching category request with the saved username and password; the
 * request's callback fills the RecyclerView. Only the live type shows the title and dividers, and
 * any other type leaves the list empty.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.R;

import app.callbacks2.CategoryCallback;
import app.callbacks2.MovieCategoriesCallback;
import app.callbacks2.PortalApi;
import app.callbacks2.PortalRequests2;
import app.callbacks2.SeriesCategoriesCallback;
import app.portal.PortalUtils;

public final class CategoryFragment extends androidx.fragment.app.Fragment {

    public TextView categoryName;
    public String categoryType;
    public View upperDivider, bottomDivider;

    public RecyclerView categoryList;
    public SharedPreferences prefs;

    /**
     * The type goes into the arguments so it survives recreation, when the framework uses the
     * no-argument constructor and restores only the arguments.
     */
    public CategoryFragment(String type) {
        categoryType = type;
        setArguments(new Bundle());
        getArguments().putString("type", type);
    }
    public CategoryFragment() {
    }
    @Override public final View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cats_layout, container, false);
        // The type is read from the arguments rather than the field, because a recreated fragment
        // has only the arguments. requireArguments throws IllegalStateException if none were set.
        categoryType = requireArguments().getString("type");
        prefs = PortalUtils.getPreferences(h());
        categoryList = view.findViewById(R.id.cats);
        upperDivider = view.findViewById(R.id.upper_divider);
        bottomDivider = view.findViewById(R.id.bottom_divider);
        categoryName = view.findViewById(R.id.cat_name);
        categoryName.setText(h().getString(R.string.groups_text));
        categoryList.setLayoutManager(new LinearLayoutManager(h()));
        if (PortalUtils.isStalkerPortal(h())) {

            String token;
            String mac;
            String url;

            // loadVodCategory receives 2 for movies, 3 for series and 1 for live; missing
            // preferences are passed as empty strings.
            if(categoryType.equalsIgnoreCase("movies")) {
                token = prefs.getString("token", "");
                mac = prefs.getString("mac", "");
                url = prefs.getString("url", "");

                PortalRequests2.loadVodCategory(2, h(), categoryList, token, mac, url);

            } else if(categoryType.equalsIgnoreCase("series")) {
                token = PortalUtils.getPreferences(h()).getString("token", "");
                mac = PortalUtils.getPreferences(h()).getString("mac", "");
                url = PortalUtils.getPreferences(h()).getString("url", "");

                PortalRequests2.loadVodCategory(3, h(), categoryList, token, mac, url);

            } else if(categoryType.equalsIgnoreCase("live")) {

                // The title and dividers are made visible only for live; for other types their
                // visibility is whatever the layout declares.
                upperDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                categoryName.setVisibility(View.VISIBLE);
                token = PortalUtils.getPreferences(h()).getString("token", "");
                mac = PortalUtils.getPreferences(h()).getString("mac", "");
                url = PortalUtils.getPreferences(h()).getString("url", "");

                PortalRequests2.loadVodCategory(1, h(), categoryList, token, mac, url);
            }



        } else{

            if (categoryType.equalsIgnoreCase("movies")) {

                SharedPreferences prefs = this.prefs;
                String baseUrl = prefs.getString("url","");
                PortalApi portalApi = PortalUtils.getGsonHttpClient(baseUrl).create(PortalApi.class);
                String username = prefs.getString("username", "");
                String password = prefs.getString("password", "");
                // enqueue runs the request asynchronously, so the view is returned before the
                // categories arrive; the callback, given the activity and the list, fills the list
                // later.
                portalApi.getVodCategories(username, password)
                        .enqueue(new MovieCategoriesCallback(h(), categoryList));

            } else if (categoryType.equalsIgnoreCase("series")) {

                SharedPreferences prefs = PortalUtils.getPreferences(h());
                String baseUrl = prefs.getString("url","");
                PortalApi portalApi = PortalUtils.getGsonHttpClient(baseUrl).create(PortalApi.class);
                String username = prefs.getString("username", "");
                String password = prefs.getString("password", "");
                portalApi.getSeriesCategories(username, password)
                        .enqueue(new SeriesCategoriesCallback(h(), categoryList));

            } else if (categoryType.equalsIgnoreCase("live")) {

                upperDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                categoryName.setVisibility(View.VISIBLE);
                SharedPreferences prefs = PortalUtils.getPreferences(h());
                PortalApi portalApi = PortalUtils.getGsonHttpClient(prefs.getString("url", "")).create(PortalApi.class);

                // Live categories take a third argument, the action name, and their callback also
                // receives the preferences.
                portalApi.getLiveCategories(prefs.getString("username", ""), prefs.getString("password", ""), "get_live_categories")
                        .enqueue(new CategoryCallback(h(), prefs, categoryList));

            }
        }

        return view;
    }

    // h() is the fragment's activity (getActivity()), kept under the name its callers use.
    public final androidx.fragment.app.FragmentActivity h() {
        // Returns null while the fragment is not attached; the calls in onCreateView rely on the
        // fragment being attached.
        return getActivity();
    }
}
