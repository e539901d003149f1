/*
 * Binds AccountProtectionFragment to its layout. The constructor fills the fragment's device list
 * and switch fields and attaches click handlers to the protection row and its text, and both
 * handlers call onDeviceProtectionClicked. unbind clears those fields and listeners; a second call
 * throws because target is already null.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AccountProtectionFragment_ViewBinding implements Unbinder {
  private AccountProtectionFragment target;

  private View viewProtectionEnable;

  private View viewTextProtection;

  public AccountProtectionFragment_ViewBinding(final AccountProtectionFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookups are required, so a layout without any of these ids fails here rather than later.
    target.deviceListView = Utils.findRequiredViewAsType(source, R.id.devicelist, "field 'deviceListView'", RecyclerView.class);
    target.switchProtection = Utils.findRequiredViewAsType(source, R.id.switch_protection, "field 'switchProtection'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.layout_protection_enable, "method 'onDeviceProtectionClicked'");
    viewProtectionEnable = view;
    // Each view gets its own debouncing listener, which filters rapid repeated clicks before the
    // toggle request is sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeviceProtectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_protection, "method 'onDeviceProtectionClicked'");
    viewTextProtection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeviceProtectionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountProtectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields are null, which is why the fragment's setters must
    // not run after onDestroyView.
    target.deviceListView = null;
    target.switchProtection = null;

    // Each of the two views had its own listener, so both are cleared.
    viewProtectionEnable.setOnClickListener(null);
    viewProtectionEnable = null;
    viewTextProtection.setOnClickListener(null);
    viewTextProtection = null;
  }
}
