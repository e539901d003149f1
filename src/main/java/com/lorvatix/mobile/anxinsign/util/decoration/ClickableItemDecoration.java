/*
 * Base item decoration for grids that keeps the span count and spacing, hands the offset
 * arithmetic to one SpacingCalculator, and can hook a click listener onto each item view.
 * Subclasses work out an item's index and column while computing offsets, then pass them both to
 * applyOffsets and to dispatchClick. When a click fires, the listener receives the index and
 * column that were captured during the last offset pass.
 */
package com.lorvatix.mobile.anxinsign.util.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class ClickableItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    private final SpacingCalculator calculator;

    private OnItemClickListener listener;

    ClickableItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        // Built once from the same span count and spacing, so every applyOffsets call uses
        // identical grid settings.
        this.calculator = new SpacingCalculator(spanCount, spacing);
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    void applyOffsets(Rect outRect, int itemIndex, int column, int itemCount, int orientation, boolean reverseLayout, boolean stackFromEnd) {
        calculator.calculate(outRect, itemIndex, column, itemCount, orientation, reverseLayout, stackFromEnd);
    }

    /**
     * Each call replaces the view's click listener with a new one, so a click reports the index
     * and column from the most recent offset pass. With no listener set, the view is left alone.
     */
    void dispatchClick(final Context context, View view, int itemIndex, int column, RecyclerView.State state) {
        if (listener != null) {
            view.setOnClickListener(createClickListener(context, view, itemIndex, column, state));
        }
    }

    private View.OnClickListener createClickListener(final Context context, final View view, final int itemIndex, final int column, final RecyclerView.State state) {
        return v -> notifyClick(context, view, itemIndex, column, state, v);
    }

    private void notifyClick(Context context, View view, int itemIndex, int column, RecyclerView.State state, View v) {
        // The listener is checked again at click time because it is read when the click happens,
        // not when the click listener was created.
        if (listener != null) {
            listener.onItemClick(context, view, itemIndex, column, state);
        }
    }
}
