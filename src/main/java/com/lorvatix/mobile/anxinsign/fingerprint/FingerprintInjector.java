/*
 * Sets FingerprintActivity's presenter field; any other object type throws ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.fingerprint;

public final class FingerprintInjector {
  public static void injectPresenter(FingerprintActivity activity, Object presenter) {
    activity.presenter = (FingerprintContract.Presenter) presenter;
  }
}
