/*
 * Binds a UserDeviceAdapter.UserDeviceViewHolder to its row layout. It copies the device name and
 * system text views into the holder and wires a debouncing click on the delete icon to
 * onDeviceDelete. unbind nulls the two fields and removes the listener. A required id that is
 * missing makes the lookup throw IllegalStateException, naming the field or method.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class UserDeviceAdapter$UserDeviceViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any further unbind throw.
   */
  private UserDeviceAdapter.UserDeviceViewHolder target;

  private View viewImageDelete;

  public UserDeviceAdapter$UserDeviceViewHolder_ViewBinding(
      final UserDeviceAdapter.UserDeviceViewHolder target, View source) {
    this.target = target;

    View view;
    target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'textDeviceName'", TextView.class);
    target.textDeviceSystem = Utils.findRequiredViewAsType(source, R.id.text_device_system, "field 'textDeviceSystem'", TextView.class);
    // The delete icon is looked up only as a click target, so it is held here and not in the
    // holder.
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'onDeviceDelete'");
    viewImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeviceDelete();
      }
    });
  }

  @Override
  public void unbind() {
    UserDeviceAdapter.UserDeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDeviceName = null;
    target.textDeviceSystem = null;

    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
  }
}
