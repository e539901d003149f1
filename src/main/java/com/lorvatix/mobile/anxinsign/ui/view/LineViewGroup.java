/*
 * Lays out children in one row. Plain children stack from the left padding, while children flagged
 * align-right or center-horizontal are placed on their own against the final width, over the
 * stacked ones. onMeasure does all the positioning in two passes and stores each child's x and y
 * in its LayoutParams, and onLayout only reads those stored values. Optional hairlines along the
 * top and bottom edges are drawn in onDraw, using the size cached in onSizeChanged; drawing is
 * switched off when neither line is enabled.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvatix.mobile.anxinsign.R;

/**
 * Custom ViewGroup which draws top and bottom boundary lines.
 *
 * <p/>Children can set positions and be centered to parent view.
 */
public class LineViewGroup extends ViewGroup {

    private boolean showTopLine = false;
    private boolean showBottomLine = false;
    private boolean skipBackground = false;
    /**
     * Colour, stroke width and style are set only when at least one line is enabled; otherwise the
     * paint keeps its defaults and onDraw never uses it.
     */
    private final Paint linePaint;

    /* View size */
    private int viewWidth;
    /**
     * Updated in onSizeChanged; onDraw uses viewWidth as the line length and viewHeight to place
     * the bottom line.
     */
    private int viewHeight;

