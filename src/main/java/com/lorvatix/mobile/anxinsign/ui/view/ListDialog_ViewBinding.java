/*
 * Binds ListDialog's title text and recycler view from the inflated root and clears them on
 * unbind. Each lookup throws if its id is missing or its view has another type, and a second
 * unbind throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ListDialog_ViewBinding implements Unbinder {
    private ListDialog target;

    public ListDialog_ViewBinding(ListDialog target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat call fail at the null check.
        this.target = null;

        target.textTitle = null;
        target.recyclerView = null;
    }
}
