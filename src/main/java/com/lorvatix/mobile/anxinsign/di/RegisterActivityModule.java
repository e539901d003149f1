/*
 * Declares the injector type for RegisterActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.register.RegisterActivity;

import dagger.android.AndroidInjector;

public abstract class RegisterActivityModule {

    public interface Builder extends AndroidInjector<RegisterActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<RegisterActivity> {}
    }
}
