/*
 * Connects NotificationActivity to its layout: the selection toolbar field and two click handlers
 * that call onSelectAll and onCancelSelection. The views that carry listeners are kept so that
 * unbind can detach those listeners. A second call to unbind throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.notification;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View viewTextAll;

  private View viewTextCancel;

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView* fails if the id is missing from the layout, so a layout without these
    // views fails at bind time, not on first use.
    target.selectionToolbar = Utils.findRequiredViewAsType(source, R.id.selection_toolbar, "field 'selectionToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.text_all, "method 'onSelectAll'");
    viewTextAll = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the current click has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onCancelSelection'");
    viewTextCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSelection();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // target is cleared on the first unbind, so this check makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectionToolbar = null;

    // Listeners are removed so that the views no longer reference the anonymous listeners, which
    // capture the activity.
    viewTextAll.setOnClickListener(null);
    viewTextAll = null;
    viewTextCancel.setOnClickListener(null);
    viewTextCancel = null;
  }
}
