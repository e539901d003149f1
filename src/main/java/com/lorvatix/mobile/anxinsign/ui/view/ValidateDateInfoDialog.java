/*
 * Shows an untitled information dialog inflated from a fixed layout. Its only action is a "got it"
 * text view that dismisses it, and it reports nothing back to the caller.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.R;

public class ValidateDateInfoDialog extends DialogFragment {

    private TextView gotItButton;

    public ValidateDateInfoDialog() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests no title before inflating, because the window feature can only be set before
        // content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_validate_date_info, container, false);
        gotItButton = rootView.findViewById(R.id.text_get_it);
        gotItButton.setOnClickListener(view -> onGotItClicked(view));
        return rootView;
    }

    private void onGotItClicked(View view) {
        dismiss();
    }
}
