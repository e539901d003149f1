/*
 * Declares the injector type for LoginActivity as an AndroidInjector, with a nested abstract
 * builder base for that activity.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.login.LoginActivity;

import dagger.android.AndroidInjector;

public abstract class LoginActivityModule {

    public interface Builder extends AndroidInjector<LoginActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<LoginActivity> {}
    }
}
