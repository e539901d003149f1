/*
 * Fills item offsets for an evenly spaced grid. Cross-axis space is split so each column gets the
 * same total inset and the outer edges get none. Every item past the first row (or first column,
 * when horizontal) gets a full gap on its leading side.
 */
package com.lorvatix.mobile.anxinsign.util.decoration;

import android.graphics.Rect;

class SpacingCalculator {

    private final int spanCount;
    private final int spacing;

    /**
     * @param spanCount 单行列数
     * @param spacing   总间距（像素为单位）
     */
    SpacingCalculator(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }


    /**
     * @param outRect              偏移矩形
     * @param itemIndex            位次
     * @param column               列索引
     * @param orientation          列表方向（1 纵向，0 横向）
     * @param reverseLayout        反转布局
     */
    void calculate(Rect outRect, int itemIndex, int column, int itemCount, int orientation, boolean reverseLayout, boolean stackFromEnd) {
        if (orientation == 1) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20,
            // 10, 0. Each item's insets total 20, and neighbours are 30 apart. Multiplying before
            // dividing keeps integer rounding small.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // 首行之外的条目：反转布局时加下间距，否则加上间距
            if (reverseLayout) {
                // This assumes indexes below spanCount form the first row. In reverse layout the
                // leading side is the bottom.
                if (itemIndex >= spanCount) {
                    outRect.bottom = spacing;
                }
            } else {
                if (itemIndex >= spanCount) {
                    outRect.top = spacing;
                }
            }
        } else if (orientation == 0) {
            outRect.top = spacing * column / spanCount;
            outRect.bottom = spacing - (column + 1) * spacing / spanCount;
            // 首列之外的条目：反转布局时加右间距，否则加左间距
            if (reverseLayout) {
                if (itemIndex >= spanCount) {
                    outRect.right = spacing;
                }
            } else {
                if (itemIndex >= spanCount) {
                    outRect.left = spacing;
                }
            }
        }
    }
}
