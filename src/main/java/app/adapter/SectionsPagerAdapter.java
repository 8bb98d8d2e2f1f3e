package app.adapter;

import java.util.ArrayList;

/**
 * The page count equals the number of fragments added. Fragments are kept in the order they were
 * added and are never removed here.
 */
public final class SectionsPagerAdapter extends androidx.fragment.app.d0_2 {
    public final ArrayList fragments;

    public SectionsPagerAdapter(androidx.fragment.app.y_2 fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
    }

    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final void d() {
    }

    public final void addFragment(androidx.fragment.app.n_2 fragment) {
        this.fragments.add(fragment);
    }
}
