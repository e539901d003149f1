/*
 * Shows a titleless dialog offering two customer-service routes: dialling a phone number, or
 * opening a web customer-service page in the host activity's fragment container. The Unbinder from
 * onCreateView is kept so that onDestroyView can release the click bindings.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.WebCustomerServiceFragment;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;

public class CustomerServiceDialog extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested on the window before its content is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_customer_service, container, true);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.layout_service_phone)
    public void callServicePhoneNumber() {
        // The host must be a BaseActivity or this cast fails. Both handlers tell the app-lock of the
        // trip out and dismiss before acting.
        BaseActivity activity = (BaseActivity) getActivity();

        activity.getSessionManager().markExternalLaunch();

        dismiss();

        ApkInstaller.dial(activity, "tel:400 555 0100");
    }

    @OnClick(R.id.layout_service_link)
    public void openServiceLink() {
        BaseActivity activity = (BaseActivity) getActivity();

        activity.getSessionManager().markExternalLaunch();

        dismiss();

        // Swaps the web page into R.id.fragment_container of the host, so the host layout must
        // contain that container.
        activity.replaceFragment(WebCustomerServiceFragment.newInstance(), R.id.fragment_container,
                true);
    }
}
