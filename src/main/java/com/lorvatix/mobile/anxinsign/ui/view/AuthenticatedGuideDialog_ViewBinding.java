/*
 * Wires AuthenticatedGuideDialog's eight clickable views: the four step layouts, which also fill
 * the dialog's layout fields, and the four step buttons, which only trigger handlers. Each layout
 * and its button call the same step method. Every view is kept in a field so unbind can remove its
 * listener.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AuthenticatedGuideDialog_ViewBinding implements Unbinder {
    private AuthenticatedGuideDialog target;

    /**
     * These four hold the same objects as the dialog's layoutGuide fields; the button fields below
     * have no counterpart in the dialog.
     */
    private View tryLayoutView;
    private View addLayoutView;
    private View meLayoutView;
    private View scanLayoutView;
    private View tryButtonView;
    private View addButtonView;
    private View meButtonView;
    private View scanButtonView;

    public AuthenticatedGuideDialog_ViewBinding(final AuthenticatedGuideDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView then throws if the view is
        // not a LinearLayout, naming the field in the message.
        view = Utils.findRequiredView(source, R.id.ll_guide_try, "field 'layoutGuideTry' and method 'onGuideTryClicked'");
        target.layoutGuideTry = Utils.castView(view, R.id.ll_guide_try, "field 'layoutGuideTry'", LinearLayout.class);
        tryLayoutView = view;
        // The debounced listener coalesces rapid repeated taps, so one burst of taps advances one
        // step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideTryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_guide_add, "field 'layoutGuideAdd' and method 'onGuideAddClicked'");
        // Same lookup but cast to RelativeLayout, matching the field type in the dialog; changing
        // the view type for this id requires changing both.
        target.layoutGuideAdd = Utils.castView(view, R.id.rl_guide_add, "field 'layoutGuideAdd'", RelativeLayout.class);
        addLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideAddClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide_me, "field 'layoutGuideMe' and method 'onGuideMeClicked'");
        target.layoutGuideMe = Utils.castView(view, R.id.ll_guide_me, "field 'layoutGuideMe'", LinearLayout.class);
        meLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideMeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide_scan, "field 'layoutGuideScan' and method 'onGuideScanClicked'");
        target.layoutGuideScan = Utils.castView(view, R.id.ll_guide_scan, "field 'layoutGuideScan'", LinearLayout.class);
        scanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideScanClicked();
            }
        });
        // Buttons are looked up only for their listeners, and the message names the method rather
        // than a field; a missing button still fails binding, just as a missing layout does.
        view = Utils.findRequiredView(source, R.id.btn_guide_try, "method 'onGuideTryClicked'");
        tryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideTryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_guide_add, "method 'onGuideAddClicked'");
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideAddClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_guide_me, "method 'onGuideMeClicked'");
        meButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideMeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_guide_scan, "method 'onGuideScanClicked'");
        scanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuideScanClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AuthenticatedGuideDialog target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's fields drops its view references; the listener removals below then
        // cut the views' references back to the dialog.
        target.layoutGuideTry = null;
        target.layoutGuideAdd = null;
        target.layoutGuideMe = null;
        target.layoutGuideScan = null;

        tryLayoutView.setOnClickListener(null);
        tryLayoutView = null;
        addLayoutView.setOnClickListener(null);
        addLayoutView = null;
        meLayoutView.setOnClickListener(null);
        meLayoutView = null;
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
        tryButtonView.setOnClickListener(null);
        tryButtonView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        meButtonView.setOnClickListener(null);
        meButtonView = null;
        scanButtonView.setOnClickListener(null);
        scanButtonView = null;
    }
}
