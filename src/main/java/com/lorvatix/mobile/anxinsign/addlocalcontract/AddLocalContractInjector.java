/*
 * Sets the activity's presenter field, casting the given object to the presenter type.
 */
package com.lorvatix.mobile.anxinsign.addlocalcontract;

public final class AddLocalContractInjector {
    public static void injectPresenter(AddLocalContractActivity target, Object presenterV) {
        target.presenter = (AddLocalContractContract.ContractPresenter) presenterV;
    }
}
