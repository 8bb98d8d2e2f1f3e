/*
 * Drives a bottom sheet's background drawable from a ValueAnimator: each animation frame's float
 * value is copied into the interpolation of the StatefulDrawable held in the behavior's i field,
 * and the drawable is redrawn only when that value changes.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import drawable.StatefulDrawable;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other boxed type fails this cast with a
        // ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        StatefulDrawable drawable = this.behavior.i;
        if (drawable != null) {
            StatefulDrawable.State state = drawable.state;
            // Skipping equal values avoids marking the drawable dirty and invalidating it on
            // frames where nothing moved; a null drawable is simply ignored above.
            if (state.interpolation != floatValue) {
                state.interpolation = floatValue;
                drawable.dirty = true;
                drawable.invalidateSelf();
            }
        }
    }
}
