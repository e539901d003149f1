/*
 * Computes spacing for grid, staggered-grid or list children and wires their click listeners. For
 * each child it reads the adapter position and then asks the layout manager for orientation,
 * reverse flag and real column. It attaches the click listener and then fills the offsets through
 * the shared calculator.
 */
package com.lorvatix.mobile.anxinsign.util.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridItemDecoration extends ClickableItemDecoration {

    public GridItemDecoration(int spanCount, int spacing) {
        super(spanCount, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Fallback column, used when the layout manager is none of the known kinds. For example,
        // position 7 with 3 spans gives column 1.
        int column = position % getSpanCount();
        // 默认纵向
        int orientation = 1;
        // Not reversed and, as set above, vertical unless a recognised layout manager says
        // otherwise.
        boolean reverseLayout = false;
        // The staggered grid is tested first, and GridLayoutManager before LinearLayoutManager,
        // because GridLayoutManager is a subclass of LinearLayoutManager. In the reverse order a
        // grid would be handled as a single-column list.
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation();
            reverseLayout = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getReverseLayout();
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // The span index from the layout params replaces position % spanCount, so the offset
            // uses the column the item was actually placed in.
            column = layoutParams.getSpanIndex();
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
            reverseLayout = ((GridLayoutManager) parent.getLayoutManager()).getReverseLayout();
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = layoutParams.getSpanIndex();
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            reverseLayout = ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
            position = parent.getChildAdapterPosition(view);
            // A plain list has one column, so the cross-axis share is always computed for column
            // 0.
            column = 0;
        }
        // The click listener is attached before the offsets are filled. stackFromEnd is always
        // passed as false.
        dispatchClick(parent.getContext(), view, position, column, state);
        applyOffsets(outRect, position, column, state.getItemCount(), orientation, reverseLayout, false);
    }


}
