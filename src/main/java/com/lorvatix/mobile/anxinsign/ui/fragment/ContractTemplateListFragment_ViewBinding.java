/*
 * Binds the template RecyclerView into ContractTemplateListFragment's field when the view is
 * created and clears it on unbind; the lookup fails with an exception naming the field when the id
 * is missing or the view is not a RecyclerView.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContractTemplateListFragment_ViewBinding implements Unbinder {
    private ContractTemplateListFragment target;

    public ContractTemplateListFragment_ViewBinding(ContractTemplateListFragment target, View source) {
        this.target = target;

        target.contractListView = Utils.findRequiredViewAsType(source, R.id.contract_template_list, "field 'contractListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ContractTemplateListFragment target = this.target;
        // A second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contractListView = null;
    }
}
