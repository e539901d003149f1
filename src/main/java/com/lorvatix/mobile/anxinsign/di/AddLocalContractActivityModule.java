/*
 * Declares the injector type for AddLocalContractActivity as an AndroidInjector over it, with a
 * nested abstract builder base for it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractActivity;

import dagger.android.AndroidInjector;

public abstract class AddLocalContractActivityModule {

    public interface Builder extends AndroidInjector<AddLocalContractActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<AddLocalContractActivity> {}
    }
}
