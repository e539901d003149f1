/*
 * Connects VerifyPhoneFragment to its layout through ButterKnife. The phone and code fields, the
 * get-code text view and the next button are found by id, cast and stored in the fragment. Text
 * watchers route edits to onPhoneChanged, and click listeners route to onGetCheckCodeClicked and
 * onNextstepClicked. Each view and watcher is also kept here, because unbind needs those exact
 * objects to remove the listeners and clear the fragment's fields.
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

public class VerifyPhoneFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by the first unbind, which is how a repeated unbind is
     * detected.
     */
    private VerifyPhoneFragment target;
    private View inputPhoneView;
    private TextWatcher inputPhoneViewTextWatcher;
    private View inputCheckCodeView;
    private TextWatcher inputCheckCodeViewTextWatcher;
    private View getCheckCodeTextViewView;
    private View btnNextStepView;


    public VerifyPhoneFragment_ViewBinding(final VerifyPhoneFragment target, View source) {
        this.target = target;

        View view;
        // Utils.castView fails if the view found is not an EditText, so the layout's view type
        // must match the field type.
        view = Utils.findRequiredView(source, R.id.input_phone, "field 'inputPhone' and method 'onPhoneChanged'");
        target.inputPhone = Utils.castView(view, R.id.input_phone, "field 'inputPhone'", EditText.class);
        inputPhoneView = view;
        // beforeTextChanged and afterTextChanged are empty. Each call to onTextChanged, including
        // those caused by setText in onCreateView, runs onPhoneChanged.
        inputPhoneViewTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneChanged();
            }


            @Override
            public void afterTextChanged(Editable s) {}
        };
        ((TextView) view).addTextChangedListener(inputPhoneViewTextWatcher);
        // Both fields use the same handler because the next button depends on the lengths of both.
        view = Utils.findRequiredView(source, R.id.input_check_code, "field 'inputCheckCode' and method 'onPhoneChanged'");
        target.inputCheckCode = Utils.castView(view, R.id.input_check_code, "field 'inputCheckCode'", EditText.class);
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
        view = Utils.findRequiredView(source, R.id.text_get_check_code, "field 'getCheckCodeTextView' and method 'onGetCheckCodeClicked'");
        target.getCheckCodeTextView = Utils.castView(view, R.id.text_get_check_code, "field 'getCheckCodeTextView'", TextView.class);
        getCheckCodeTextViewView = view;
        // These anonymous listeners hold the constructor's final target, so they keep reaching the
        // fragment until unbind removes them.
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
        VerifyPhoneFragment target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's view fields become null, so the fragment must not use them after
        // onDestroyView.
        target.inputPhone = null;
        target.inputCheckCode = null;
        target.getCheckCodeTextView = null;
        target.btnNextStep = null;

        ((TextView) inputPhoneView).removeTextChangedListener(inputPhoneViewTextWatcher);
        inputPhoneViewTextWatcher = null;
        inputPhoneView = null;
        ((TextView) inputCheckCodeView).removeTextChangedListener(inputCheckCodeViewTextWatcher);
        inputCheckCodeViewTextWatcher = null;
        inputCheckCodeView = null;
        getCheckCodeTextViewView.setOnClickListener(null);
        getCheckCodeTextViewView = null;
        btnNextStepView.setOnClickListener(null);
        btnNextStepView = null;
    }
}
