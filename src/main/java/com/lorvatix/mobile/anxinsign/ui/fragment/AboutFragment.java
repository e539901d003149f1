/*
 * Shows the about screen. It sets the status title, shows a fixed version text and forwards taps
 * on three agreement links to the host Activity, which must implement AboutListener. Each link
 * passes its own code: 0 for the service agreement, 1 for the certificate agreement and 2 for
 * privacy. The listener is valid from onAttach to onDetach, and the bound views from onCreateView
 * to onDestroyView.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class AboutFragment extends AppFragment {
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @BindView(R.id.version_code)
    TextView textVersionCode;
    private Unbinder unbinder;

    private AboutListener listener;

    public interface AboutListener {
        void onAgreementSelected(int agreementType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting the host here fails at attach time, with a clearer message than a failed
            // call later would give.
            listener = (AboutListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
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
        showStatusRes(R.string.about);
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Fields marked BindView are null before this call and again after unbind.
        unbinder = ButterKnife.bind(this, view);
        textVersionCode.setText("4.6.1.4");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment holds no destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean state) {
        super.onHiddenChanged(state);
        // A false state means the fragment is shown again, so the title is set back over whatever
        // the previous screen showed.
        if (!state) {
            showStatusRes(R.string.about);
        }
    }

    @OnClick(R.id.cert_agreement_textview)
    public void onCertAgreementClicked() {
        // Taps that arrive after detach, or while the fragment is not added, are dropped.
        if (listener != null && isAdded()) {
            listener.onAgreementSelected(1);
        }
    }

    @OnClick(R.id.privicy_textview)
    public void onPrivicyClicked() {
        if (listener != null && isAdded()) {
            listener.onAgreementSelected(2);
        }
    }

    @OnClick(R.id.service_agreement_textview)
    public void onServiceAgreementClicked() {
        if (listener != null && isAdded()) {
            listener.onAgreementSelected(0);
        }
    }
}
