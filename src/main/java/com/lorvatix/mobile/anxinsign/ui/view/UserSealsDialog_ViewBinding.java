/*
 * Connects UserSealsDialog to its inflated layout. The constructor looks up the five seal slot
 * views by id and assigns them to the dialog as one list in id order. unbind drops that list and
 * may run only once per binding.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class UserSealsDialog_ViewBinding implements Unbinder {
  private UserSealsDialog target;

  public UserSealsDialog_ViewBinding(UserSealsDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // a UserSealView, so the list always has five entries.
    target.userSealViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.user_seal_1, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_2, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_3, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_4, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_5, "field 'userSealViews'", UserSealView.class));
  }

  @Override
  public void unbind() {
    UserSealsDialog target = this.target;
    // A second unbind is treated as an error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSealViews = null;
  }
}
