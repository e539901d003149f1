/*
 * Sets the activity's presenter field, casting the Object it receives to
 * AddContractContract.Presenter.
 */
package com.lorvatix.mobile.anxinsign.addcontract;

public final class AddContractMembersInjector {
  public static void injectPresenter(AddContractActivity instance, Object presenter) {
    instance.presenter = (AddContractContract.Presenter) presenter;
  }
}
