/*
 * Runs an email verification step whose host Activity must implement EmailListener and receives
 * both the send-code request and the code to check. newInstance stores the operation type and the
 * email, passed through StringUtils.formatId, in arguments; onCreate reads them back, and
 * onCreateView shows a preset email masked in a locked field. Edits to either field recompute the
 * next button. Both click handlers read the address through getEmailAddress and call the listener
 * only while it is set and the fragment is added.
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

public class VerifyEmailFragment extends CountdownFragment {

    @BindView(R.id.next)
    Button btnNextStep;
    @BindView(R.id.getverification_code)
    TextView getCheckCodeTextView;
    @BindView(R.id.input_verification_code)
    EditText inputCheckCode;
    @BindView(R.id.input_email)
    EditText inputEmail;
    private Unbinder unbinder;
    /**
     * When email is present, it is what gets sent, not the masked text shown in the field.
     */
    private String operationType, email;
    private EmailListener listener;


    public static VerifyEmailFragment newInstance(String operationType, String email) {
        VerifyEmailFragment verifyEmailFragment = new VerifyEmailFragment();
        Bundle args = new Bundle();
        args.putString("ARG_OPERATION_TYPE", operationType);
        args.putString("ARG_EMAIL", StringUtils.formatId(email));
        verifyEmailFragment.setArguments(args);
        return verifyEmailFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without EmailListener fails here at attach with a RuntimeException instead of on
        // a later click.
        if (context instanceof EmailListener) {
            listener = (EmailListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement RegisterFragment.Listener");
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
            // The fallback "8" applies when the key is absent or holds null, as when newInstance
            // was given a null operationType.
            operationType = getArguments().getString("ARG_OPERATION_TYPE", "8");
            email = getArguments().getString("ARG_EMAIL");
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.verify_email);
        View v = inflater.inflate(R.layout.fragment_verify_email, container, false);
        unbinder = ButterKnife.bind(this, v);
        getCheckCodeTextView.setClickable(true);
        getCheckCodeTextView.setText(R.string.get_verification_code);
        // setText here fires the text watcher, so the next button is evaluated once and stays
        // disabled while the code field is empty.
        if (!StringUtils.isEmpty((CharSequence) email)) {
            inputEmail.setText(StringUtils.mask(email));
            inputEmail.setEnabled(false);
        }
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnTextChanged({R.id.input_email, R.id.input_verification_code})
    public void onPhoneChanged() {
        refreshNextButton();
    }


    private void refreshNextButton() {
        // The email only has to be non-empty, while the code must be exactly 6 characters: "12345"
        // disables the button and "123456" enables it.
        if (inputEmail.length() > 0 && inputCheckCode.length() == 6) {
            btnNextStep.setEnabled(true);
        } else {
            btnNextStep.setEnabled(false);
        }
    }


    @OnClick(R.id.getverification_code)
    public void onGetCheckCodeClicked() {
        String targetAccount = getEmailAddress();
        // An empty address shows the email_is_empty string and no code is requested.
        if (StringUtils.isEmpty((CharSequence) targetAccount)) {
            showProgress(R.string.email_is_empty);
            return;
        }
        DeviceUtils.showKeyboard(getActivity(), inputCheckCode);
        sendCode(targetAccount);
    }


    @OnClick(R.id.next)
    public void onNextstepClicked() {
        submitCode(getEmailAddress(), inputCheckCode.getText().toString());
    }


    public void onCountdownFinished() {
        startCountdown();
    }


    public void sendCode(String email) {
        // The request is dropped after detach, when listener is null, and also when isAdded() is false.
        if (listener != null && isAdded()) {
            listener.sendEmailCode(email, operationType);
        }
    }


    public void submitCode(String email, String code) {
        if (listener != null && isAdded()) {
            listener.verifyEmailCode(email, code);
        }
    }


    @Override
    protected TextView getSendCodeButton() {
        return getCheckCodeTextView;
    }


    private String getEmailAddress() {
        // Without a preset email the typed text is used. With one, the stored value goes through
        // formatId again, because the field holds only the mask form.
        if (StringUtils.isEmpty((CharSequence) email)) {
            return inputEmail.getText().toString();
        } else {
            return StringUtils.formatId(email);
        }
    }


    /**
     * sendEmailCode gets the address and the operation type; verifyEmailCode gets the address and
     * the typed code.
     */
    public interface EmailListener {

        void sendEmailCode(String email, String operationType);

        void verifyEmailCode(String email, String code);
    }

}
