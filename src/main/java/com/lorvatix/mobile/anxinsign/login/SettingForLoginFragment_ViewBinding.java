/*
 * Binds the settings fragment's IP and port inputs, both radio buttons and the save button, and
 * attaches a debounced click listener that calls onSetBtnClicked. unbind nulls those fields and
 * removes the click listener. A second unbind throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class SettingForLoginFragment_ViewBinding implements Unbinder {
    private SettingForLoginFragment target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View setButtonView;

    public SettingForLoginFragment_ViewBinding(final SettingForLoginFragment target, View source) {
        this.target = target;

        View view;
        target.ipEditText = Utils.findRequiredViewAsType(source, R.id.login_input_ip, "field 'ipEditText'", EditText.class);
        target.portEditText = Utils.findRequiredViewAsType(source, R.id.login_input_port, "field 'portEditText'", EditText.class);
        target.internalRadioButton = Utils.findRequiredViewAsType(source, R.id.rbInternal, "field 'internalRadioButton'", RadioButton.class);
        target.externalRadioButton = Utils.findRequiredViewAsType(source, R.id.rbExternal, "field 'externalRadioButton'", RadioButton.class);
        // Looked up with findRequiredView rather than the typed helper because the raw view is
        // also needed to attach the listener.
        view = Utils.findRequiredView(source, R.id.set_btn, "field 'setButton' and method 'onSetBtnClicked'");
        target.setButton = Utils.castView(view, R.id.set_btn, "field 'setButton'", Button.class);
        setButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingForLoginFragment target = this.target;
        // this.target is cleared before the fields, so a repeated unbind throws instead of running
        // against null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ipEditText = null;
        target.portEditText = null;
        target.internalRadioButton = null;
        target.externalRadioButton = null;
        target.setButton = null;

        setButtonView.setOnClickListener(null);
        setButtonView = null;
    }
}
