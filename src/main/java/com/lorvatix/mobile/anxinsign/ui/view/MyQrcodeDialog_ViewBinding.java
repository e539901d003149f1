/*
 * Connects MyQrcodeDialog's fields to views under the inflated root and wires two click targets:
 * the not-authenticated label calls onAuthenticateClicked and the close image calls
 * onCloseClicked. Both use DebouncingOnClickListener, which ignores extra clicks that arrive in
 * quick succession. unbind nulls the fields, removes both listeners and can run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyQrcodeDialog_ViewBinding implements Unbinder {
    private MyQrcodeDialog target;

    /**
     * Kept so unbind can detach the click listeners. The dialog has no field for the close image,
     * so this is its only reference.
     */
    private View authenticateView;
    private View closeView;

    public MyQrcodeDialog_ViewBinding(MyQrcodeDialog target, View source) {
        this.target = target;

        target.textId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'textId'", TextView.class);
        target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", CircleImageView.class);
        target.imageQrcode = Utils.findRequiredViewAsType(source, R.id.image_qrcode, "field 'imageQrcode'", ImageView.class);
        View view;
        // One lookup serves as both the bound field and the click source, so the description names
        // both uses for the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.text_not_authenticated, "field 'textNotAuthenticated' and method 'onAuthenticateClicked'");
        target.textNotAuthenticated = Utils.castView(view, R.id.text_not_authenticated, "field 'textNotAuthenticated'", TextView.class);
        authenticateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthenticateClicked();
            }
        });
        target.textAuthenticated = Utils.findRequiredViewAsType(source, R.id.text_authenticated, "field 'textAuthenticated'", TextView.class);
        target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progressBarLoading'", ProgressBar.class);
        // Looked up only to attach the close handler; no dialog field receives it.
        view = Utils.findRequiredView(source, R.id.image_close, "method 'onCloseClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyQrcodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textId = null;
        target.imageProfile = null;
        target.imageQrcode = null;
        target.textNotAuthenticated = null;
        target.textAuthenticated = null;
        target.progressBarLoading = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // click handlers.
        authenticateView.setOnClickListener(null);
        authenticateView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
