/*
 * Sets up two masked keypad fields with the same style, six-digit limit and server random, then
 * checks them on Next. A wrong length or a mismatch shows a toast and clears both fields. A match
 * hands the first field itself to the host, and keypad errors are only logged.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;

/**
 * Takes a new six-digit sign password twice on the number keypad, like SetPasswordFragment does
 * for the login password. The first field goes to the ResetSignPasswordListener once both hold
 * six digits and match; the authority token from the code check is the keypad's server random.
 */
public class ResetSignPasswordFragment extends AppFragment {

    private static final String ARG_AUTHORITY_TOKEN = "ARG_AUTHORITY_TOKEN";
    /**
     * Serves both as the keypad's maximum and as the exact length required on Next.
     */
    private static final int SIGN_PASSWORD_LENGTH = 6;

    SipEditText sipFirst;
    SipEditText sipSecond;
    Button btnNextStep;

    private ResetSignPasswordListener listener;

    public static ResetSignPasswordFragment newInstance(String authorityToken) {
        ResetSignPasswordFragment fragment = new ResetSignPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AUTHORITY_TOKEN, authorityToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An instanceof check instead of a cast, so a host lacking the listener gets a
        // RuntimeException that names it.
        if (context instanceof ResetSignPasswordListener) {
            listener = (ResetSignPasswordListener) context;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.reset_sign_password);
        View view = inflater.inflate(R.layout.fragment_reset_sign_pwd, container, false);
        sipFirst = view.findViewById(R.id.reset_sign_pwd_first);
        sipSecond = view.findViewById(R.id.reset_sign_pwd_second);
        btnNextStep = view.findViewById(R.id.reset_sign_pwd_nextbtn);
        for (SipEditText sip : new SipEditText[]{sipFirst, sipSecond}) {
            SipEditConfig.applyPasswordStyle(sip);
            sip.setSipKeyBoardType(SIPKeyboardType.NUMBER_KEYBOARD);
            sip.setPasswordMaxLength(SIGN_PASSWORD_LENGTH);
            // Without arguments the fields get no server random; newInstance always sets them.
            if (getArguments() != null) {
                sip.setServerRandom(getArguments().getString(ARG_AUTHORITY_TOKEN));
            }
        }
        btnNextStep.setOnClickListener(v -> onConfirmClicked());
        return view;
    }

    void onConfirmClicked() {
        // Both fields must hold exactly six characters; e.g. 5 and 6 fail here before any
        // comparison, and both fields are cleared.
        if (sipFirst.getText().length() != SIGN_PASSWORD_LENGTH
                || sipSecond.getText().length() != SIGN_PASSWORD_LENGTH) {
            Toast.makeText(getContext(), R.string.reset_sign_pwd_length, Toast.LENGTH_SHORT).show();
            resetInputs();
            return;
        }
        try {
            // The keypad compares the two entries itself; a mismatch clears both, so the user
            // types the pair again.
            if (!sipFirst.inputEqualsWith(sipSecond)) {
                Toast.makeText(getContext(), R.string.reset_sign_pwd_not_same, Toast.LENGTH_SHORT).show();
                resetInputs();
                return;
            }
            if (listener != null && isAdded()) {
                // The field, not its text, goes to the host, which reads the password from it.
                listener.onPasswordConfirmed(sipFirst);
            }
        } catch (CodeException e) {
            // A keypad failure is only logged, as the hex of its code; no toast shows and the
            // fields keep their input.
            Logger.error(ResetSignPasswordFragment.class, "Sip error: " + Integer.toHexString(e.getCode()));
        }
    }

    /** Clears both fields, e.g. after the server refused the new password. */
    public void resetInputs() {
        // The fields are null before onCreateView, so an earlier call does nothing; both are set
        // together there.
        if (sipFirst != null) {
            sipFirst.clear();
            sipSecond.clear();
        }
    }

    public interface ResetSignPasswordListener {
        void onPasswordConfirmed(SipEditText password);
    }
}
