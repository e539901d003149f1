/*
 * Declares the injector type for HomeActivity as an AndroidInjector, with a nested abstract
 * builder base for that activity.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.home.HomeActivity;

import dagger.android.AndroidInjector;

public abstract class HomeActivityModule {

    public interface Builder extends AndroidInjector<HomeActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<HomeActivity> {}
    }
}
