/*
 * Connects VerifyEmailFragment to its inflated layout through ButterKnife. The constructor finds
 * the two input fields, the get-code text view and the next button by id, stores them in the
 * fragment's fields, and attaches listeners that call the fragment's handlers. It also keeps its
 * own reference to each view and text watcher, so that unbind can detach exactly those listeners
 * and clear the fragment's fields. unbind works once; a second call throws.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class VerifyEmailFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private VerifyEmailFragment target;
    private View inputEmailView;
    private TextWatcher inputEmailViewTextWatcher;
    private View inputCheckCodeView;
    private TextWatcher inputCheckCodeViewTextWatcher;
    private View getCheckCodeTextViewView;
    private View btnNextStepView;


    public VerifyEmailFragment_ViewBinding(final VerifyEmailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout has no view with this id, and the text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.input_email, "field 'inputEmail' and method 'onPhoneChanged'");
        target.inputEmail = Utils.castView(view, R.id.input_email, "field 'inputEmail'", EditText.class);
        inputEmailView = view;
        // Only onTextChanged does work, so every change to the email text, including a setText
        // from code, calls onPhoneChanged.
        inputEmailViewTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneChanged();
            }


            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView) view).addTextChangedListener(inputEmailViewTextWatcher);
        // The code field shares the same handler, so the next button is recomputed after an edit
        // in either field.
        view = Utils.findRequiredView(source, R.id.input_verification_code, "field 'inputCheckCode' and method 'onPhoneChanged'");
        target.inputCheckCode = Utils.castView(view, R.id.input_verification_code, "field 'inputCheckCode'", EditText.class);
        inputCheckCodeView = view;
        inputCheckCodeViewTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneChanged();
            }


            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView) view).addTextChangedListener(inputCheckCodeViewTextWatcher);
        view = Utils.findRequiredView(source, R.id.getverification_code, "field 'getCheckCodeTextView' and method 'onGetCheckCodeClicked'");
        target.getCheckCodeTextView = Utils.castView(view, R.id.getverification_code, "field 'getCheckCodeTextView'", TextView.class);
        getCheckCodeTextViewView = view;
        // The listener captures the constructor's final target, so nulling this.target in unbind
        // does not stop it; only clearing the listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetCheckCodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'btnNextStep' and method 'onNextstepClicked'");
        target.btnNextStep = Utils.castView(view, R.id.next, "field 'btnNextStep'", Button.class);
        btnNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextstepClicked();
            }
        });
    }


    @Override
    public void unbind() {
        VerifyEmailFragment target = this.target;
        // The first call nulls this.target before anything else, so a repeated unbind lands here
        // and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.inputEmail = null;
        target.inputCheckCode = null;
        target.getCheckCodeTextView = null;
        target.btnNextStep = null;

        ((TextView) inputEmailView).removeTextChangedListener(inputEmailViewTextWatcher);
        inputEmailViewTextWatcher = null;
        inputEmailView = null;
        ((TextView) inputCheckCodeView).removeTextChangedListener(inputCheckCodeViewTextWatcher);
        inputCheckCodeViewTextWatcher = null;
        inputCheckCodeView = null;
        getCheckCodeTextViewView.setOnClickListener(null);
        getCheckCodeTextViewView = null;
        btnNextStepView.setOnClickListener(null);
        btnNextStepView = null;
    }
}
