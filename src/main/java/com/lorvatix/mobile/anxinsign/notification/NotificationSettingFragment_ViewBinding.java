/*
 * Binds the two settings switches and makes their surrounding rows clickable, sending taps to
 * onNotificationVibrateClicked and onNotificationSoundClicked. The listeners sit on the row
 * layouts, not on the switches. Each row view is kept so that unbind can remove its listener. A
 * second unbind throws instead of failing on null fields.
 */
package com.lorvatix.mobile.anxinsign.notification;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class NotificationSettingFragment_ViewBinding implements Unbinder {
  private NotificationSettingFragment target;

  private View viewLayoutVibrate;

  private View viewLayoutSound;

  public NotificationSettingFragment_ViewBinding(final NotificationSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // Both switches are required, so a layout without either id fails at bind time.
    target.switchVibrate = Utils.findRequiredViewAsType(source, R.id.switch_notification_vibrate, "field 'switchVibrate'", SwitchCompat.class);
    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_notification_sound, "field 'switchSound'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.layout_notification_vibrate, "method 'onNotificationVibrateClicked'");
    viewLayoutVibrate = view;
    // Taps on the whole row are handled here, and debouncing drops a repeated tap posted before
    // the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationVibrateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notification_sound, "method 'onNotificationSoundClicked'");
    viewLayoutSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationSoundClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSettingFragment target = this.target;
    // target doubles as a bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's switch fields are null after this, so applySettings must not run between
    // onDestroyView and the next onCreateView.
    target.switchVibrate = null;
    target.switchSound = null;

    // Removing the listeners drops the references the row views hold to the fragment through the
    // anonymous listeners.
    viewLayoutVibrate.setOnClickListener(null);
    viewLayoutVibrate = null;
    viewLayoutSound.setOnClickListener(null);
    viewLayoutSound = null;
  }
}
