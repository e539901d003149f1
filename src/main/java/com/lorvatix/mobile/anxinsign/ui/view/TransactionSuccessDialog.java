/*
 * A borderless dialog fragment that shows one message. newInstance puts the text into the
 * arguments. onCreateView inflates the layout, binds messageTextView through ButterKnife and sets
 * the text, and onDestroyView unbinds again.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;

public class TransactionSuccessDialog extends AppCompatDialogFragment {
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    @BindView(R.id.dialog_message)
    TextView messageTextView;

    private Unbinder unbinder;


    public static TransactionSuccessDialog newInstance(String message) {
        TransactionSuccessDialog dialog = new TransactionSuccessDialog();
        Bundle b = new Bundle();
        b.putString(ARG_MESSAGE, message);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE. It is set in onCreate because setStyle must
        // come before the dialog is created.
        setStyle(1, R.style.Theme_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.view_transaction_success_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A null or absent ARG_MESSAGE falls back to getString(R.string.authorization_success). When getArguments()
        // is null, the layout's own text stays.
        if (null != getArguments()) {
            messageTextView.setText(getArguments().getString(
                    ARG_MESSAGE, getString(R.string.authorization_success)));
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets messageTextView back to null. It relies on unbinder having been set in
        // onCreateView.
        unbinder.unbind();
    }
}
