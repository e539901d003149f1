/*
 * Writes a presenter and a preference store straight into an AccountSecurityActivity's fields, one
 * static setter per dependency, with no null checks.
 */
package com.lorvatix.mobile.anxinsign.accountsecurity;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class AccountSecurityActivityInjector {
  public static void injectPresenter(AccountSecurityActivity target, AccountSecurityContract.Presenter presenter) {
    target.presenter=presenter;
  }

  public static void injectStore(AccountSecurityActivity target, PreferenceStore store) {
    target.preferenceStore=store;
  }
}
