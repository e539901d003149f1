package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvatix.mobile.anxinsign.R;

/**
 * RecyclerView decoration that paints the line_divider drawable as a horizontal line under each
 * attached child. The line spans the list's width inside its left and right padding.
 */
public class HorizontalDivider extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public HorizontalDivider(Context context) {
        divider = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts at the child's bottom edge plus its bottom margin and is as tall as
            // the drawable's intrinsic height. One drawable is reused and given new bounds before
            // each draw.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
