/*
 * Points RequestLoadDialog's message field at its layout view when constructed, and clears that
 * field in unbind, which may run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class RequestLoadDialog_ViewBinding implements Unbinder {
  private RequestLoadDialog target;

  public RequestLoadDialog_ViewBinding(RequestLoadDialog target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a TextView.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.view_request_dialog_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestLoadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTextView = null;
  }
}
