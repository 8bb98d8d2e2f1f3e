// Stand-in for com.poovam.pinedittextfield.SquarePinField of the pin-edittext-field library (not
// served): a PinField (an EditText) that draws one square box per digit.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class SquarePinField extends PinField {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquarePinField(Context context) {
        this(context, null);
    }

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2f);
        boxPaint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getHeight(), getWidth() / 4f) - 4f;
        for (int i = 0; i < 4; i++) {
            float left = i * getWidth() / 4f + 2f;
            canvas.drawRect(left, 2f, left + side, 2f + side, boxPaint);
        }
    }
}
