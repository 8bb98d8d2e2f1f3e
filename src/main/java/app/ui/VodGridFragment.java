/*
 * Hosts the list for one content type read from the arguments. Live and series_info use a vertical
 * LinearLayoutManager, and live also shows the dividers, the category name and the count. Every
 * other type uses a grid with four columns and spacing in landscape, or three columns without
 * spacing otherwise. The category name view is kept in a static field, which onDestroyView clears
 * only while it still belongs to this fragment.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.R;

import app.portal.GridSpacingDecoration;

public final class VodGridFragment extends androidx.fragment.app.Fragment {

    public RecyclerView movieList;
    /**
     * Static, so it refers to the view of the most recently created fragment, is replaced on
     * every v() and is cleared when that fragment's view is destroyed.
     */
    public static TextView categoryNameView;
    public TextView categoryCount;
    public String categoryType;
    public View upperDivider, bottomDivider;

    /**
     * Created for every view but added only to the landscape grid.
     */
    public GridSpacingDecoration spacingDecoration;
    public VodGridFragment() {
    }
    /**
     * Stores the type in the arguments so that a recreated instance, built with the no-argument
     * constructor, still finds it.
     */
    public VodGridFragment(String type) {
        categoryType = type;
        setArguments(new Bundle());
        getArguments().putString("type", type);
    }
    @Override public final View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gridview_layout, container, false);
        categoryType = requireArguments().getString("type");
        movieList = view.findViewById(R.id.movies_list);
        upperDivider = view.findViewById(R.id.upper_divider);
        bottomDivider = view.findViewById(R.id.bottom_divider);
        categoryNameView = view.findViewById(R.id.cat_name);
        categoryCount = view.findViewById(R.id.cat_count);

        spacingDecoration = new GridSpacingDecoration(h());
        if (categoryType.equalsIgnoreCase("live")) {

            upperDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            categoryNameView.setVisibility(View.VISIBLE);
            categoryCount.setVisibility(View.VISIBLE);

        }


        // For example, movies in landscape gives a four-column grid with spacing, while live or
        // series_info gives a single-column list in any orientation.
        if (!categoryType.equalsIgnoreCase("series_info") && !categoryType.equalsIgnoreCase("live")) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                movieList.setLayoutManager(new GridLayoutManager(h(), 4));
                movieList.addItemDecoration(spacingDecoration);

            } else {
                movieList.setLayoutManager(new GridLayoutManager(h(), 3));

            }

        } else {
            movieList.setLayoutManager(new LinearLayoutManager(h()));
        }



        return view;
    }

    @Override public void onDestroyView() {
        View root = getView();
        // Clearing only when the view still holds the same instance keeps a newer fragment's name
        // view from being wiped when an older fragment is destroyed.
        if (root != null && categoryNameView != null
                && root.findViewById(R.id.cat_name) == categoryNameView) {
            categoryNameView = null;
        }
        super.onDestroyView();
    }

    // h() is the fragment's activity (getActivity()), kept under the name its callers use.
    public final androidx.fragment.app.FragmentActivity h() {
        return getActivity();
    }
}
