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
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;

public class ServicePhoneDialog extends DialogFragment {

    private Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * 去除标题栏代码
         */
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With attachToRoot true and a non-null container, inflate returns the container itself,
        // so ButterKnife searches from there.
        View view = inflater.inflate(R.layout.dialog_service_phone, container, true);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    /** 销毁视图时解除绑定 */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick(R.id.layout_service_phone)
    public void callServicePhoneNumber() {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        // The app-lock is told of the trip to the dialer before the dial URI is opened.
        activity.getSessionManager().markExternalLaunch();
        dismiss();
        // The number is passed as a tel: URI for ApkInstaller.dial to open.
        ApkInstaller.dial(activity, "tel:400 000 0000");
    }

}
