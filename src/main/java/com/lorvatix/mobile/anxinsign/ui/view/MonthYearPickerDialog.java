/*
 * Shows a dialog with a month picker (1 to 12) and a year picker (2000 to 2099, starting at the
 * current year) and reports the chosen pair to the hosting activity. The host must implement
 * OnDateSetListener. It is captured in onAttach and cleared in onDetach. Scrolling the month past
 * December or back past January carries into the year picker. Confirm dismisses and then reports
 * the values, while cancel only dismisses.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.lorvatix.mobile.anxinsign.R;

import java.util.Calendar;

public class MonthYearPickerDialog extends DialogFragment {

    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private MonthYearPickerDialog.OnDateSetListener listener;

    public interface OnDateSetListener {

        void onDateSet(int month, int year);
    }

    public MonthYearPickerDialog() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Throws a ClassCastException naming the activity if the host does not implement
            // OnDateSetListener, so the dialog can only be attached to such activities.
            listener = (MonthYearPickerDialog.OnDateSetListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before any content is added to the dialog window,
        // which is why it comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_datepicker, container, false);
        monthPicker = rootView.findViewById(R.id.picker_month);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> onMonthValueChanged(picker, oldValue, newValue));

        yearPicker = rootView.findViewById(R.id.picker_year);
        yearPicker.setMaxValue(2099);
        yearPicker.setMinValue(2000);
        yearPicker.setValue(Calendar.getInstance().get(Calendar.YEAR));

        rootView.findViewById(R.id.date_cancel).setOnClickListener(view -> onCancelClicked(view));
        rootView.findViewById(R.id.date_confirm).setOnClickListener(view -> onConfirmClicked(view));

        return rootView;
    }

    // 月份从12滚到1时年份加一,从1滚到12时年份减一
    private void onMonthValueChanged(NumberPicker picker, int oldValue, int newValue) {
        // Treats the wrap as a carry. For example, month 12 to 1 with year 2024 gives 2025, and
        // month 1 to 12 gives 2023. At 2099 or 2000 the year stays put instead of going out of
        // range.
        if (oldValue == 12 && newValue == 1) {
            int yearValue = yearPicker.getValue();
            yearValue++;
            if (yearValue <= yearPicker.getMaxValue()) {
                yearPicker.setValue(yearValue);
            }
        } else if (oldValue == 1 && newValue == 12) {
            int yearValue = yearPicker.getValue();
            yearValue--;
            if (yearValue >= yearPicker.getMinValue()) {
                yearPicker.setValue(yearValue);
            }
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        // The listener is null after onDetach, so the values are reported only while the dialog is
        // still attached.
        dismiss();
        if (listener != null) {
            listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
        }
    }
}
