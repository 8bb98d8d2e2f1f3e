/*
 * Inflates the bottom guide panel of the live section, looks up its guide list, no-guide
 * placeholder, divider and category list, and sets the category list to scroll horizontally. A
 * group-expand listener keeps at most one guide group open by collapsing the group recorded in
 * expandedGroup. The placeholder and divider are held in static fields, so each newly created view
 * overwrites them.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.portal.PortalUtils;

import zalrafen.focusiptv.R;

public class EpgFragment extends androidx.fragment.app.Fragment {

    public ExpandableListView epgList;
    public static RelativeLayout noTvGuideLayout;
    public static View bottomDivider;

    public RecyclerView categoriesList;
    /**
     * -1 means no group has been expanded yet; the expand listener stores each newly opened group
     * position here.
     */
    public int expandedGroup = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_section_epg_bottom_part, container, false);
        PortalUtils.getPreferences(h());
        epgList = view.findViewById(R.id.epg_list);
        noTvGuideLayout = view.findViewById(R.id.no_tv_guide_available);
        bottomDivider = view.findViewById(R.id.bottom_divider);
        categoriesList = view.findViewById(R.id.cats);

        // Null indicators remove the default expand arrows from both the groups and the children.
        epgList.setChildIndicator(null);
        epgList.setGroupIndicator(null);
        epgList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                try {
                    // Example: with group 2 open, expanding group 5 collapses 2 and then records
                    // 5; expanding the group already recorded collapses nothing.
                    if (expandedGroup != -1 && expandedGroup != groupPosition) {
                        epgList.collapseGroup(expandedGroup);
                    }
                    expandedGroup = groupPosition;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        categoriesList.setLayoutManager(new LinearLayoutManager(h(), RecyclerView.HORIZONTAL, false));

        return view;
    }

    // h() is the fragment's activity (getActivity()), kept under the name its callers use.
    public final androidx.fragment.app.FragmentActivity h() {
        return getActivity();
    }
}
