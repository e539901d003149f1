/*
 * Finds the fragment's ProgressWebView by id and assigns it to the fragment's field, failing with
 * the given description if the layout lacks it. unbind nulls that field and throws if called a
 * second time.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.ProgressWebView;

public class ProtocolFragment_ViewBinding implements Unbinder {
    private ProtocolFragment target;

    public ProtocolFragment_ViewBinding(ProtocolFragment target, View source) {
        this.target = target;

        target.progressWebView = Utils.findRequiredViewAsType(source, R.id.protocol_progerssWebview, "field 'progressWebView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        ProtocolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWebView = null;
    }
}
