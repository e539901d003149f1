/*
 * Declares the injector type for PurchaseCenterActivity as an AndroidInjector over it, with a
 * nested abstract builder base for it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.purchasecenter.PurchaseCenterActivity;

import dagger.android.AndroidInjector;

public abstract class PurchaseCenterActivityModule {

    public interface Builder extends AndroidInjector<PurchaseCenterActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<PurchaseCenterActivity> {}
    }
}
