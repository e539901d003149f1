/*
 * Shows the success screen and forwards the user's two actions, finish and check the certificate,
 * to the host through AuthenticateSuccessListener. The fragment holds no state. Each click is
 * forwarded only while a listener is attached and the fragment is added.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class AuthenticateSuccessFragment extends AppFragment {
    private Unbinder unbinder;

    private AuthenticateSuccessListener listener;

    public AuthenticateSuccessFragment() {
    }

    public static AuthenticateSuccessFragment newInstance() {
        // Takes no arguments, so a plain instance is enough.
        return new AuthenticateSuccessFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement AuthenticateSuccessListener; otherwise attaching fails with
            // a ClassCastException naming the context.
            listener = (AuthenticateSuccessListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late clicks after detach are ignored.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.sign_success_title);
        View view = inflater.inflate(R.layout.fragment_authenticate_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the click bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.signsuccess_finish)
    public void onFinishClicked() {
        if (listener != null && isAdded()) {
            listener.onFinishRequested();
        }
    }

    @OnClick(R.id.signsuccess_check_cert)
    public void onCheckCertClicked() {
        if (listener != null && isAdded()) {
            listener.onCheckCertRequested();
        }
    }

    /**
     * Implemented by the host to act on the two actions offered on this screen.
     */
    public interface AuthenticateSuccessListener {
        void onFinishRequested();

        void onCheckCertRequested();
    }
}
