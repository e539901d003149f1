/*
 * Looks up the row's four child views by id and writes them into AccountSecurityLine's fields;
 * unbind nulls those fields again.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AccountSecurityLine_ViewBinding implements Unbinder {
    private AccountSecurityLine target;

    public AccountSecurityLine_ViewBinding(AccountSecurityLine target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view is not a TextView, so a layout
        // change shows up at bind time.
        target.textLabel = Utils.findRequiredViewAsType(source, R.id.text_label, "field 'textLabel'", TextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
        target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
    }

    @Override
    public void unbind() {
        AccountSecurityLine target = this.target;
        // Clearing target first makes a second unbind throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textLabel = null;
        target.textContent = null;
        target.textHint = null;
        target.icon = null;
    }
}
