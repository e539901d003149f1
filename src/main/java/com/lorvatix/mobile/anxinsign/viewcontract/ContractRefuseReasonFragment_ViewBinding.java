/*
 * Finds the required text_refuse_reason view in the inflated layout and assigns it to the
 * fragment's textRefuseReason field. unbind clears that field and its own target reference.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

/**
 * Contract refuse reason fragment 的view binding
 *
 */

public class ContractRefuseReasonFragment_ViewBinding implements Unbinder {
    private ContractRefuseReasonFragment fragment;

    public ContractRefuseReasonFragment_ViewBinding(ContractRefuseReasonFragment target, View source) {
        this.fragment = target;
        target.textRefuseReason = Utils.findRequiredViewAsType(
                source, R.id.text_refuse_reason, "field 'textRefuseReason'", TextView.class);
    }

    @Override
    public void unbind() {
        ContractRefuseReasonFragment target = fragment;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        target.textRefuseReason = null;
    }
}
