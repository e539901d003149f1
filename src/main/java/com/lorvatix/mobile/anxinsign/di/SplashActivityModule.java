/*
 * Declares the injector type for SplashActivity as an AndroidInjector, with a nested abstract
 * builder base for that activity.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.splash.SplashActivity;

import dagger.android.AndroidInjector;

public abstract class SplashActivityModule {

    public interface Builder extends AndroidInjector<SplashActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<SplashActivity> {}
    }
}
