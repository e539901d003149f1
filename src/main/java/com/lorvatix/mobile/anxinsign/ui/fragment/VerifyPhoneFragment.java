/*
 * Runs a phone verification step whose host must implement PhoneListener. Arguments carry the
 * phone number, passed through formatId, and the operation type, and a preset number is shown
 * through StringUtils.mask in a disabled field. Text changes in the phone and code fields
 * recompute whether next is enabled. The get-code click checks that the phone field is non-empty
 * before asking the listener to send a code, and next submits the number from getPhoneNumber
 * together with the typed code.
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
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

/**
 * 输入并验证手机号码
 * 输入手机验证码界面
 */
public class VerifyPhoneFragment extends CountdownFragment {


    @BindView(R.id.text_get_check_code)
    TextView getCheckCodeTextView;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.next)
    Button btnNextStep;
    @BindView(R.id.input_check_code)
    EditText inputCheckCode;

    private Unbinder unbinder;

    /**
     * When phone is set, it is sent instead of the masked text shown in the field; it stays null
     * when there are no arguments.
     */
    private String operationType, phone;
    private PhoneListener listener;


    public static VerifyPhoneFragment newInstance(String operationType, String phoneNumber) {
        VerifyPhoneFragment fragment = new VerifyPhoneFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PHONE_NUMBER", StringUtils.formatId(phoneNumber));
        args.putString("ARG_OPERATION_TYPE", operationType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PhoneListener fails here with a RuntimeException rather
        // than on a later click.
        if (context instanceof PhoneListener) {
            listener = (PhoneListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement Listener");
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
            phone = getArguments().getString("ARG_PHONE_NUMBER");
            // The default "7" applies when the stored value is missing or null, as when
            // newInstance was given a null operationType.
            operationType = getArguments().getString("ARG_OPERATION_TYPE", "7");
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.verify_phonenumber);
        View v = inflater.inflate(R.layout.fragment_verify_phonenumber, container, false);
        unbinder = ButterKnife.bind(this, v);
        getCheckCodeTextView.setClickable(true);
        getCheckCodeTextView.setText(R.string.get_verification_code);
        // Setting the masked text fires the text watcher, so the next button is evaluated here;
        // with the code field empty it stays disabled.
        if (!StringUtils.isEmpty((CharSequence) phone)) {
            inputPhone.setText(StringUtils.mask(phone));
            inputPhone.setEnabled(false);
        }
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, and only a later onCreateView binds them again.
        unbinder.unbind();

    }


    @OnTextChanged({R.id.input_phone, R.id.input_check_code})
    public void onPhoneChanged() {
        refreshNextButton();
    }


    private void refreshNextButton() {
        // Lengths are those of the field text, which for a preset number is the mask
        // form. The phone must be 11 characters and the code 6.
        if (inputPhone.length() == 11
                && inputCheckCode.length() == 6) {
            btnNextStep.setEnabled(true);
        } else {
            btnNextStep.setEnabled(false);
        }
    }


    @OnClick(R.id.text_get_check_code)
    public void onGetCheckCodeClicked() {
        // The emptiness check reads the field, which holds the mask form when a number was preset,
        // while the value sent comes from getPhoneNumber.
        String phoneNumber = inputPhone.getText().toString();
        if (StringUtils.isEmpty((CharSequence) phoneNumber)) {
            // An empty field shows the phonenumber_is_empty string and no request is made.
            showProgress(R.string.phonenumber_is_empty);
            return;
        }
        DeviceUtils.showKeyboard(getActivity(), inputCheckCode);
        sendCode(getPhoneNumber());
    }


    private String getPhoneNumber() {
        // Without a preset number the typed text is returned; with one, the stored formatted value
        // is returned, never the masked field text.
        if (StringUtils.isEmpty((CharSequence) phone)) {
            return inputPhone.getText().toString();
        } else {
            return phone;
        }
    }


    @OnClick(R.id.next)
    public void onNextstepClicked() {
        submitCode(getPhoneNumber(), inputCheckCode.getText().toString());
    }


    public void onCountdownFinished() {
        startCountdown();
    }


    private void sendCode(String phoneNumber) {
        // The request is dropped after detach, when listener is null, and also when isAdded() is false.
        if (listener != null && isAdded()) {
            listener.sendPhoneCode(phoneNumber, operationType);
        }
    }


    private void submitCode(String phoneNumber, String checkCode) {
        if (listener != null && isAdded()) {
            listener.verifyPhoneCode(phoneNumber, checkCode);
        }
    }


    @Override
    protected TextView getSendCodeButton() {
        // Supplies the get-code text view to the base class hook it overrides.
        return getCheckCodeTextView;
    }


    /**
     * sendPhoneCode receives the number and the operation type; verifyPhoneCode receives the
     * number and the entered code.
     */
    public interface PhoneListener {

        void sendPhoneCode(String phonenumber, String operationType);

        void verifyPhoneCode(String phoneNumber, String checkCode);
    }

}
