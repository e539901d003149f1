/*
 * Declares the injector type for AuthenticateActivity as an AndroidInjector, with a nested
 * abstract builder base for it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.authenticate.AuthenticateActivity;

import dagger.android.AndroidInjector;

public abstract class AuthenticateActivityModule {

    public interface Builder extends AndroidInjector<AuthenticateActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<AuthenticateActivity> {}
    }
}
