/*
 * Assigns a HomeActivity's userSession and presenter fields from outside; setListener casts its
 * Object argument and throws ClassCastException unless it is a HomeContract.Presenter.
 */
package com.lorvatix.mobile.anxinsign.home;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class HomeActivityInjector {
  public static void setUserSession(HomeActivity homeActivity,PreferenceStore userSession) {
    homeActivity.userSession = userSession;
  }

  public static void setListener(HomeActivity homeActivity,Object homeView) {
    homeActivity.presenter = ((HomeContract.Presenter) homeView);
  }
}