    public LineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LineViewGroup);
        // The flags are read by their index in the LineViewGroup styleable array, not by name, so
        // these indices must follow that array's order.
        showTopLine = arr.getBoolean(2, false);
        showBottomLine = arr.getBoolean(1, false);
        skipBackground = arr.getBoolean(0, false);
        arr.recycle();

        boolean willDraw = showTopLine || showBottomLine;
        if (!willDraw) {
            // With neither line shown, setWillNotDraw(true) lets the framework skip onDraw for
            // this group.
            setWillNotDraw(true);
        } else {
            setWillNotDraw(false);
            linePaint.setColor(context.getResources().getColor(R.color.color_line));
            linePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.halfdp));
            linePaint.setStyle(Paint.Style.STROKE);
        }
        //如果在这里设置的话，会覆盖掉布局设置的background属性
        if (!skipBackground) {
            setBackgroundResource(R.drawable.bg_line_view_group);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        // The positions come only from posX and posY set in onMeasure, and the l, t, r, b
        // arguments are not used. GONE children are skipped and take no space.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // This cast relies on the LayoutParams overrides below, which give every child
                // this class's LayoutParams.
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.posX, lp.posY, lp.posX + child.getMeasuredWidth(),
                        lp.posY + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        if (count == 0) {
            // With no children, the default measurement from the two specs applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = 0;
        int height = 0;

        int rightWidth = 0;
        int centerWidth = 0;

        // left is the next free x for left-stacked children, and it starts inside the left
        // padding.
        int left = getPaddingLeft();

        int rightMaxWidth = 0;
        int centerMaxWidth = 0;
        int maxHeight = 0;

        /* Total width of the children placed one after another from the left */
        int lineWidth = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //得到孩子的LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            LayoutParams childLayoutParams = (LayoutParams) lp;

            // Right-aligned and centered children take no part in the left stack. Only the widest
            // of each kind, margins included, counts toward the needed width.
            if (childLayoutParams.isAlignRight()) {
                rightWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                rightMaxWidth = Math.max(rightWidth, rightMaxWidth);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());

            } else if (childLayoutParams.isCenterHorizontal()) {
                centerWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                centerMaxWidth = Math.max(centerWidth, centerMaxWidth);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());

            } else {
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                lineWidth += childWidth;

                // Example: with padding 10, a first child 50 wide with margins 4 and 6 gets posX
                // 14 and moves left to 70. A second child with leftMargin 2 then gets posX 72.
                childLayoutParams.posX = left + lp.leftMargin;
                left = childLayoutParams.posX + child.getMeasuredWidth() + lp.rightMargin;
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }

        // The content width is the largest of the stack, the widest right child and the widest
        // centered child, because these overlap rather than sit side by side.
        int maxChildWidth = Math.max(lineWidth, rightMaxWidth);
        maxChildWidth = Math.max(maxChildWidth, centerMaxWidth);

        int viewWidth = maxChildWidth + getPaddingLeft() + getPaddingRight();
        int viewHeight = maxHeight + getPaddingTop() + getPaddingBottom();

        /**
         * set child layout params
         */
        width = resolveSize(viewWidth, widthMeasureSpec);
        // resolveSize uses the spec size under EXACTLY, the smaller of wanted and spec size under
        // AT_MOST, and the wanted size under UNSPECIFIED. Final positions are worked out from
        // these resolved values.
        height = resolveSize(viewHeight, heightMeasureSpec);


        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (lp.isAlignRight()) {
                // Example: width 300, rightMargin 8 and a child 60 wide give posX 232.
                lp.posX = width - lp.rightMargin - child.getMeasuredWidth();

            } else if (lp.isCenterHorizontal()) {
                // The child is centered in the full width and then shifted by leftMargin. Width
                // 300, a child 100 wide and leftMargin 4 give 104.
                lp.posX = (width - child.getMeasuredWidth()) / 2 + lp.leftMargin;
            }

            /* Child view is too wide, reset child width */
            if (width < lp.posX + child.getMeasuredWidth() + lp.rightMargin) {
                int childWidth = width - lp.posX - lp.rightMargin;
                int size = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                measureChild(child, size, heightMeasureSpec);
                if (lp.isCenterHorizontal()) {
                    lp.posX = (width - child.getMeasuredWidth()) / 2;
                }
            }

            // When isAlignTop() is false, the child sits at top padding plus top margin, pulled up
            // if it would cross the bottom margin and padding. When it is true, which is the
            // default, the child is centered vertically. Example: height 48, child 20, topMargin
            // 4, bottomMargin 0 and paddings of 2 give min(6, 26) = 6.
            if (!lp.isAlignTop()) {
                lp.posY = Math.min(lp.topMargin + getPaddingTop(),
                        height - child.getMeasuredHeight() - lp.bottomMargin - getPaddingBottom());
            } else {
                lp.posY = (height - child.getMeasuredHeight()) / 2;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each line is offset by half the stroke width so the whole stroke falls inside the view
        // instead of half being clipped at the edge.
        if (showTopLine) {
            canvas.drawLine(0, linePaint.getStrokeWidth() / 2, viewWidth,
                    linePaint.getStrokeWidth() / 2, linePaint);
        }

        if (showBottomLine) {
            canvas.drawLine(0, viewHeight - linePaint.getStrokeWidth() / 2, viewWidth,
                    viewHeight - linePaint.getStrokeWidth() / 2, linePaint);
        }
    }

    /**
     * These overrides make every child carry this class's LayoutParams, which onMeasure and
     * onLayout cast to without checking.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get WRAP_CONTENT both ways and zero margins. They are
        // left-stacked, with alignTop true.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Holds per-child flags and the position that onMeasure computes and onLayout uses. alignRight
     * is tested before centerHorizontal, so a child with both set is right-aligned.
     */
    public static class LayoutParams extends MarginLayoutParams {

        private boolean alignRight = false;
        private boolean alignTop = true;
        private boolean centerHorizontal = false;

        /**
         * Both are rewritten in every measure pass for each visible child, so a value set directly
         * lasts only until the next measure.
         */
        public int posX = 0;
        public int posY = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Indices 0, 1 and 2 map to alignRight, centerHorizontal and alignTop by their place
            // in the styleable array. alignTop defaults to true when unset.
            TypedArray arr = c.obtainStyledAttributes(attrs, R.styleable.LineViewGroup_Layout);
            alignRight = arr.getBoolean(0, false);
            alignTop = arr.getBoolean(2, true);
            centerHorizontal = arr.getBoolean(1, false);
            arr.recycle();
        }

        /**
         * Copying from a plain ViewGroup.LayoutParams keeps only width and height. Margins are
         * zero and the flags keep their defaults.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public boolean isAlignRight() {
            return alignRight;
        }

        public void setAlignRight(boolean alignRight) {
            this.alignRight = alignRight;
        }

        public boolean isAlignTop() {
            return alignTop;
        }

        public boolean isCenterHorizontal() {
            return centerHorizontal;
        }

        public void setCenterHorizontal(boolean centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
        }
    }
}
