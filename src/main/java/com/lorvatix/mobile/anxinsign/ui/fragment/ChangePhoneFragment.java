/*
 * Collects a new phone number and a six-character code, then forwards code requests and the final
 * submission to a host that implements PhoneChangeListener. The phone-number argument chooses
 * between two modes. With a number, the screen shows the change title and the masked old number
 * read-only. Without one, it shows the set-number title and hides the old-number row. onAttach and
 * onDetach set and clear the listener, and both forwarding methods drop calls while it is null or
 * the fragment is not added.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

/**
 * 修改手机号的件
 */
public class ChangePhoneFragment extends CountdownFragment {
    private static final String ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER";
    private static final String ARG_PASSWORD = "ARG_PASSWORD";
    private Unbinder unbinder;
    @BindView(R.id.input_old_phone)
    EditText inputOldPhone;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_check_code)
    EditText inputCheckCode;
    @BindView(R.id.text_get_check_code)
    TextView getCheckCodeTextView;
    @BindView(R.id.next)
    Button btnNextStep;
    @BindView(R.id.old_phone_group)
    LineViewGroup oldPhoneGroup;

    /**
     * Read in onCreate without a default, so it is null when the arguments lack the key, and that
     * null is sent with the submission.
     */
    private String password;

    private PhoneChangeListener listener;

    public interface PhoneChangeListener {
        void onCheckCodeRequested(String phoneNumber);

        void onPhoneChangeSubmitted(String password, String phoneNumber, String verifyCode);
    }

    public static ChangePhoneFragment newInstance(String phoneNumber, String pin) {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        args.putString(ARG_PASSWORD, pin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhoneChangeListener) {
            listener = (PhoneChangeListener) context;
        } else {
            // Attachment fails at once if the host cannot receive the callbacks.
            throw new RuntimeException(
                    context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            password = getArguments().getString(ARG_PASSWORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewGroup = inflater.inflate(R.layout.fragment_change_phonenumber,
                container, false);
        unbinder = ButterKnife.bind(this, viewGroup);
        getCheckCodeTextView.setClickable(true);
        getCheckCodeTextView.setText(R.string.get_verification_code);
        // With no arguments, neither title is shown and the old-number row stays visible and
        // empty.
        if (getArguments() != null) {
            String phoneNumber = getArguments().getString(ARG_PHONE_NUMBER);
            // This single check sets the screen mode: the title, the old-number display and the
            // row's visibility all follow from it.
            if (!StringUtils.isEmpty(phoneNumber)) {
                showStatusRes(R.string.changephonenumber);
                inputOldPhone.setText(StringUtils.mask(phoneNumber));
                inputOldPhone.setEnabled(false);
            } else {
                showStatusRes(R.string.set_phone_number);
                // Hides the whole old-number row, not just the input, when there is no number to
                // change from.
                oldPhoneGroup.setVisibility(View.GONE);
            }
        }

        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnTextChanged({R.id.input_phone, R.id.input_check_code})
    public void onPhoneChanged() {
        updateNextButtonState();
    }

    @Override
    protected TextView getSendCodeButton() {
        // Returns null after onDestroyView, because unbinding clears this field.
        return  getCheckCodeTextView;
    }

    private void updateNextButtonState() {
        // Requires exactly 11 characters for the phone and 6 for the code. For example, a
        // 10-character number keeps Next disabled even with a complete 6-character code.
        if (inputPhone.length() == 11 && inputCheckCode.length() == 6) {
            btnNextStep.setEnabled(true);
        } else {
            btnNextStep.setEnabled(false);
        }
    }

    @OnClick(R.id.text_get_check_code)
    public void onGetCheckCodeClicked() {
        // An empty number shows the phonenumber_is_empty message and stops. Any non-empty length
        // still triggers a request, unlike the 11-character rule for Next.
        if (StringUtils.isEmpty(inputPhone.getText().toString())) {
            showProgress(R.string.phonenumber_is_empty);
            return;
        }
        // Moves the keyboard to the code field before the request is sent.
        DeviceUtils.showKeyboard(getActivity(), inputCheckCode);
        requestCheckCode(inputPhone.getText().toString());
    }

    @OnClick(R.id.next)
    public void onNextstepClicked() {
        // Passes the raw text without trimming. The enabled state from updateNextButtonState is
        // the only check on the input.
        this.submitPhoneChange(inputPhone.getText().toString(), inputCheckCode
                .getText().toString());
    }

    public void onCountdownFinished() {
        startCountdown();
    }


    /**
     * The request is dropped when detached or when isAdded() is false.
     */
    private void requestCheckCode(String phoneNumber) {
        if (listener != null && isAdded()) {
            listener.onCheckCodeRequested(phoneNumber);
        }
    }

    private void submitPhoneChange(String phoneNumber, String code) {
        if (listener != null && isAdded()) {
            // Sends the password stored from the arguments first, then the new number and the
            // code.
            listener.onPhoneChangeSubmitted(password, phoneNumber, code);
        }
    }

}
