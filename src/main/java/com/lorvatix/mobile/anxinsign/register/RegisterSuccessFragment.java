/*
 * Shows the screen that confirms registration is complete and forwards the login button tap to the
 * host activity through RegisterSuccessListener.
 */
package com.lorvatix.mobile.anxinsign.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class RegisterSuccessFragment extends AppFragment {
    private RegisterSuccessListener listener;

    public static RegisterSuccessFragment newInstance() {
        return new RegisterSuccessFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is the check: a host that does not implement the listener fails here, and
            // the message names the host.
            this.listener = (RegisterSuccessListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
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
        View view = inflater.inflate(R.layout.fragment_register_success, container, false);
        // Binds the login button's click to onLoginClicked.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * login
     */
    @OnClick(R.id.login_btn)
    public void onLoginClicked() {
        // Ignores taps after onDetach() has run or while the view is not active.
        if (listener != null && isAdded()) {
            listener.onLogin();
        }
    }

    /**
     * RegisterActivity implements this and asks the presenter to finish, which closes the screen.
     */
    public interface RegisterSuccessListener {
        void onLogin();
    }
}
