/*
 * Shows the authentication failure screen and passes the user's two actions, re-authenticate and
 * switch, to the hosting activity through AuthenticateFailureListener. The fragment holds no state
 * of its own. Clicks are forwarded only while a listener is attached and the fragment is added.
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

public class AuthenticateFailureFragment extends AppFragment {
    private Unbinder unbinder;

    private AuthenticateFailureListener listener;

    public AuthenticateFailureFragment() {
    }

    public static AuthenticateFailureFragment newInstance() {
        // Takes no arguments, so a plain instance is enough.
        return new AuthenticateFailureFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AuthenticateFailureListener; otherwise attaching fails
        // with a ClassCastException naming the context.
        try {
            listener = (AuthenticateFailureListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach is dropped.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.authenticate_failure);
        View view = inflater.inflate(R.layout.fragment_authenticate_failure, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the click bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_reauthenticate)
    public void onReAuthenticateClicked() {
        if (listener != null && isAdded()) {
            listener.onReAuthenticateRequested();
        }
    }

    @OnClick(R.id.tv_switchTobankcard)
    public void onSwitchClicked() {
        if (listener != null && isAdded()) {
            listener.onSwitchRequested();
        }
    }

    /**
     * Implemented by the host to handle the two actions offered on this screen.
     */
    public interface AuthenticateFailureListener {
        void onReAuthenticateRequested();

        void onSwitchRequested();
    }
}
