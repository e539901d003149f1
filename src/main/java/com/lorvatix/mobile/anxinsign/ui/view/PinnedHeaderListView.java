/*
 * The list registers itself as its own scroll listener. On each scroll it asks the adapter for the
 * top row's section, reuses or rebuilds that section's header view, measures it and computes a
 * vertical offset. dispatchDraw then paints the header over the rows. The adapter must implement
 * both ListAdapter and the section interface.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView of sections whose adapter is a {@link PinnedSectionedHeaderAdapter}: the header of the
 * section at the top stays drawn over the list, pushed up by the next section's header.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionedHeaderAdapter {

        boolean isSectionHeaderPosition(int position);

        int getSectionForPosition(int position);

        View getHeaderView(int section, View convertView, ViewGroup parent);

        int getHeaderViewType(int section);
    }

    private PinnedSectionedHeaderAdapter adapter;
    private View pinnedHeader;
    /**
     * Starts at -1 so the first header is built without a recycled view, unless an adapter reports
     * type -1.
     */
    private int pinnedHeaderType = -1;
    /**
     * Shift of the pinned header, zero or negative; it grows more negative as the next header
     * comes up.
     */
    private float pinnedOffset;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses super's setter to register this view as the listener that drives onScroll.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cast throws ClassCastException when the adapter lacks the section interface; a null
        // adapter passes.
        this.adapter = (PinnedSectionedHeaderAdapter) adapter;
        // Drops the old adapter's header so it is neither drawn nor offered for reuse.
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter == null || totalItemCount == 0 || firstVisibleItem >= totalItemCount) {
            pinnedHeader = null;
            return;
        }
        int section = adapter.getSectionForPosition(firstVisibleItem);
        int type = adapter.getHeaderViewType(section);
        // The previous header is offered for reuse only when the new section's type matches;
        // otherwise the adapter gets null and builds a new view.
        pinnedHeader = adapter.getHeaderView(section, type == pinnedHeaderType ? pinnedHeader : null, this);
        pinnedHeaderType = type;
        measureHeader(pinnedHeader);
        pinnedOffset = 0;
        // The next section's header pushes the pinned one up as it reaches it.
        for (int i = 1; i < visibleItemCount; i++) {
            if (adapter.isSectionHeaderPosition(firstVisibleItem + i)) {
                float nextTop = getChildAt(i).getTop();
                if (nextTop < pinnedHeader.getMeasuredHeight()) {
                    // Example: a 48 px header and a next header whose top is at 30 px give 30 - 48
                    // = -18, so the pinned header draws 18 px higher and meets the next one.
                    pinnedOffset = nextTop - pinnedHeader.getMeasuredHeight();
                }
                // Only the first section header below the top row counts; if its top is at or
                // below the header's height, the offset stays 0.
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void measureHeader(View header) {
        // Exact width inside the list's padding; unbounded height lets the header take its natural
        // height.
        int width = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(width, height);
        // A layout is needed before draw can paint the header; its real place comes from the
        // canvas translation in dispatchDraw.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the rows puts the header on top of them.
        super.dispatchDraw(canvas);
        if (pinnedHeader == null) {
            return;
        }
        int saved = canvas.save();
        // The left padding matches the width used in measureHeader; no top padding is added.
        canvas.translate(getPaddingLeft(), pinnedOffset);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
