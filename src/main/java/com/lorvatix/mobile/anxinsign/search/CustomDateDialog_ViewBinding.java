/*
 * Wires the custom date dialog's layout to its fields and click handlers, and is what
 * ButterKnife.bind returns in the dialog's onCreateView. The constructor looks up each required
 * view by id, casts it into the dialog's field, keeps a private reference and installs a click
 * listener that forwards to the matching handler. unbind undoes all of that once.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class CustomDateDialog_ViewBinding implements Unbinder {
  private CustomDateDialog target;

  /**
   * Private copies of the clickable views let unbind clear their listeners after the dialog's own
   * fields have been nulled.
   */
  private View startTimeView;

  private View endTimeView;

  private View cancelView;

  private View confirmView;

  public CustomDateDialog_ViewBinding(final CustomDateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names if the id is absent from the
    // layout, so a renamed id breaks here at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'startDateTV' and method 'onPickStartDate'");
    target.startDateTV = Utils.castView(view, R.id.start_time_tv, "field 'startDateTV'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
    // handled, so a double tap does not send two pick requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_tv, "field 'endDateTV' and method 'onPickEndDate'");
    target.endDateTV = Utils.castView(view, R.id.end_time_tv, "field 'endDateTV'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_date_cancel, "field 'cancel' and method 'onCancel'");
    target.cancel = Utils.castView(view, R.id.custom_date_cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_date_confirm, "field 'confirm' and method 'onConfirm'");
    target.confirm = Utils.castView(view, R.id.custom_date_confirm, "field 'confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    CustomDateDialog target = this.target;
    // A second call throws instead of silently doing nothing; the dialog calls this once from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDateTV = null;
    target.endDateTV = null;
    target.cancel = null;
    target.confirm = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // dialog.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
