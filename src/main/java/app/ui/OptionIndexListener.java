/*
 * Dialog click listener that stores the clicked position in the fragment's textTrackIndex.
 */
package app.ui;

import android.content.DialogInterface;

public final class OptionIndexListener implements DialogInterface.OnClickListener {

    public final MoviesFragment fragment;

    public OptionIndexListener(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.textTrackIndex = which;
    }
}
