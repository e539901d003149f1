/*
 * Assigns a presenter and a preference store directly into an AccountCenterActivity's fields; the
 * presenter is cast, so an object of the wrong type fails with ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.accountcenter;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class AccountCenterInjector {

  public static void injectPresenter(AccountCenterActivity activity, Object presenter) {
    activity.presenter = (AccountCenterContract.Presenter) presenter;
  }

  public static void injectRepository(AccountCenterActivity activity, PreferenceStore store) {
    activity.authState = store;
  }
}
