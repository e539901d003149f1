/*
 * Base dialog fragment whose dialog has no title and, on every start, is stretched to fill the
 * screen and by default given the color_black_opacity_60 background; subclasses supply the content
 * and may override shouldDimBackground to keep the default window background.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.Window;

import com.lorvatix.mobile.anxinsign.R;

public abstract class FullScreenDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null, for example when showsDialog is off, and the window work is then
        // skipped.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (shouldDimBackground()) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.color_black_opacity_60)));
            }
        }
    }

    protected boolean shouldDimBackground() {
        return true;
    }
}
