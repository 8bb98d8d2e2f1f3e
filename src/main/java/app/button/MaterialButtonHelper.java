/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable whose content is an
 * InsetDrawable around a LayerDrawable of two f_2 shape layers, with a third f_2 as the ripple
 * mask. setupBackground creates this stack from the public style fields and installs it on the
 * button. getShapeLayer and getInnerShape read the layers back out of rippleDrawable, so
 * updateTint and setShapeAppearance only change layers after setupBackground has run. setInsets
 * stores new vertical insets, rebuilds unless shapeSet is true, and shifts the button's padding by
 * the change in insets.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import zalrafen.focusiptv.R;

import g1.a0_2;
import g1.s_2;

import i6.d0_2;

import java.util.WeakHashMap;

import o7.f_2;
import o7.i_2;
import o7.m_2;

/**
 * Builds and updates the background drawables of a {@link MaterialButton}.
 */
public final class MaterialButtonHelper {

    public final MaterialButton button;

    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList backgroundTint;

    public ColorStateList rippleColor;

    public ColorStateList strokeColor;
    public int strokeWidth;

    public int cornerRadius;

    public i_2 shapeAppearance;

    public int insetTop;
    public int insetBottom;

    public int insetLeft;

    public int insetRight;
    public int elevation;


    /**
     * When true, the inner layer's stroke is colored with the value d0_2.o returns for
     * R.attr.colorSurface; when false it uses 0, which is fully transparent.
     */
    public boolean useSurfaceColor = false;
    /**
     * When true, setInsets stores the new insets but does not rebuild the background.
     */
    public boolean shapeSet = false;
    public boolean flagged = false;



    /**
     * This is the ripple's mask layer; its opaque white tint makes the ripple cover exactly the
     * shape's area.
     */
    public f_2 maskDrawable;
    public RippleDrawable rippleDrawable;



    public boolean checkable;

