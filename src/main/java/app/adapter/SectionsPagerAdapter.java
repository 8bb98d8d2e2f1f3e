/*
 * Holds a pager's fragments in the order addFragment receives them. The page count and the
 * fragment for each position come straight from that list. Nothing here calls
 * notifyDataSetChanged, so fragments added after the pager is attached need that call from the
 * caller.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class SectionsPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList fragments;

    public SectionsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    public final void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}
