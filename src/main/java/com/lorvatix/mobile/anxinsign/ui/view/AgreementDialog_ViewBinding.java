/*
 * Binds AgreementDialog's message view and wires the positive and negative views to its click
 * methods. It keeps those two views so that unbind can detach their listeners.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AgreementDialog_ViewBinding implements Unbinder {
    private AgreementDialog target;

    /**
     * Kept only so unbind can clear their click listeners.
     */
    private View positiveView;
    private View negativeView;

    public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
        this.target = target;

        View view;
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'messageTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.positive, "method 'onPositiveClicked'");
        positiveView = view;
        // DebouncingOnClickListener coalesces rapid repeated taps, so a quick double tap normally
        // calls onPositiveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.negative, "method 'onNegativeClicked'");
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNegativeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AgreementDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTextView = null;

        // Removing the listeners stops a tap on a retained view from reaching a dialog whose
        // bindings are gone.
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
