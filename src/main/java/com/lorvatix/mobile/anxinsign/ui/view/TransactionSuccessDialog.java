package com.lorvatix.mobile.anxinsign.ui.view;

import android.os.Bundle;
import android.support.v7.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;

public class TransactionSuccessDialog extends h {
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    @BindView(R.id.dialog_message)
    TextView messageTextView;

    private Unbinder unbinder;


    /**
     * The message is passed under ARG_MESSAGE in the bundle handed to g().
     */
    public static TransactionSuccessDialog newInstance(String message) {
        TransactionSuccessDialog dialog = new TransactionSuccessDialog();
        Bundle b = new Bundle();
        b.putString(ARG_MESSAGE, message);
        dialog.g(b);
        return dialog;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        a(1, R.style.Theme_Transparent);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_transaction_success_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A null or absent ARG_MESSAGE falls back to a(R.string.authorization_success). When l()
        // is null, the layout's own text stays.
        if (null != l()) {
            messageTextView.setText(l().getString(
                    ARG_MESSAGE, a(R.string.authorization_success)));
        }

        return view;
    }


    @Override
    public void j() {
        super.j();
        // unbinder is set only in a(...), so this expects that method to have run first.
        unbinder.unbind();
    }
}
