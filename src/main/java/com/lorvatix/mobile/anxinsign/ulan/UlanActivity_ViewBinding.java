/*
 * Binds UlanActivity's ulanView field to the required view R.id.ulan_view, which fails if the view
 * is missing or not a ConstraintLayout. unbind clears both the field and the stored target.
 */
package com.lorvatix.mobile.anxinsign.ulan;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class UlanActivity_ViewBinding implements Unbinder {
    private UlanActivity target;

    public UlanActivity_ViewBinding(UlanActivity target, View source) {
        this.target = target;

        target.ulanView = Utils.findRequiredViewAsType(source, R.id.ulan_view, "field 'ulanView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        UlanActivity target = this.target;
        // A second unbind call throws, because the target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ulanView = null;
    }
}
