/*
 * Binds ChangeAddressFragment's address input and its modify and save buttons by id. Each button
 * gets a debounced click listener that forwards to onModifyClicked or onSaveClicked. Both clicked
 * views are kept so unbind can detach their listeners. unbind nulls the three fields and throws if
 * called twice.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ChangeAddressFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    private ChangeAddressFragment target;

    private View viewModify;
    private View viewSave;

    public ChangeAddressFragment_ViewBinding(final ChangeAddressFragment target, View source) {
        this.target = target;

        View view;
        target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
        // One lookup serves both the field and the handler, so the description names both for the
        // missing-view error.
        view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onModifyClicked'");
        target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
        viewModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewSave = view;
        // The debounced listener drops rapid repeat taps on save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeAddressFragment target = this.target;
        // A second unbind fails here, before the null views are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputAddress = null;
        target.btnModify = null;
        target.btnSave = null;

        // Both listeners capture target, so removing them stops the buttons from keeping the
        // fragment reachable.
        viewModify.setOnClickListener(null);
        viewModify = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
