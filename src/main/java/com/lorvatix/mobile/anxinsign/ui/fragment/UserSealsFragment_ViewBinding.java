/*
 * Fills UserSealsFragment.userSealViews with the six seal views in id order, from user_seal_1 to
 * user_seal_6. That order fixes the list indices the fragment relies on, with index 0 as the add
 * slot. findRequiredViewAsType throws if an id is missing or its view is not a UserSealView.
 * unbind nulls the list and throws if it is called a second time. UserSealsFragment discards the
 * Unbinder that ButterKnife.bind returns, so that fragment never calls this unbind.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealView;

public class UserSealsFragment_ViewBinding implements Unbinder {
  private UserSealsFragment target;

  public UserSealsFragment_ViewBinding(UserSealsFragment target, View source) {
    this.target = target;

    // No click listeners are set here; the fragment attaches its own listeners to each view in
    // onViewCreated.
    target.userSealViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.user_seal_1, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_2, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_3, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_4, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_5, "field 'userSealViews'", UserSealView.class), 
        Utils.findRequiredViewAsType(source, R.id.user_seal_6, "field 'userSealViews'", UserSealView.class));
  }

  @Override
  public void unbind() {
    UserSealsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSealViews = null;
  }
}
