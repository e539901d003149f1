/*
 * Collapse state lives in one flag that starts false. Inflation wires the first child's click to
 * flip the flag, and each change re-applies visibility to children from index 1 on before the
 * listener hears of it.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header: tapping it shows or hides the other children
 * (hidden at first) and tells the listener.
 */
public class ExpandableLayout extends LinearLayout {

    public interface StateListener {
        void onExpanded();

        void onCollapsed();
    }

    private StateListener listener;
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // With no children no header gets a click listener, so only setExpanded can change the
            // state.
            getChildAt(0).setOnClickListener(v -> setExpanded(!expanded));
        }
        // Applies the starting collapsed state, which hides every child after the header.
        applyState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The listener is told even when the value did not change: setExpanded(false) on a collapsed
     * layout still calls onCollapsed.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyState();
        if (listener != null) {
            if (expanded) {
                listener.onExpanded();
            } else {
                listener.onCollapsed();
            }
        }
    }

    private void applyState() {
        // Starts at 1 so the header stays visible; GONE also frees the hidden children's space.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
