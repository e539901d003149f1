/*
 * Sets the package-private presenter on a PurchaseCenterActivity; the Object argument is cast, so
 * any other type throws ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

public final class PurchaseCenterActivity_MembersInjector {
  public static void injectPresenter(
      PurchaseCenterActivity instance, Object presenter) {
    instance.presenter = (PurchaseCenterContract.Presenter) presenter;
  }
}
