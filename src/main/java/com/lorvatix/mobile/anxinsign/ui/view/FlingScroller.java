/*
 * Computes scroll positions over time for two kinds of motion: startScroll moves a fixed distance
 * over a fixed duration along an interpolator curve, and fling derives duration and distance from
 * a velocity, follows a precomputed spline and clamps to given bounds. Both store start time and
 * targets in shared fields, and positions advance only when computeScrollOffset is called, after
 * which getCurrY reads the result. A static block fills the spline table and normalizes
 * viscousFluid before any instance exists.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    /**
     * About 2.73; fling uses it as the exponent linking velocity to duration and distance.
     */
    private static float decelerationExponent
            = (float) (Math.log(0.75) / Math.log(0.9));

    private static float inflectionVelocity = 800.0f;
    private static float startTension = 0.4f;
    private static float endTension = 1.0f - startTension;
    private static final float[] splineTable = new float[101];
    private static float splineMultiplier = 8.0f;
    private static float splineNormalization = 1.0f;

    private int mode;

    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    private boolean finished = true;
    private float flingFriction;

    private int currX;
    private int currY;

    private long startTime;

    private int duration;

    private float deltaX;
    private float deltaY;
    private float durationReciprocal;
    private float velocity;

    private int minX;
    private int maxX;

    private int minY;
    private int maxY;

    private Interpolator interpolator;
    private final float physicalCoefficient;
    private boolean flywheel;

    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        physicalCoefficient = context.getResources().getDisplayMetrics().density * 160.0f;
        flingFriction = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    private float computeDeceleration(float frictionCoefficient) {
        return physicalCoefficient * 386.0878f * frictionCoefficient;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final int getCurrY() {
        return currY;
    }

    public float getCurrVelocity() {
        // Starts from the last fling's initial velocity and subtracts friction in proportion to
        // elapsed milliseconds; fling uses this to carry momentum into a new fling.
        return velocity - flingFriction * timePassed() / 2000.0f;
    }

    public final int getStartY() {
        return startY;
    }

    public final int getFinalY() {
        return finalY;
    }

    /**
     * Returns false only when already finished before the call; the call that reaches the end
     * still returns true, having snapped to the final position.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (timePassed < duration) {
            switch (mode) {
                case 0: {
                    // Linear time fraction from 0 to 1, reshaped by the given interpolator or by
                    // viscousFluid when none was given; this mode does no bounds clamping.
                    float sc = (float) timePassed * durationReciprocal;

                    if (interpolator == null) {
                        sc = viscousFluid(sc);
                    } else {
                        sc = interpolator.getInterpolation(sc);
                    }

                    currX = startX + Math.round(sc * deltaX);
                    currY = startY + Math.round(sc * deltaY);
                    break;
                }
                case 1: {
                    final float timePassedRatio = (float) timePassed / duration;
                    // timePassed < duration keeps the ratio below 1, so index is at most 99 and
                    // index + 1 stays inside the 101-entry table.
                    final int index = (int) (100.0f * timePassedRatio);
                    final float distanceCoefficient =
                            (float) index / 100.0f;
                    float velocityCoefficient = (float) (index + 1) / 100.0f;
                    // Linear interpolation between neighbouring samples: at ratio 0.254, index is
                    // 25 and the result is splineTable[25] + 0.4 * (splineTable[26] -
                    // splineTable[25]).
                    final float distanceRatio = splineTable[index]
                            + (timePassedRatio - distanceCoefficient) /
                            (velocityCoefficient - distanceCoefficient)
                            * (splineTable[index + 1] - splineTable[index]);

                    currX = startX + Math.round(distanceRatio * (finalX - startX));
                    // Pin to minX <= currX <= maxX
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);


                    currY = startY + Math.round(distanceRatio * (finalY - startY));
                    // Pin to minY <= currY <= maxY
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);


                    // A fling can end early when clamping pins both coordinates at their targets.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
                    break;
                }
            }
        } else {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // A zero duration gives an infinite reciprocal, but then timePassed is never below
        // duration, so the first poll jumps straight to the end.
        durationReciprocal = 1.0f / (float) this.duration;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheel && !finished) {
            float velocity = getCurrVelocity();

            float dx = finalX - this.startX;
            float dy = finalY - this.startY;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            float oldVelocityX = dx / distance * velocity;
            float oldVelocityY = dy / distance * velocity;
            // Momentum is added only when both axes keep the sign of the remaining velocity; a
            // reversal on either axis starts fresh from the new velocity.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                    && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX = (int) (velocityX + oldVelocityX);
                velocityY = (int) (velocityY + oldVelocityY);
            }
        }

        mode = 1;
        finished = false;
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

        this.velocity = velocity;

        final double l = Math.log(startTension * velocity / inflectionVelocity);

        // With the exponent near 2.73, duration = 1000 * exp(l / 1.73); for velocity 2000, 0.4 *
        // 2000 / 800 = 1 so l = 0, giving 1000 ms and, below, a distance of 800. Zero velocity
        // makes l negative infinity, so duration and distance are both 0.
        duration = (int) (1000.0 * Math.exp(l / (decelerationExponent - 1.0)));
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        int totalDistance =
                (int) (inflectionVelocity * Math.exp(decelerationExponent / (decelerationExponent - 1.0) * l
                ));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        finalX = startX + Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    static float viscousFluid(float x) {
        x *= splineMultiplier;
        float interpolated;
        // Below 1 after scaling by 8 the curve is x - (1 - e^-x); above, it rises toward 1 from
        // 0.36787945, the first branch's value at x = 1, so the two pieces join.
        if (x < 1.0f) {
            interpolated = x - (1.0f - (float) Math.exp(-x));
        } else {
            final float start = 0.36787945f;
            x = 1.0f - (float) Math.exp(1.0f - x);
            interpolated = start + x * (1.0f - start);
        }
        return interpolated * splineNormalization;
    }

    // Precomputes the spline sampled by fling() and normalizes viscousFluid()
    static {
        float x_min = 0.0f;
        // For each alpha = i/100, bisection finds the parameter x where the cubic tx matches alpha
        // within 1e-5 and stores coef + x³ as the distance fraction for that time fraction; x_min
        // is not reset, since alpha only grows.
        for (int i = 0; i <= 100; i++) {
            final float alpha = (float) i / 100;
            float x_max = 1.0f;
            float x, tx, coef;
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * startTension + x * endTension) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) x_max = x;
                else x_min = x;
            }
            splineTable[i] = coef + x * x * x;
        }
        splineTable[100] = 1.0f;

        float x_min1 = 0.0f;
        float x_max1 = 1.0f;
        float end = viscousFluid(x_max1) - x_min1;


        // splineNormalization is still 1 while viscousFluid(1) runs here, because its initializer
        // comes before this block; the reciprocal then makes viscousFluid(1) return 1.
        splineNormalization = 1.0f / end;
    }

    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }
}
