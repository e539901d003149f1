/*
 * Drawable that paints a filled rounded rectangle and then a border stroke over it, using one
 * corner radius for both. The rectangle is inset by half the stroke width, so the border, which is
 * drawn centered on the edge, stays inside the bounds.
 */
package com.lorvatix.mobile.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float cornerRadius;

    private final RectF bounds = new RectF();

    public RoundRectDrawable(int borderColor, int borderSize, int bg, float round) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderSize);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(bg);

        cornerRadius = round;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bound = getBounds();
        // Nothing is drawn while the bounds have zero width or height.
        if (bound.width() == 0 || bound.height() == 0) {
            return;
        }
        // With borderSize 4 and bounds 0..100, the drawn rectangle spans 2..98 on each axis.
        bounds.set(
                bound.left + strokePaint.getStrokeWidth() / 2,
                bound.top + strokePaint.getStrokeWidth() / 2,
                bound.right - strokePaint.getStrokeWidth() / 2,
                bound.bottom - strokePaint.getStrokeWidth() / 2
        );
        // The fill goes first so the stroke lies on top of it.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
