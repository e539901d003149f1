package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

/**
 * The anxindun (Bluetooth key) setting: one switch for signing with the key only. Each time it
 * shows, the host is asked to load the current setting; a tap asks the host to save the other
 * state, and the switch follows only once the host reports it saved (setSwitchChecked). The host
 * must implement SetAnxindunListener.
 */
public class SetAnxindunFragment extends AppFragment {

    private SwitchCompat switchAnxindun;
    private SetAnxindunListener listener;

    public interface SetAnxindunListener {
        void onAnxindunSetupRequested();

        void onShieldSignRequested(ShieldSignRequest request);
    }

    public static SetAnxindunFragment newInstance() {
        return new SetAnxindunFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SetAnxindunListener) context;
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
        showStatusRes(R.string.open_anxindun);
        View view = inflater.inflate(R.layout.fragment_set_anxindun, container, false);
        switchAnxindun = view.findViewById(R.id.switch_anxindun);
        switchAnxindun.setOnClickListener(v -> onSwitchClicked());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null && isAdded()) {
            listener.onAnxindunSetupRequested();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusRes(R.string.open_anxindun);
        }
    }

    /** Shows the saved state: checked when only the key signs. */
    public void setSwitchChecked(boolean checked) {
        if (switchAnxindun != null) {
            switchAnxindun.setChecked(checked);
        }
    }

    private void onSwitchClicked() {
        boolean wanted = switchAnxindun.isChecked();
        // The switch keeps the saved state until the host reports the new one saved.
        switchAnxindun.setChecked(!wanted);
        if (listener != null && isAdded()) {
            listener.onShieldSignRequested(new ShieldSignRequest(wanted ? "1" : "0", null));
        }
    }
}
