/*
 * Binds a ShowAuthorizedThirdPartyViewHolder to its row layout. The constructor copies the
 * platform name and id text views into the holder, and sends clicks on the cancel-authorization
 * view through a debouncing listener to onCancelAuthorization. unbind clears the fields and
 * detaches that listener. A missing required id makes the lookup throw IllegalStateException,
 * naming the field or method it was meant for.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ShowAuthorizedThirdPartyAdapter$ShowAuthorizedThirdPartyViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind finds null and throws.
   */
  private ShowAuthorizedThirdPartyAdapter.ShowAuthorizedThirdPartyViewHolder target;

  private View viewCancelAuthorization;

  public ShowAuthorizedThirdPartyAdapter$ShowAuthorizedThirdPartyViewHolder_ViewBinding(
      final ShowAuthorizedThirdPartyAdapter.ShowAuthorizedThirdPartyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textPlatformName = Utils.findRequiredViewAsType(source, R.id.text_platform_name, "field 'textPlatformName'", TextView.class);
    target.textPlatformId = Utils.findRequiredViewAsType(source, R.id.text_platform_id, "field 'textPlatformId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_cancel_authorization, "method 'onCancelAuthorization'");
    // Stored only so that unbind can remove the click listener, because the holder keeps no field
    // for the cancel view.
    viewCancelAuthorization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelAuthorization();
      }
    });
  }

  @Override
  public void unbind() {
    ShowAuthorizedThirdPartyAdapter.ShowAuthorizedThirdPartyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPlatformName = null;
    target.textPlatformId = null;

    viewCancelAuthorization.setOnClickListener(null);
    viewCancelAuthorization = null;
  }
}
