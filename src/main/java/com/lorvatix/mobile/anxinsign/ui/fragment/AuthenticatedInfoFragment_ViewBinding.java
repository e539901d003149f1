/*
 * Connects an AuthenticatedInfoFragment to its inflated layout. The constructor looks up seven
 * required views by id, checks each against its declared type and stores it on the fragment. It
 * then finds three clickable layouts and attaches debounced listeners that forward to the
 * fragment's handler methods. unbind reverses this by nulling the fragment's view fields and
 * detaching the listeners. The binding keeps the target and the three clicked views so unbind can
 * reach them. unbind may run only once per binding: a second call finds target null and throws.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthenticatedInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private AuthenticatedInfoFragment target;

    /**
     * Kept only so unbind can remove the listener from the same view it was set on.
     */
    private View viewMyQrcode;
    private View viewProfile;
    private View viewAddress;

    public AuthenticatedInfoFragment_ViewBinding(final AuthenticatedInfoFragment target, View source) {
        this.target = target;

        View view;
        target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", CircleImageView.class);
        target.textUserId = Utils.findRequiredViewAsType(source, R.id.text_user_id, "field 'textUserId'", TextView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textIdType = Utils.findRequiredViewAsType(source, R.id.text_id_type, "field 'textIdType'", TextView.class);
        target.textIdNo = Utils.findRequiredViewAsType(source, R.id.text_id_no, "field 'textIdNo'", TextView.class);
        target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
        target.textLoginWhere = Utils.findRequiredViewAsType(source, R.id.text_login_where, "field 'textLoginWhere'", TextView.class);
        // If the id is missing from source, ButterKnife throws, and the description string names
        // the handler in the error message.
        view = Utils.findRequiredView(source, R.id.layout_my_qrcode, "method 'onMyQrcodeClicked'");
        viewMyQrcode = view;
        // The debouncing listener drops taps that arrive in quick succession, so the handler is
        // not run twice for one rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyQrcodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_profile, "method 'onUploadProfileClicked'");
        viewProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadProfileClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "method 'onAddressClicked'");
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddressClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the fragment.
        AuthenticatedInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageProfile = null;
        target.textUserId = null;
        target.textName = null;
        target.textIdType = null;
        target.textIdNo = null;
        target.textAddress = null;
        target.textLoginWhere = null;

        // Each anonymous listener captures target, so removing it stops the view from keeping the
        // fragment reachable.
        viewMyQrcode.setOnClickListener(null);
        viewMyQrcode = null;
        viewProfile.setOnClickListener(null);
        viewProfile = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
    }
}
