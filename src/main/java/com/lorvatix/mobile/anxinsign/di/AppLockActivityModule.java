/*
 * Declares the injector type for AppLockActivity as an AndroidInjector, plus a nested abstract
 * builder base for that activity.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.applock.AppLockActivity;

import dagger.android.AndroidInjector;

public abstract class AppLockActivityModule {

    public interface Builder extends AndroidInjector<AppLockActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<AppLockActivity> {}
    }
}