    public MaterialButtonHelper(MaterialButton button, i_2 shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public final void setupBackground() {
        f_2 shapeLayer = new f_2(shapeAppearance);
        shapeLayer.h(button.getContext());

        shapeLayer.setTintList(backgroundTint);
        PorterDuff.Mode tintMode = backgroundTintMode;
        // A null backgroundTintMode leaves the layer's default tint mode in place.
        if (tintMode != null) {
            shapeLayer.setTintMode(tintMode);
        }

        float shapeStrokeWidth = strokeWidth;
        ColorStateList shapeStrokeColor = strokeColor;
        shapeLayer.i.k = shapeStrokeWidth;
        shapeLayer.invalidateSelf();
        f_2.b_2 shapeState = shapeLayer.i;
        // The state change is fired only when the color list is a different object. The comparison
        // is by reference, so an equal but newly built list still triggers it.
        if (shapeState.d != shapeStrokeColor) {
            shapeState.d = shapeStrokeColor;
            shapeLayer.onStateChange(shapeLayer.getState());
        }

        // This layer is tinted transparent and only draws a stroke of the same width, colored by
        // the surface color or by 0 depending on useSurfaceColor.
        f_2 innerShapeLayer = new f_2(shapeAppearance);
        innerShapeLayer.setTint(Color.TRANSPARENT);

        float innerStrokeWidth = strokeWidth;
        int surfaceColor = useSurfaceColor ? d0_2.o(button, R.attr.colorSurface) : 0;
        innerShapeLayer.i.k = innerStrokeWidth;
        innerShapeLayer.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
        f_2.b_2 innerState = innerShapeLayer.i;
        if (innerState.d != surfaceStroke) {
            innerState.d = surfaceStroke;
            innerShapeLayer.onStateChange(innerShapeLayer.getState());
        }

        maskDrawable = new f_2(shapeAppearance);
        maskDrawable.setTint(Color.WHITE);

        ColorStateList rippleColorStateList = m7.a_2.c(rippleColor);
        // Index 0, the transparent inner layer, is drawn below index 1, the tinted and stroked
        // layer; getShapeLayer depends on this order.
        Drawable rippleBackground =
                new LayerDrawable(new Drawable[] {innerShapeLayer, shapeLayer});

        // The inset fields are read only here, so a later change to an inset field takes effect
        // only when setupBackground runs again.
        rippleDrawable =
                new RippleDrawable(
                        rippleColorStateList,
                        new InsetDrawable(
                                rippleBackground,
                                insetLeft,
                                insetTop,
                                insetRight,
                                insetBottom),
                        maskDrawable);
        button.setInternalBackground(rippleDrawable);

        // The lookup goes through rippleDrawable, which was just assigned, so it finds the tinted
        // layer built above.
        f_2 backgroundLayer = getShapeLayer(false);
        if (backgroundLayer != null) {
            backgroundLayer.i(elevation);
        }
    }

    public final void setInsets(int insetTop, int insetBottom) {
        WeakHashMap<View, a0_2> viewMap = s_2.a;
        // read the current padding before the background is rebuilt
        int paddingStart = ((s_2.d)null).f(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ((s_2.d)null).e(button);
        int paddingBottom = button.getPaddingBottom();
        // The old insets are kept so that only the difference is added to the padding. With
        // paddingTop 10, old insetTop 4 and new insetTop 6, the top padding becomes 10 + 6 - 4 =
        // 12.
        int previousInsetTop = this.insetTop;
        int previousInsetBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!shapeSet) {
            setupBackground();
        }
        ((s_2.d)null).k(button, paddingStart, paddingTop + insetTop - previousInsetTop, paddingEnd, paddingBottom + insetBottom - previousInsetBottom);
    }

    /**
     * Applies the current stroke width and colors to the existing shape layers.
     */
    public final void updateTint() {
        // Both lookups return null before setupBackground has run, and the inner layer is updated
        // only when the outer one exists.
        f_2 shapeLayer = getShapeLayer(false);
        f_2 shapeLayerInner = getShapeLayer(true);
        if (shapeLayer != null) {
            float shapeStrokeWidth = strokeWidth;
            ColorStateList shapeStrokeColor = strokeColor;
            shapeLayer.i.k = shapeStrokeWidth;
            shapeLayer.invalidateSelf();
            f_2.b_2 shapeState = shapeLayer.i;
            if (shapeState.d != shapeStrokeColor) {
                shapeState.d = shapeStrokeColor;
                shapeLayer.onStateChange(shapeLayer.getState());
            }

            if (shapeLayerInner != null) {
                float innerStrokeWidth = strokeWidth;
                int surfaceColor = useSurfaceColor ? d0_2.o(button, R.attr.colorSurface) : 0;
                shapeLayerInner.i.k = innerStrokeWidth;
                shapeLayerInner.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
                f_2.b_2 innerState = shapeLayerInner.i;
                if (innerState.d != surfaceStroke) {
                    innerState.d = surfaceStroke;
                    shapeLayerInner.onStateChange(shapeLayerInner.getState());
                }
            }
        }
    }

    /**
     * Sets the shape appearance of the MaterialButton's layers.
     *
     * @param shapeAppearance the shape appearance applied to every layer
     */
    public final void setShapeAppearance(i_2 shapeAppearance) {
        // The stored model is also the one setupBackground uses, so it applies to layers built
        // later as well.
        this.shapeAppearance = shapeAppearance;
        if (getShapeLayer(false) != null) {
            getShapeLayer(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getShapeLayer(true) != null) {
            getShapeLayer(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getInnerShape() != null) {
            getInnerShape().setShapeAppearanceModel(shapeAppearance);
        }
    }

    public final f_2 getShapeLayer(boolean inner) {
        // Layer 0 of the ripple is the InsetDrawable built in setupBackground; its LayerDrawable
        // child holds the inner layer at index 0 and the tinted layer at index 1. Returns null
        // until rippleDrawable exists.
        return (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0)
                ? (f_2)
                ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                        .getDrawable(inner ? 0 : 1)
                : null;
    }

    public final m_2 getInnerShape() {
        // With the two layers setupBackground creates (content and mask), this returns layer 1,
        // the mask. Layer 2 is returned only when the ripple has more than two layers, and null
        // when it has fewer than two.
        return rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1
                ? (m_2)
                        (rippleDrawable.getNumberOfLayers() > 2
                                ? rippleDrawable.getDrawable(2)
                                : rippleDrawable.getDrawable(1))
                : null;
    }
}
