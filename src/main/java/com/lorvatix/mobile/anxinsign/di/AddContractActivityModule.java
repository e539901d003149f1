/*
 * Declares the injector type for AddContractActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.addcontract.AddContractActivity;

import dagger.android.AndroidInjector;

public abstract class AddContractActivityModule {

    public interface Builder extends AndroidInjector<AddContractActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<AddContractActivity> {}
    }
}
