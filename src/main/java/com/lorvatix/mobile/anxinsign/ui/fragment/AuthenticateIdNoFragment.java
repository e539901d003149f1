/*
 * Asks for an ID number during identity verification and hands the entered text to the host
 * through AuthenticateIdNoListener. The next button starts disabled and is enabled whenever the
 * field holds at least one character. Clicking it submits the text with no further checks in this
 * class.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class AuthenticateIdNoFragment extends AppFragment {

    private Unbinder unbinder;

    @BindView(R.id.input_id_no)
    EditText inputIdNo;
    @BindView(R.id.btn_next)
    View viewNext;

    private AuthenticateIdNoListener listener;

    public AuthenticateIdNoFragment() {
    }

    public static AuthenticateIdNoFragment newInstance() {
        return new AuthenticateIdNoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement AuthenticateIdNoListener; otherwise attaching fails with a
            // ClassCastException naming the context.
            listener = (AuthenticateIdNoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a submit arriving after detach is dropped.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.verify_identity);
        View view = inflater.inflate(R.layout.fragment_authenticate_id_no, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Disabled explicitly after binding, because the field starts empty and the watcher runs
        // only on an edit.
        viewNext.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, inputIdNo and viewNext are null until the view is created again.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_next)
    public void onAuthClicked() {
        if (listener != null && isAdded()) {
            // Sent exactly as typed, including any surrounding spaces; any validation is left to
            // the host.
            listener.onIdNoSubmitted(inputIdNo.getText().toString());
        }
    }

    @OnTextChanged(R.id.input_id_no)
    public void onIdNoChanged() {
        // Any non-empty text enables the button, and clearing the field disables it again.
        viewNext.setEnabled(inputIdNo.getText().length() != 0);
    }

    public interface AuthenticateIdNoListener {
        void onIdNoSubmitted(String idNo);
    }
}
