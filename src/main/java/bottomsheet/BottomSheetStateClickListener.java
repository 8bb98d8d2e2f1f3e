package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import action.ViewAction;

public final class BottomSheetStateClickListener implements ViewAction {
    public final int state;
    public final BottomSheetBehavior behavior;

    public BottomSheetStateClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.behavior.B(this.state);
        return true;
    }
}
