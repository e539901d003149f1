/*
 * Shows the certificate screen for a user without an authenticated certificate, with every
 * certificate field filled by a placeholder. Pressing the authenticate button asks the hosting
 * context to start authentication through AuthenticateListener. The host is captured in onAttach
 * and released in onDetach.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseFragment;
import com.lorvatix.mobile.anxinsign.ui.view.CertificateView;

public class MyCertificateNotAuthenticatedFragment extends BaseFragment {

    public static MyCertificateNotAuthenticatedFragment newInstance() {
        return new MyCertificateNotAuthenticatedFragment();
    }

    @BindView(R.id.certificate_view)
    CertificateView certificateView;

    private Unbinder unbinder;

    private AuthenticateListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
        setTitle(R.string.my_cert);
        View root = inflater.inflate(R.layout.fragment_my_certificate_not_authenticated,
								container, false);
        // Binding must come before resetFields, since certificateView is null until then; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        certificateView.resetFields();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement AuthenticateListener; otherwise attaching fails with a
            // ClassCastException that names the context.
            listener = (AuthenticateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops clicks that arrive after detach from reaching the old host.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_authenticate)
    public void onAuthenticateClicked() {
        if (listener != null) {
            // The request is sent only when a listener is attached and w() returns true.
            if (w()) {
                listener.onAuthenticateRequested();
            }
        }
    }

    public interface AuthenticateListener {
        void onAuthenticateRequested();
    }
}
