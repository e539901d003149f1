/*
 * Declares the injector type for InvoiceActivity as an AndroidInjector, with a nested abstract
 * builder base for that activity.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.invoice.InvoiceActivity;

import dagger.android.AndroidInjector;

public abstract class InvoiceActivityModule {

    public interface Builder extends AndroidInjector<InvoiceActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<InvoiceActivity> {}
    }
}
