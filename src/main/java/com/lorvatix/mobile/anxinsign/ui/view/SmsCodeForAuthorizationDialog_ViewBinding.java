/*
 * Binds an SmsCodeForAuthorizationDialog to its inflated view. The constructor looks up three
 * required views into the dialog's fields. It also attaches debounced click listeners that call
 * onGetSmsCodeClicked and onDismissClicked. unbind reverses all of this. The two clickable views
 * are kept in fields of this binding so that unbind can detach their listeners without looking
 * them up again.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

public class SmsCodeForAuthorizationDialog_ViewBinding implements Unbinder {
    private SmsCodeForAuthorizationDialog target;

    private View getSmsCodeView;

    private View dismissView;

    public SmsCodeForAuthorizationDialog_ViewBinding(final SmsCodeForAuthorizationDialog target,
                                                     View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // GridSipEditText. The quoted text names the field in that error.
        target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.input_sms_code, "field 'smsCodeEditText'", GridSipEditText.class);
        View view;
        // One lookup serves both the field and the click handler, so the same view object is cast,
        // stored and given the listener.
        view = Utils.findRequiredView(source, R.id.text_get_sms_code, "field 'getSmsCodeTextView' and method 'onGetSmsCodeClicked'");
        target.getSmsCodeTextView = Utils.castView(view, R.id.text_get_sms_code, "field 'getSmsCodeTextView'", TextView.class);
        getSmsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetSmsCodeClicked();
            }
        });
        target.smsCodeHintTextView = Utils.findRequiredViewAsType(source, R.id.tv_sms_code_hint, "field 'smsCodeHintTextView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClicked'");
        dismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDismissClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SmsCodeForAuthorizationDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest means a second unbind call finds null and throws instead
        // of silently repeating.
        this.target = null;

        target.smsCodeEditText = null;
        target.getSmsCodeTextView = null;
        target.smsCodeHintTextView = null;

        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;

        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
