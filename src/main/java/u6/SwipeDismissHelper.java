/*
 * Implements h1.d's a(View) on top of a SwipeDismissBehavior. When the behavior's s(view) returns
 * true, the view is moved sideways by its own width and made fully transparent. Whatever s
 * returned is passed back either way, and the view is left untouched when s returns false.
 */
package u6;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import g1.s_2;

import h1.d;

import java.util.WeakHashMap;

public final class SwipeDismissHelper implements d {
    public final SwipeDismissBehavior behavior;

    @Override // h1.d
    public final boolean a(View view) {
        int offsetLeft;
        boolean dismissible = this.behavior.s(view);
        if (!dismissible) {
            return dismissible;
        }
        WeakHashMap weakHashMap = s_2.a;
        boolean rtl = s_2.d.d(view) == 1;
        int direction = this.behavior.c;
        // Slide the view out to the side matching the swipe direction and layout direction.
        if (!(direction == 0 && rtl) && (direction != 1 || rtl)) {
            offsetLeft = 0;
        } else {
            offsetLeft = 1;
        }
        int width = view.getWidth();
        // offsetLeft is 1 only when c is 0 and rtl is true, or when c is 1 and rtl is false. In
        // those cases a 300 px wide view moves by -300 (left); in every other pairing it moves by
        // +300.
        if (offsetLeft != 0) {
            width = -width;
        }
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        this.behavior.getClass();
        return dismissible;
    }

    public SwipeDismissHelper(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }
}
