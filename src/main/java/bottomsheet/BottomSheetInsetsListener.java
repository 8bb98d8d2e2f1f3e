/*
 * Feeds window insets to a BottomSheetBehavior: on each insets pass the bottom value of
 * insets.impl.getInsets() is stored in the behavior's j field, K() is then called on the behavior,
 * and the insets are returned as received.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import compat.WindowInsetsWrapper;

import insets.InsetsUtils;

public final class BottomSheetInsetsListener implements InsetsUtils.OnApplyInsetsListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetInsetsListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets, InsetsUtils.Padding padding) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        bottomSheetBehavior.j = insets.impl.getInsets().bottom;
        bottomSheetBehavior.K();
        // The same insets object goes back to the caller, so this listener does not change what
        // later handlers see.
        return insets;
    }
}
