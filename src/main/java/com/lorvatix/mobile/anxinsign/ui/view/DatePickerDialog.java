/*
 * Seeds a Calendar from the argument time, builds three wheels from it and keeps that Calendar in
 * step with each wheel's selection. When the year or month changes, the day wheel's range changes
 * with it. OK hands a copy to the host.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a day on three wheels (year, month, day) starting at the given time; the host, a
 * DatePickerListener, gets the chosen day on confirm.
 */
public class DatePickerDialog extends DialogFragment {

    private static final String ARG_TIME = "ARG_TIME";

    public interface DatePickerListener {
        void onCustomDateUpdated(Calendar selectedDate);
    }

    private DatePickerListener listener;
    /**
     * The one mutable date behind all three wheels; each wheel listener edits it in place.
     */
    private final Calendar selected = Calendar.getInstance();

    public static DatePickerDialog newInstance(Calendar time) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        // A null time means now; only the milliseconds go into the arguments.
        args.putLong(ARG_TIME, time == null ? System.currentTimeMillis() : time.getTimeInMillis());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (DatePickerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DatePickerListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each time the dialog is created, the date starts again from the argument time.
        selected.setTimeInMillis(getArguments() == null ? System.currentTimeMillis()
                : getArguments().getLong(ARG_TIME, System.currentTimeMillis()));
        int year = selected.get(Calendar.YEAR);
        // The year wheel spans 21 entries, from year - 10 through year + 10.
        DatePickerView years = wheel(range(year - 10, year + 10), String.valueOf(year));
        // Calendar months count from 0, so the wheel shows MONTH + 1 and its listener subtracts 1.
        DatePickerView months = wheel(range(1, 12), String.valueOf(selected.get(Calendar.MONTH) + 1));
        DatePickerView days = wheel(range(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)),
                String.valueOf(selected.get(Calendar.DAY_OF_MONTH)));
        years.setOnSelectListener(text -> {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            // The day drops to 1 before the year changes so the lenient Calendar cannot roll into
            // the next month, then comes back clamped: a 29th of February moved to a non-leap year
            // becomes the 28th.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.YEAR, Integer.parseInt(text));
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            refreshDays(days);
        });
        months.setOnSelectListener(text -> {
            // Here the day is set to 1 and stays there: refreshDays keeps the smaller of 1 and the
            // month's length, so picking any month selects day 1.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.MONTH, Integer.parseInt(text) - 1);
            refreshDays(days);
        });
        days.setOnSelectListener(text -> selected.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text)));
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives the three wheels equal thirds of the row, each 400 pixels
        // tall; each wheel gets its own copy of the params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 400, 1f);
        wheels.addView(years, params);
        wheels.addView(months, new LinearLayout.LayoutParams(params));
        wheels.addView(days, new LinearLayout.LayoutParams(params));
        return new AlertDialog.Builder(getContext())
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        // A clone, so later wheel moves do not change the Calendar the host holds.
                        listener.onCustomDateUpdated((Calendar) selected.clone());
                    }
                })
                .create();
    }

    private void refreshDays(DatePickerView days) {
        // Clamps the day to the month's length, rebuilds the day list and writes the clamped day
        // back; e.g. 31 in a 30-day month becomes 30.
        int day = Math.min(selected.get(Calendar.DAY_OF_MONTH),
                selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        days.setData(range(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        days.setSelected(String.valueOf(day));
        selected.set(Calendar.DAY_OF_MONTH, day);
    }

    private DatePickerView wheel(List<String> values, String current) {
        DatePickerView view = new DatePickerView(getContext(), null);
        view.setData(values);
        view.setSelected(current);
        return view;
    }

    /**
     * Both ends are inclusive; from > to gives an empty list.
     */
    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
