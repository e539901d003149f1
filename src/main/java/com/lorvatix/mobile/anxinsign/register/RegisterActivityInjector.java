/*
 * Assigns the activity's presenter field; the cast throws ClassCastException for an object of any
 * other type.
 */
package com.lorvatix.mobile.anxinsign.register;

public final class RegisterActivityInjector {
  public static void injectPresenter(RegisterActivity instance, Object presenter) {
    instance.presenter = (RegisterContract.RegisterPresenter) presenter;
  }
}
