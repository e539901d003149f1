/*
 * Declares the injector type for SwipeLockActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.swipelock.SwipeLockActivity;

import dagger.android.AndroidInjector;

public abstract class SwipeLockActivityModule {

    public interface Builder extends AndroidInjector<SwipeLockActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<SwipeLockActivity> {}
    }
}
