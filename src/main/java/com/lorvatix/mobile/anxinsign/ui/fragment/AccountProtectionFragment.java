/*
 * Shows the account protection screen: a switch for whether device protection is on, and a list of
 * trusted devices. The fragment changes no setting itself. Taps on the protection row or its text
 * ask the host, through AccountProtectionListener, to toggle, and device taps are forwarded the
 * same way. The host sends results back with setProtectionEnabled, setDevices and removeDevice,
 * and is told through onAnimationFinished when the enter animation ends.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.UserDeviceAdapter;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;

import java.util.List;

public class AccountProtectionFragment extends AppFragment {
    public interface AccountProtectionListener {
        void onProtectionToggled(boolean newState);
        void onDeviceSelected(TrustedDevice device);
        void onAnimationFinished();
    }

    public static AccountProtectionFragment newInstance() {
        return new AccountProtectionFragment();
    }

    @BindView(R.id.switch_protection)
    SwitchCompat switchProtection;

    @BindView(R.id.devicelist)
    RecyclerView deviceListView;
    private Unbinder unbinder;

    /**
     * Set in onAttach from the host and cleared in onDetach; every callback checks it for null.
     */
    private AccountProtectionListener listener;
    private UserDeviceAdapter deviceAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (AccountProtectionListener) context;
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
        showStatusRes(R.string.account_protection);
        View view = inflater.inflate(R.layout.fragment_account_protection, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The initial switch state is read from the stored setting each time the view is created.
        switchProtection.setChecked(accountStore.isDeviceProtectionEnabled());

        // The adapter exists only after onCreateView. setDevices and removeDevice must not be called
        // before that.
        deviceAdapter = new UserDeviceAdapter(getContext(),
                                              this::onDeviceSelected);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceListView.addItemDecoration(
                new HorizontalDivider(getContext()));
        return view;
    }

    /**
     * Adapter callbacks pass through here so they are dropped once the fragment is detached or not
     * added.
     */
    private void onDeviceSelected(TrustedDevice device) {
        if (listener != null && isAdded()) {
            listener.onDeviceSelected(device);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        if (listener != null && isAdded()) {
            listener.onAnimationFinished();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The row and its text label both call this handler.
     */
    @OnClick({R.id.layout_protection_enable, R.id.text_protection})
    public void onDeviceProtectionClicked() {
        if (listener != null && isAdded()) {
            // Sends the negated current state without moving the switch; the switch changes only
            // when the host calls setProtectionEnabled, so a refused change leaves it as it was.
            listener.onProtectionToggled(!switchProtection.isChecked());
        }
    }

    /**
     * switchProtection is null after onDestroyView, so this must be called only while the view
     * exists.
     */
    public void setProtectionEnabled(boolean enabled) {
        switchProtection.setChecked(enabled);
    }

    public void setDevices(List<TrustedDevice> devices) {
        deviceAdapter.setDevices(devices);
    }

    public void removeDevice(TrustedDevice device) {
        deviceAdapter.removeDevice(device);
    }
}
