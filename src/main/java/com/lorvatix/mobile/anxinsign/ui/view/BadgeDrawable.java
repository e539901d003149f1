/*
 * Draws a count badge at the top-right of its bounds: a filled circle for one character, a rounded
 * pill for longer text, with centered white text on top. setBadgeCount clamps the count, reuses or
 * creates the BadgeDrawable in a LayerDrawable's ic_badge layer and calls setText, which shortens
 * long counts, sets visibility and requests a redraw.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;

import com.lorvatix.mobile.anxinsign.R;

public class BadgeDrawable extends Drawable {

    private Paint backgroundPaint;
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private float radius;
    private String text = "";
    private Rect textBounds = new Rect();
    private RectF badgeRect = new RectF();
    /**
     * Starts false, so nothing is drawn until setText is called with something other than "0".
     */
    private boolean visible;

    public BadgeDrawable(Context context) {
        float textSize = context.getResources().getDimension(R.dimen.badge_text_size);
        this.radius = context.getResources().getDimension(R.dimen.badge_radius);
        //背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.color_bg_notification));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Text color, size, etc
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        fontMetrics = textPaint.getFontMetricsInt();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        // Position the badge trying to fit the whole badge inside the bounds of the View.
        float radius;
        // Draw badge circle.
        textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        radius = this.radius;
        // Puts the circle's right edge one pixel inside the bounds width.
        float cX = width - radius - 1;
        if (this.text.length() == 1) {
            canvas.drawCircle(cX, radius, (int) this.radius, backgroundPaint);
        } else if (this.text.length() >= 2) {
            //绘制圆角
            badgeRect.set(cX - textBounds.width() / 2 - this.radius / 2, 0, textBounds.width() / 2 + cX
                            + this.radius / 2
                    , this.radius * 2);
            // The pill is two radii tall and spans the text width plus one radius, centered on cX;
            // for text 40 px wide and radius 20 it runs from cX - 30 to cX + 30.
            canvas.drawRoundRect(badgeRect, this.radius, this.radius, backgroundPaint);
        }
        // Baseline that centers the font's ascent-to-descent box on the circle center at y =
        // radius; with ascent -30, descent 8 and radius 20 it is 20 + 19 - 8 = 31.
        float textBottom = (radius + (fontMetrics.descent - fontMetrics.ascent) / 2.0f - fontMetrics.descent);
        //绘制文字
        canvas.drawText(this.text, cX, textBottom, textPaint);
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setText(String text) {
        // Any text longer than two characters is shown as "99+", so counts from 100 up all look
        // the same.
        if (text.length() > 2) {
            this.text = "99+";
        } else {
            this.text = text;
        }
        this.visible = !text.equalsIgnoreCase("0");
        invalidateSelf();
    }

    public static void setBadgeCount(Context context, LayerDrawable layer, int count) {
        // Negative counts become 0, which setText turns into a hidden badge.
        count = count < 0 ? 0 : count;
        String countText = Integer.toString(count);

        Drawable mBadgeDrawable = layer.findDrawableByLayerId(R.id.ic_badge);
        BadgeDrawable badge;
        // Reuse drawable if possible
        if (mBadgeDrawable != null && mBadgeDrawable instanceof BadgeDrawable) {
            badge = (BadgeDrawable) mBadgeDrawable;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setText(countText);
        // mutate keeps this layer change from showing in other drawables created from the same
        // resource.
        layer.mutate();
        layer.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}
