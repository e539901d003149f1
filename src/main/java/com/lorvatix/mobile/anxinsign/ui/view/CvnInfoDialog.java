/*
 * Dialog fragment that shows the dialog_cvn2_info layout without a title bar and closes itself
 * when the text_get_it view is tapped.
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

public class CvnInfoDialog extends DialogFragment {

    private TextView getItView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature is requested before the inflated view becomes the dialog's content,
        // since window features cannot be requested after content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_cvn2_info, container, false);
        getItView = (TextView) v.findViewById(R.id.text_get_it);
        getItView.setOnClickListener(this::onGetItClicked);
        return v;
    }

    private void onGetItClicked(View view) {
        dismiss();
    }
}
