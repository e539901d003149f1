/*
 * Shows one text field and a submit button. On submit the text is normalized and, if anything is
 * left, handed to the host, which does the refusing.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

/**
 * Asks for the reason a contract is refused and hands it to the host, a RefuseSignListener. The
 * screen attaches no file, so the attachment id handed on is empty.
 */
public class RefuseSignFragment extends AppFragment {

    private static final String ARG_CONTRACT_NO = "ARG_CONTRACT_NO";

    private RefuseSignListener listener;
    private EditText inputReason;

    public static RefuseSignFragment newInstance(String contractNo) {
        RefuseSignFragment fragment = new RefuseSignFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTRACT_NO, contractNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time when the host lacks RefuseSignListener, and the
            // rethrown message names the host.
            listener = (RefuseSignListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement RefuseSignListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.refuse_sign);
        View view = inflater.inflate(R.layout.fragment_refuse_sign, container, false);
        inputReason = view.findViewById(R.id.input_refuse_reason);
        view.findViewById(R.id.btn_submit_refuse).setOnClickListener(v -> onSubmitClicked());
        return view;
    }

    private void onSubmitClicked() {
        // The text is normalized before the empty check, so input that StringUtils reduces to
        // nothing counts as no reason.
        String reason = StringUtils.normalize(inputReason.getText().toString());
        if (StringUtils.isEmpty(reason)) {
            // Empty input stops here with the refuse_reason_empty string, and nothing goes to the
            // host.
            showProgress(R.string.refuse_reason_empty);
            return;
        }
        // Skipped after detach, when onDetach has cleared the listener, so a late tap does
        // nothing.
        if (listener != null && isAdded()) {
            listener.onReasonSubmitted(reason, "");
        }
    }

    public interface RefuseSignListener {
        void onReasonSubmitted(String reason, String refuseAttachFileId);
    }
}
