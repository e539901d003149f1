/*
 * Bottom sheet behavior that turns off user dragging: it declines nested scrolls, consumes none of
 * their distance and rejects every touch event, so the sheet moves only through state changes made
 * on the inherited behavior.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UserLockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public UserLockBottomSheetBehavior() {
    }

    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior from a
     * layout attribute.
     */
    public UserLockBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                                       int nestedScrollAxes) {
        // Returning false keeps CoordinatorLayout from sending the rest of this nested scroll
        // here.
        return false;
    }

    /**
     * Leaving consumed untouched gives the scrolling child the whole distance.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                  int[] consumed) {
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float
            velocityY) {
        return false;
    }

    /**
     * Returning false here and in onTouchEvent lets every event pass on to the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }
}
