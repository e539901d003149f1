package com.lorvatix.mobile.library.epaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface for handwritten signatures: each touch stroke is drawn as segments whose width
 * follows the pen speed between the minimum and maximum stroke width (slow is wide, fast is thin).
 * clear() wipes it; getBitmap() exports the strokes on a transparent bitmap of the view's size
 * (null while nothing is drawn).
 */
public class EPaper extends View {

    /** Speed (pixels per millisecond) at and above which the stroke is at its minimum width. */
    private static final float FAST = 3f;

    private static class Segment {
        final float x0, y0, x1, y1, width;
        final int color;

        Segment(float x0, float y0, float x1, float y1, float width, int color) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
            this.width = width;
            this.color = color;
        }
    }

    private final List<Segment> segments = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeColor = Color.BLACK;
    private float minStrokeWidth = 4f;
    private float maxStrokeWidth = 12f;
    private float lastX;
    private float lastY;
    private long lastTime;
    private float lastWidth;

    public EPaper(Context context) {
        super(context);
        init();
    }

    public EPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setMinStrokeWidth(float width) {
        this.minStrokeWidth = width;
    }

    public void setMaxStrokeWidth(float width) {
        this.maxStrokeWidth = width;
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public void clear() {
        segments.clear();
        invalidate();
    }

    /** The strokes drawn so far on a transparent bitmap of the view's size; null while nothing is drawn. */
    public Bitmap getBitmap() {
        if (isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        drawSegments(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                lastTime = event.getEventTime();
                lastWidth = maxStrokeWidth;
                segments.add(new Segment(x, y, x, y, lastWidth, strokeColor));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                long time = event.getEventTime();
                float distance = (float) Math.hypot(x - lastX, y - lastY);
                float speed = distance / Math.max(1, time - lastTime);
                float target = maxStrokeWidth
                        - (maxStrokeWidth - minStrokeWidth) * Math.min(1f, speed / FAST);
                // eases the width towards the speed's width so strokes don't jump
                lastWidth = lastWidth + (target - lastWidth) * 0.3f;
                segments.add(new Segment(lastX, lastY, x, y, lastWidth, strokeColor));
                lastX = x;
                lastY = y;
                lastTime = time;
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSegments(canvas);
    }

    private void drawSegments(Canvas canvas) {
        for (Segment s : segments) {
            paint.setColor(s.color);
            paint.setStrokeWidth(s.width);
            canvas.drawLine(s.x0, s.y0, s.x1, s.y1, paint);
        }
    }
}
