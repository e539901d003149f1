/*
 * Shows a dialog with two date fields, a start and an end, seeded from bounds given in
 * milliseconds where -1 means unset. Tapping either field records which bound is being edited and
 * asks the host to open a picker; the host must implement DateSelectListener. The host later feeds
 * the chosen day back through setSelectedDate, which checks it against the other bound before
 * showing it. Confirm will not close the dialog until both fields have text; it then dismisses and
 * hands both Calendars to the host.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseFragment;
import com.lorvatix.mobile.anxinsign.util.DateUtils;

import java.util.Calendar;

public class CustomDateDialog extends BaseFragment {

  /**
   * Argument keys read back in onCreate; a value of -1, or a missing key because getLong falls
   * back to -1, leaves that bound null.
   */
  private static final String ARG_START_DATE = "ARG_START_DATE";
  private static final String ARG_END_DATE = "ARG_END_DATE";
  @BindView(R.id.start_time_tv) TextView startDateTV;
  @BindView(R.id.end_time_tv) TextView endDateTV;
  @BindView(R.id.custom_date_cancel) Button cancel;
  @BindView(R.id.custom_date_confirm) Button confirm;
  private DateSelectListener listener;
  private Calendar startDate;
  private Calendar endDate;
  /**
   * Set by the two pick handlers and read by setSelectedDate to decide which bound an incoming
   * date replaces, so a picker result lands in the field tapped last.
   */
  private boolean selectingEndDate = false;
  private Unbinder unbinder;

  public static CustomDateDialog newInstance(long startDateTime, long endDateTime) {
    CustomDateDialog fragment = new CustomDateDialog();
    Bundle args = new Bundle();
    args.putLong(ARG_START_DATE, startDateTime);
    args.putLong(ARG_END_DATE, endDateTime);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Fails at attach time with a ClassCastException when the host does not implement
   * DateSelectListener, since every pick request and the final range go through this listener.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (DateSelectListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Example: newInstance(-1, t) leaves startDate null and sets endDate to t, so only the end
    // field shows a yyyy/MM/dd date and confirm will ask for a start date.
    if (getArguments() != null) {
      long startDate = getArguments().getLong(ARG_START_DATE, -1);
      long endDate = getArguments().getLong(ARG_END_DATE, -1);
      if (startDate != -1) {
        this.startDate = Calendar.getInstance();
        this.startDate.setTimeInMillis(startDate);
      }
      if (endDate != -1) {
        this.endDate = Calendar.getInstance();
        this.endDate.setTimeInMillis(endDate);
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Removes the dialog title before inflation; getDialog() must already be non-null at this
    // point.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View v = inflater.inflate(R.layout.dialog_custom_date, container, false);
    unbinder = ButterKnife.bind(this, v);
    if (startDate != null)
      startDateTV.setText(DateUtils.formatDate("yyyy/MM/dd", startDate.getTime()));
    if (endDate != null)
      endDateTV.setText(DateUtils.formatDate("yyyy/MM/dd", endDate.getTime()));
    return v;
  }

  @Override public void onStart() {
    super.onStart();
    // Blocks dismissal by back press and by touches outside, so the dialog closes only through the
    // cancel or confirm buttons.
    getDialog().setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);

  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onCreateView; the Calendar fields outlive the view, so a
    // recreated view shows them again.
    unbinder.unbind();
  }

  @OnClick(R.id.start_time_tv) public void onPickStartDate() {
    selectingEndDate = false;
    if (listener != null) listener.onDatePickRequested(startDate);
  }

  @OnClick(R.id.end_time_tv) public void onPickEndDate() {
    selectingEndDate = true;
    if (listener != null) listener.onDatePickRequested(endDate);
  }

  @OnClick(R.id.custom_date_cancel) public void onCancel() {
    dismiss();
  }

  @OnClick(R.id.custom_date_confirm) public void onConfirm() {
    // Checks the displayed text rather than the Calendar fields; text is set only together with
    // its Calendar, so an empty field means that bound is still null.
    if (startDateTV.getText() == null || startDateTV.getText().length() == 0) {
      showMessage("请选择起始日期!");
      return;
    }

    if (endDateTV.getText() == null || endDateTV.getText().length() == 0) {
      showMessage("请选择截止日期!");
      return;
    }
    // Dismisses before notifying; the listener receives this dialog's own Calendar objects, not
    // copies.
    dismiss();
    if (listener != null)
      listener.onDateRangeSelected(startDate, endDate);
  }

  /**
   * Called by the host with a picked day. The day is stored and shown only if the opposite bound
   * is null, or if DateUtils.compareDays against that bound returns at most 0 for an end date or
   * at least 0 for a start date. Otherwise a message is shown and both fields stay as they were.
   */
  void setSelectedDate(Calendar calendar) {
    String dateStr = DateUtils.formatDate("yyyy/MM/dd", calendar.getTime());
    if (selectingEndDate) {
      if (startDate == null || DateUtils.compareDays(startDate, calendar) <= 0) {
        endDate = calendar;
        endDateTV.setText(dateStr);
      } else
        showMessage("请选择正确的截止日期!");
    } else {
      if (endDate == null || DateUtils.compareDays(endDate, calendar) >= 0) {
        startDate = calendar;
        startDateTV.setText(dateStr);
      } else
        showMessage("请选择正确的起始日期!");
    }
  }

  /**
   * Host callbacks: a request to open a picker seeded with the current bound (null if unset), and
   * the confirmed range.
   */
  public interface DateSelectListener {
    void onDatePickRequested(Calendar initialTime);

    void onDateRangeSelected(Calendar startTime, Calendar endTime);
  }
}
