/*
 * Declares the dagger-android subcomponent that injects UlanFragment, with an empty abstract
 * Builder typed to it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ulan.UlanFragment;

import dagger.android.AndroidInjector;

public abstract class UlanFragmentModule {

    public interface UlanFragmentSubcomponent extends AndroidInjector<UlanFragment> {
        abstract class Builder extends AndroidInjector.Builder<UlanFragment> {
        }
    }
}
