/*
 * Shows the human review screen, which offers two ways out of the app: dialing a fixed phone
 * number and writing an email to an address taken from a string resource. Each handler first calls
 * markExternalLaunch on the session manager of the host activity. The host must be a BaseActivity,
 * or the cast fails when either action is tapped.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;

public class VerifyByHumanFragment extends AppFragment {

    private Unbinder unbinder;

    public static VerifyByHumanFragment newInstance() {
        VerifyByHumanFragment fragment = new VerifyByHumanFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        showStatusRes(R.string.human_review);
        View view = inflater.inflate(R.layout.fragment_verify_by_human, container, false);
        // Kept so that onDestroyView can release the click bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.contact_server)
    public void onContactServerClicked() {
        ((BaseActivity) getContext()).getSessionManager().markExternalLaunch();
        ApkInstaller.dial(getContext(), "tel:400 000 0000");
    }

    @OnClick(R.id.send_email_to_cfca)
    public void onSendEmailClicked() {
        ((BaseActivity) getContext()).getSessionManager().markExternalLaunch();
        ApkInstaller.sendEmail(getContext(), getString(R.string.anxinsign_cfca_com_cn));
    }
}
