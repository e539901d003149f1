/*
 * Binds NotificationFragment's list, bottom sheet and empty-state stub, and wires the bottom
 * sheet's delete and read buttons to deleteNotifications and readNotifications. It is created per
 * inflated view, and the fragment calls unbind from onDestroyView. Unbind nulls the bound fields
 * and removes the two click listeners, and a second unbind throws.
 */
package com.lorvatix.mobile.anxinsign.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View viewBottomDelete;

  private View viewBottomRead;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // All three views are required, so a layout missing any of these ids fails as soon as the
    // fragment binds its view.
    target.notificationListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'notificationListView'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.bottom_delete, "method 'deleteNotifications'");
    viewBottomDelete = view;
    // The debounce drops a second click posted before the first is handled, so one tap cannot send
    // the same delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_read, "method 'readNotifications'");
    viewBottomRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readNotifications();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // Guards against unbinding twice; the fragment unbinds once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until the next onCreateView binds a fresh
    // view.
    target.notificationListView = null;
    target.bottomSheet = null;
    target.stub = null;

    // The button views may outlive this object, so their listeners, which capture the fragment,
    // are removed explicitly.
    viewBottomDelete.setOnClickListener(null);
    viewBottomDelete = null;
    viewBottomRead.setOnClickListener(null);
    viewBottomRead = null;
  }
}
