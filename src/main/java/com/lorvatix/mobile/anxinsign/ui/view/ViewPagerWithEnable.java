/*
 * ViewPager whose swipe paging can be switched off, whose switch survives state saving, and whose
 * single-argument setCurrentItem never animates.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerWithEnable extends ViewPager {

    private boolean swipeEnabled = true;


    public ViewPagerWithEnable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off, super is not called and false is returned, so the pager neither
        // intercepts nor consumes touches and child views still get them.
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);
    }


    public void setSwipeEnable(boolean enable) {
        this.swipeEnabled = enable;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        // The flag is saved in a Bundle next to the pager's own state; onRestoreInstanceState
        // unwraps it, defaulting to true, and passes any non-Bundle state to super unchanged.
        b.putParcelable("superInstanceState", super.onSaveInstanceState());
        b.putBoolean("swipeEnable", swipeEnabled);
        return b;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Parcelable realState = state;
        if (state instanceof Bundle) {
            Bundle t = (Bundle) state;
            this.swipeEnabled = t.getBoolean("swipeEnable", true);
            realState = ((Bundle) state).getParcelable("superInstanceState");
        }
        super.onRestoreInstanceState(realState);
    }

    // Switch pages without the scroll animation
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
