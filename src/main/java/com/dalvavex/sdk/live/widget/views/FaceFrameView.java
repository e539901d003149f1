/*
 * Custom view that draws a circular frame, a clockwise progress arc starting at the top, the
 * current action name above the circle and a row of step dots below it. The setters store state
 * and invalidate. setProgressWithAnimation animates progress from its current value to the clamped
 * score over 300 ms. setCurrentStepIndex cancels any running animation and resets progress to
 * zero, so the new step's arc starts empty.
 */
package com.dalvavex.sdk.live.widget.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalvavex.sdk.live.widget.R;

/**
 * 人脸取景框：圆形框、当前动作进度弧、动作名称和每个动作一个的步骤点。
 */
public class FaceFrameView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Radius of one step dot. It is also the unit for spacing the dots and for the room kept
     * around the circle for the text and dots.
     */
    private final float stepRadius;

    private int maxStep;
    private int currentStep;
    /** 当前动作的进度，0-100 */
    private int progress;
    private String actionName = "";
    private ValueAnimator animator;

    public FaceFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        float stroke = res.getDimension(R.dimen.live_frame_stroke);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(stroke);
        framePaint.setColor(res.getColor(R.color.live_frame));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(res.getColor(R.color.live_progress));
        textPaint.setColor(res.getColor(R.color.live_text));
        textPaint.setTextSize(res.getDimension(R.dimen.live_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        stepRadius = res.getDimension(R.dimen.live_step_radius);
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
        invalidate();
    }

    /**
     * 切换到新动作，进度从零开始
     */
    public void setCurrentStepIndex(int index) {
        currentStep = index;
        if (animator != null) {
            animator.cancel();
        }
        progress = 0;
        invalidate();
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
        invalidate();
    }

    public void setProgressWithAnimation(int score) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the value now shown, not from zero, and the target is clamped
        // to 0-100; a score of 130 animates to 100.
        animator = ValueAnimator.ofInt(progress, Math.max(0, Math.min(100, score)));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for the stroke and for the text and dots drawn outside the circle. Example:
        // a 400x600 view with stroke 4 and stepRadius 6 gives 200 - 4 - 24 = 172.
        float radius = Math.min(getWidth(), getHeight()) / 2f - framePaint.getStrokeWidth() - 4 * stepRadius;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, framePaint);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep starts at -90 degrees, which is 12 o'clock; a progress of 25 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(arcBounds, -90, progress * 360f / 100, false, progressPaint);
        canvas.drawText(actionName, cx, cy - radius - 2 * stepRadius, textPaint);
        // 步骤点：已完成和当前的实心，之后的空心
        float left = cx - (maxStep - 1) * 2 * stepRadius;
        for (int i = 0; i < maxStep; i++) {
            Paint paint = i <= currentStep ? progressPaint : framePaint;
            paint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            // Dot centres are 4*stepRadius apart, starting at left, so the row is centred.
            // Example: maxStep 3 and stepRadius 6 put them at cx-24, cx and cx+24, 3*stepRadius
            // below the circle.
            canvas.drawCircle(left + i * 4 * stepRadius, cy + radius + 3 * stepRadius, stepRadius, paint);
            // Resets the style to STROKE because the same two paints draw the frame and the arc on
            // the next pass.
            paint.setStyle(Paint.Style.STROKE);
        }
    }
}
