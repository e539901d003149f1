/*
 * Copies two pixel sizes from the context's resources, the seal default height and the seal corner
 * size, into the PdfFragment's fields; it binds no views, so unbind has nothing to release.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;

public class PdfFragment_ViewBinding implements Unbinder {
    @Deprecated
    public PdfFragment_ViewBinding(PdfFragment target, View source) {
        // Delegates to the context constructor through the view's context, so both constructors
        // read the same two dimensions.
        this(target, source.getContext());
    }

    public PdfFragment_ViewBinding(PdfFragment target, Context context) {
        Resources res = context.getResources();
        target.sealDefaultHeight = res.getDimensionPixelSize(R.dimen.seal_default_height);
        target.sealCornerSize = res.getDimensionPixelSize(R.dimen.seal_corner_size);
    }

    @Override
    public void unbind() {
    }
}
