/*
 * Binds the RecyclerView of VerifyResultFragment by id into resultList and clears it on unbind,
 * which throws IllegalStateException if the bindings were already cleared.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class VerifyResultFragment_ViewBinding implements Unbinder {

    private VerifyResultFragment target;


    public VerifyResultFragment_ViewBinding(VerifyResultFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step and fails when the id is absent
        // from the layout.
        target.resultList = Utils.findRequiredViewAsType(source, R.id.verify_result_list, "field 'resultList'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        VerifyResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.resultList = null;
    }
}
