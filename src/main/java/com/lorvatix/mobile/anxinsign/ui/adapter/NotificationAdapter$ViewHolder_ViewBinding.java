/*
 * Wires a notification row's views into NotificationAdapter.ViewHolder. The constructor looks up
 * each required view by id, stores it in the holder's field, hooks the row layout's click and
 * long-click to the holder's handlers, and resolves four colors from the source view's context.
 * unbind reverses this once, nulling the fields and detaching both listeners; a second call
 * throws.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click and long-click listeners from the row layout.
   */
  private View layoutNotificationView;

  public NotificationAdapter$ViewHolder_ViewBinding(final NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field \'textTitle\'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_description, "field \'textDesc\'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field \'textTime\'", TextView.class);
    target.checkNotification = Utils.findRequiredViewAsType(source, R.id.check_notification, "field \'checkNotification\'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_notification, "method \'onNotificationClicked\' and method \'onNotificationLongClicked\'");
    layoutNotificationView = view;
    // The debouncing listener drops a second tap that arrives before it has been re-enabled, so a
    // quick double tap cannot flip the checkbox twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The holder's result is passed through; it always returns true, so a long press is
        // consumed and no click follows it.
        return target.onNotificationLongClicked();
      }
    });
    // Colors are resolved once per holder here, so bind only swaps ints on each row.
    Context context = source.getContext();
    target.hasReadColor = ContextCompat.getColor(context, R.color.color_gray);
    target.titleColor = ContextCompat.getColor(context, R.color.color_text);
    target.descColor = ContextCompat.getColor(context, R.color.color_desc);
    target.timeColor = ContextCompat.getColor(context, R.color.color_notification_time);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textDesc = null;
    target.textTime = null;
    target.checkNotification = null;

    layoutNotificationView.setOnClickListener(null);
    layoutNotificationView.setOnLongClickListener(null);
    layoutNotificationView = null;
  }
}
