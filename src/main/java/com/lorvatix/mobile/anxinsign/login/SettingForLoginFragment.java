/*
 * Shows an IP and port form with internal and external radio options and reports the entered
 * values to its hosting context. The host must implement OnIpSettingListener, which onAttach
 * checks. The inputs and radio state are filled from accountStore when the view is created. The
 * save button passes the text of both inputs, and whether the external option is checked, to
 * onSave.
 */
package com.lorvatix.mobile.anxinsign.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class SettingForLoginFragment extends AppFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the view fields
     * are usable only between those two calls.
     */
    private Unbinder unbinder;
    private OnIpSettingListener listener;

    @BindView(R.id.login_input_ip)
    EditText ipEditText;

    @BindView(R.id.login_input_port)
    EditText portEditText;

    @BindView(R.id.rbInternal)
    RadioButton internalRadioButton;

    @BindView(R.id.rbExternal)
    RadioButton externalRadioButton;

    @BindView(R.id.set_btn)
    Button setButton;

    public SettingForLoginFragment() {
        // Required empty public constructor
    }

    public static SettingForLoginFragment newInstance() {
        return new SettingForLoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time, with a message naming
        // the context, rather than later on save.
        try {
            listener = (OnIpSettingListener) context;
        } catch (ClassCastException shouldNotHappen) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a click arriving after detach is dropped by the null check in
        // onSetBtnClicked.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.ip_setting);
        View view = inflater.inflate(R.layout.fragment_setting_for_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        ipEditText.setText(accountStore.getRealName());
        portEditText.setText(accountStore.getOrgName());
        if (accountStore.isFirstLaunch()) {
            externalRadioButton.setChecked(true);
        } else {
            internalRadioButton.setChecked(true);
        }
        return view;
    }

    @OnClick(R.id.set_btn)
    public void onSetBtnClicked() {
        // isAdded stops forwarding from a fragment that is no longer attached; the values are sent
        // as raw strings with no validation here.
        if (listener != null && isAdded()) {
            listener.onSave(ipEditText.getText().toString(),
                    portEditText.getText().toString(),
                    externalRadioButton.isChecked());
        }
    }

    public interface OnIpSettingListener {
        void onSave(String ip, String port, boolean isExternal);
    }
}
