/*
 * Shows and edits the account address in two modes. When the view is created, the field is filled
 * from accountStore, and the modify button reads set1 when the field is empty or modify1
 * otherwise. onModifyClicked enables the field and swaps the modify button for save. onSaveClicked
 * disables save and sends the text to the host, which must implement ChangeAddressListener. The
 * host returns the screen to view mode with exitEditMode, or allows another save with enableSave.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;

public class ChangeAddressFragment extends AppFragment {
    public interface ChangeAddressListener {
        void onAddressSaved(String address);
    }

    public static ChangeAddressFragment newInstance() {
        return new ChangeAddressFragment();
    }

    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.btn_save)
    Button btnSave;

    private Unbinder unbinder;
    private ChangeAddressListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the activity does not implement ChangeAddressListener, this fails at attach time
            // rather than on the save tap.
            listener = (ChangeAddressListener) context;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.address);

        View root = inflater.inflate(R.layout.fragment_change_address, container, false);
        unbinder = ButterKnife.bind(this, root);

        inputAddress.setText(accountStore.getAddress());
        // An empty stored address gives set1 and a non-empty one gives modify1.
        btnModify.setText((inputAddress.getText().length() == 0) ? R.string.set1 : R.string.modify1);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @OnClick(R.id.btn_modify)
    public void onModifyClicked() {
        inputAddress.setEnabled(true);

        // Only one of modify and save is visible at a time; exitEditMode swaps them back.
        btnModify.setVisibility(View.GONE);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setEnabled(true);

        // Opens the keyboard on the now-enabled field so editing can start at once.
        DeviceUtils.showKeyboard(getActivity(), inputAddress);
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        String address = inputAddress.getText().toString();

        // Disabled before the callback so repeated taps cannot send the address twice. It stays
        // disabled until enableSave or onModifyClicked enables it again.
        btnSave.setEnabled(false);

        // The text is still read and the button disabled even when no host is attached.
        if (listener != null && isAdded()) {
            listener.onAddressSaved(address);
        }
    }

    /**
     * Called by the host and needs the views still bound. The label is recomputed because the
     * saved text may now be empty or non-empty.
     */
    public void exitEditMode() {
        inputAddress.setEnabled(false);

        btnSave.setVisibility(View.GONE);
        btnModify.setVisibility(View.VISIBLE);
        btnModify.setText((inputAddress.getText().length() == 0) ? R.string.set1 : R.string.modify1);
    }

    /**
     * Lets the host allow another save after the earlier tap disabled the button.
     */
    public void enableSave() {
        btnSave.setEnabled(true);
    }
}
