/*
 * Finds the plan list and the pay button in the inflated view, stores the list in the fragment and
 * routes pay taps to it until unbind() undoes both.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

/**
 * Binds the plan list and the pay button of PurchaseTimesFragment.
 */
public class PurchaseTimesFragment_ViewBinding implements Unbinder {
    private PurchaseTimesFragment target;

    private View payNowView;

    public PurchaseTimesFragment_ViewBinding(final PurchaseTimesFragment target, View source) {
        this.target = target;

        // A required lookup: if the layout lacks the id, it throws with this field description in
        // the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_purchase_times, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_pay_now, "method 'onPayNowClicked'");
        payNowView = view;
        // ButterKnife's debouncing listener drops further taps until the next main-thread frame,
        // so a double tap calls onPayNowClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayNowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseTimesFragment target = this.target;
        // Nulling target marks the binding cleared, so a second unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        payNowView.setOnClickListener(null);
        payNowView = null;
    }
}
