/*
 * Collects an account and a verification code, and keeps Next disabled until both are well formed
 * and the agreement box is checked. Taps on the send-code link, on Next and on the three clickable
 * parts of the agreement text go to the host activity through RegisterListener. The
 * CountdownFragment base runs the resend countdown on the view returned by getSendCodeButton.
 */
package com.lorvatix.mobile.anxinsign.register;

import android.widget.Toast;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.fragment.CountdownFragment;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

public class RegisterFragment extends CountdownFragment {
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_check_code)
    EditText inputCheckCode;
    @BindView(R.id.text_get_check_code)
    TextView getCheckCodeTextView;
    @BindView(R.id.next)
    Button btnNextStep;
    @BindView(R.id.register_check)
    CheckBox registerCheckBox;
    @BindView(R.id.register_agreement)
    TextView agreementTextView;

    /**
     * Set in onAttach and cleared in onDetach; every callback checks it for null.
     */
    private RegisterListener listener;
    private Unbinder unbinder;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host cannot receive the callbacks.
        if (context instanceof RegisterListener) {
            this.listener = (RegisterListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement RegisterFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.register);
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        getCheckCodeTextView.setClickable(true);
        getCheckCodeTextView.setText(R.string.get_verification_code);
        // Copies the text as a plain String, so any styling in the resource is dropped before the
        // spans are added.
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementTextView.getText().toString());
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans use fixed character positions in the agreement text: 6 to 16 (index 0), 17 to
        // 30 (index 1) and 32 to the end (index 2). The text must be at least 32 characters long
        // or setSpan throws, and any change to the string means changing these offsets.
        builder.setSpan(new FirstProtocolSpan(), 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new SecondProtocolSpan(), 17, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ThirdProtocolSpan(), 32, agreementTextView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(builder);
        // With empty fields this leaves Next disabled at start.
        updateNextButtonState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        // A false flag means the fragment is shown again, for example when a protocol page is
        // popped, so the title is restored.
        if (!flag) {
            showStatusRes(R.string.register);
        }
    }

    @Override
    protected TextView getSendCodeButton() {
        // Gives the base class the view that it counts down on.
        return getCheckCodeTextView;
    }

    @OnTextChanged({R.id.input_phone, R.id.input_check_code})
    public void onPhoneChanged() {
        updateNextButtonState();
    }

    @OnCheckedChanged(R.id.register_check)
    public void onAgreeChecked() {
        updateNextButtonState();
    }

    private void updateNextButtonState() {
        if (((inputPhone.length() != 11) && (!inputPhone.getText().toString().contains("@"))) || inputCheckCode.length() != 6 || (!registerCheckBox.isChecked())) {
            btnNextStep.setEnabled(false);
        } else {
            btnNextStep.setEnabled(true);
        }
    }

    @OnClick(R.id.text_get_check_code)
    public void onGetCheckCodeClicked() {
        // Only emptiness is checked here; the presenter validates the account format.
        if (StringUtils.isEmpty(inputPhone.getText().toString())) {
            Toast.makeText(getContext(), R.string.phone_or_email_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Focuses the code field and shows the keyboard before the request, so the code can be
        // typed as soon as it arrives.
        DeviceUtils.showKeyboard(getActivity(), inputCheckCode);
        // isAdded guards against taps delivered after the fragment has left its activity.
        if (listener != null && isAdded()) {
            listener.onSendCode(inputPhone.getText().toString());
        }
    }

    @OnClick(R.id.next)
    public void onNextstepClicked() {
        if (listener != null && isAdded()) {
            listener.onNextStep(inputPhone.getText().toString(), inputCheckCode.getText().toString());
        }
    }

    public interface RegisterListener {
        void onSendCode(String account);

        void onNextStep(String accountNumber, String code);

        void onProtocolClicked(int policy);
    }

    /**
     * The three spans differ only in the index they report: 0, 1 or 2.
     */
    private class FirstProtocolSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (listener != null && isAdded()) {
                listener.onProtocolClicked(0);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the colour and does not call super, so the link text is drawn without the
            // default underline and link colour.
            ds.setColor(ContextCompat.getColor(getContext(), R.color.color_text_pewter));
        }
    }

    private class SecondProtocolSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (listener != null && isAdded()) {
                listener.onProtocolClicked(1);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.color_text_pewter));
        }
    }

    private class ThirdProtocolSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (listener != null && isAdded()) {
                listener.onProtocolClicked(2);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.color_text_pewter));
        }
    }
}
