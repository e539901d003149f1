/*
 * Attaches one debounced click listener to each of the three history rows of
 * PurchaseHistoryFragment, and each listener forwards the clicked view to
 * onPurchaseDetailsClicked. No fields of the fragment are filled, and each row is kept so unbind
 * can remove its listener. unbind throws if the bindings were already cleared.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class PurchaseHistoryFragment_ViewBinding implements Unbinder {
    private PurchaseHistoryFragment target;

    private View timesView;
    private View anxinView;
    private View certView;

    public PurchaseHistoryFragment_ViewBinding(PurchaseHistoryFragment target, View source) {
        this.target  = target;

        View view;
        // The description names only the method, because this row is not assigned to a field of
        // the fragment.
        view = Utils.findRequiredView(source, R.id.layout_times_history, "method 'onPurchaseDetailsClicked'");
        timesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the fragment can tell the three rows apart by
                // id.
                target.onPurchaseDetailsClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_anxin_history, "method 'onPurchaseDetailsClicked'");
        anxinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseDetailsClicked(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.layout_cert_history, "method 'onPurchaseDetailsClicked'");
        certView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseDetailsClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Checks the field directly and clears it before releasing the listeners, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each row's listener is removed and its reference dropped, so no row can call back into
        // the fragment.
        timesView.setOnClickListener(null);
        timesView = null;
        anxinView.setOnClickListener(null);
        anxinView = null;
        certView.setOnClickListener(null);
        certView = null;
    }
}
