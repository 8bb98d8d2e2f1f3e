/*
 * Long-press handler that moves a BottomSheetBehavior to the single state value given at
 * construction.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateClickListener implements View.OnLongClickListener {
    public final int state;
    public final BottomSheetBehavior behavior;

    public BottomSheetStateClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.behavior.setState(this.state);
        // Returning true reports the long press as handled, so Android does not also deliver a
        // normal click for it.
        return true;
    }
}
