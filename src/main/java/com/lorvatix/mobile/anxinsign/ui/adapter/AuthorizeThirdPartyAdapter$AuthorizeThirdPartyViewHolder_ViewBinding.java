/*
 * Wires the four TextViews of an AuthorizeThirdPartyViewHolder from its item view and routes
 * clicks on the authorize text to the holder's onAuthorize. The constructor does every lookup at
 * once and throws if a required id is absent. unbind reverses this: it nulls the holder's fields
 * and detaches the listener, so the view no longer reaches the holder.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AuthorizeThirdPartyAdapter$AuthorizeThirdPartyViewHolder_ViewBinding implements Unbinder {
  private AuthorizeThirdPartyAdapter.AuthorizeThirdPartyViewHolder target;

  private View authorizeView;

  public AuthorizeThirdPartyAdapter$AuthorizeThirdPartyViewHolder_ViewBinding(final AuthorizeThirdPartyAdapter.AuthorizeThirdPartyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textPlatformName = Utils.findRequiredViewAsType(source, R.id.text_platform_name, "field 'textPlatformName'", TextView.class);
    target.textPlatformId = Utils.findRequiredViewAsType(source, R.id.text_platform_id, "field 'textPlatformId'", TextView.class);
    // The authorize view is looked up once and serves as both the textAuthorize field and the
    // click target. authorizeView keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.text_authorize, "field 'textAuthorize' and method 'onAuthorize'");
    target.textAuthorize = Utils.castView(view, R.id.text_authorize, "field 'textAuthorize'", TextView.class);
    authorizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAuthorize();
      }
    });
    target.textAlreadyAuthorized = Utils.findRequiredViewAsType(source, R.id.text_already_authorized, "field 'textAlreadyAuthorized'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorizeThirdPartyAdapter.AuthorizeThirdPartyViewHolder target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPlatformName = null;
    target.textPlatformId = null;
    target.textAuthorize = null;
    target.textAlreadyAuthorized = null;

    authorizeView.setOnClickListener(null);
    authorizeView = null;
  }
}
