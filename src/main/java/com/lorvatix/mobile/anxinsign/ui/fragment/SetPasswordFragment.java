/*
 * Lets the user type a new password twice in SipEditText fields. When both entries pass the
 * checks, it hands the first field and the phone number from arguments to the host, which must
 * implement PasswordListener. newInstance stores a server random and a phone number. onCreateView
 * applies the password style, installs a change delegator on each field, and gives both fields the
 * same server random. Typing hides the mismatch tip and enables the next button once both fields
 * hold at least six characters. Tapping next checks minimum length, then the regex, then equality,
 * clearing both fields and stopping at the first failure.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.TipTextView;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.sipedit.SipEditText;

public class SetPasswordFragment extends AppFragment {

    /**
     * Bundle keys written by newInstance; the server random is read in onCreateView and the phone
     * number on submit.
     */
    private static final String ARG_SERVER_RANDOM = "ARG_SERVER_RANDOM";
    private static final String ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER";

    @BindView(R.id.setpwd_edittext_pwdfirst)
    SipEditText sipFirst;
    @BindView(R.id.setpwd_edittext_pwdsecond)
    SipEditText sipSecond;
    @BindView(R.id.setpwd_nextbtn)
    Button btnNextStep;
    @BindView(R.id.tiptextview)
    TipTextView tipTextView;

    private PasswordListener listener;

    private Unbinder unbinder;

    public static SetPasswordFragment newInstance(String serverRandom, String phone) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVER_RANDOM, serverRandom);
        args.putString(ARG_PHONE_NUMBER, phone);
        fragment.setArguments(args);
        return fragment;
    }

    public SetPasswordFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PasswordListener) {
            listener = (PasswordListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.set_login_passward);
        View view = inflater.inflate(R.layout.fragment_set_pwd, container, false);
        unbinder = ButterKnife.bind(this, view);
        SipEditConfig.applyPasswordStyle(sipFirst, true);
        SipEditConfig.applyPasswordStyle(sipSecond, true);
        // Both fields get the same delegator shape, so an edit in either field re-evaluates the
        // pair.
        setupSipDelegator(sipFirst);
        setupSipDelegator(sipSecond);
        // Without arguments, neither field receives a server random.
        if (getArguments() != null) {
            String serverRandom = getArguments().getString(ARG_SERVER_RANDOM);
            sipFirst.setServerRandom(serverRandom);
            sipSecond.setServerRandom(serverRandom);
        }
        return view;
    }

    void setupSipDelegator(SipEditText sipEditText) {
        sipEditText.setSipDelegator(new SipEditConfig.SipEditAdapter() {
            @Override
            public void onTextChangeListener(int start, int count) {
                // Edits are ignored while isAdded() is false or isRemoving() is true.
                if (!isAdded() || isRemoving()) {
                    return;
                }
                // Any edit dismisses a mismatch tip left over from the previous submit.
                if (tipTextView.isShown()) {
                    tipTextView.hide();
                }
                // For example, 6 and 5 characters keep the button disabled, while 6 and 6 enable
                // it. This threshold is separate from SipEditConfig.hasMinimumLength, which is
                // checked on click.
                btnNextStep.setEnabled(sipFirst.length() >= 6 && sipSecond.length() >= 6);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.setpwd_nextbtn)
    public void onSetPasswordClicked() {
        // If either field fails the length check, inputlengthshort is shown and both fields are
        // cleared, so the user re-enters the pair.
        if (!SipEditConfig.hasMinimumLength(sipFirst)
                || !SipEditConfig.hasMinimumLength(sipSecond)) {
            Toast.makeText(getContext(),
                    getString(R.string.inputlengthshort), Toast.LENGTH_SHORT).show();
            sipFirst.clear();
            sipSecond.clear();
            return;
        }

        // Check input match password
        try {
            // If either field fails the regex, match_regex_fail is shown and both fields are
            // cleared.
            if (!sipFirst.isInputMatchedRegex() || !sipSecond.isInputMatchedRegex()) {
                Toast.makeText(getContext(),
                        R.string.match_regex_fail, Toast.LENGTH_SHORT).show();
                sipFirst.clear();
                sipSecond.clear();
                return;
            }
            // A mismatch shows the tip instead of a toast; the isShown check keeps show from being
            // called while the tip is already visible.
            if (!sipFirst.inputEqualsWith(sipSecond)) {
                if (!tipTextView.isShown()) {
                    tipTextView.show();
                }
                sipFirst.clear();
                sipSecond.clear();
                return;
            }
            // The SipEditText itself is passed, not its text. The phone number falls back to the
            // empty string when it is missing or null.
            if (listener != null && getArguments() != null && isAdded()) {
                listener.onPasswordSet(sipFirst, getArguments().getString(ARG_PHONE_NUMBER, ""));
            }
        } catch (CodeException e) {
            // The code is logged in hexadecimal, so code 4097 appears as "Sip error: 1001". On
            // this path the fields are left as they are and no callback is made.
            String errorCode = Integer.toHexString(e.getCode());
            Logger.error(SetPasswordFragment.class, "Sip error: " + errorCode);
        }
    }

    public interface PasswordListener {
        void onPasswordSet(SipEditText passwordEdit, String phone);
    }

}
