/*
 * Declares the injector type for ViewContractActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity;

import dagger.android.AndroidInjector;

public abstract class ViewContractActivityModule {

    public interface Builder extends AndroidInjector<ViewContractActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<ViewContractActivity> {}
    }
}
