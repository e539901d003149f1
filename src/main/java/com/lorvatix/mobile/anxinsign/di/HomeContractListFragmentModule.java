/*
 * Declares the dagger-android subcomponent that injects HomeContractListFragment, with an empty
 * abstract Builder typed to that fragment.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.home.HomeContractListFragment;

import dagger.android.AndroidInjector;

public abstract class HomeContractListFragmentModule {

    public interface HomeContractListFragmentSubcomponent extends AndroidInjector<HomeContractListFragment> {
        abstract class Builder extends AndroidInjector.Builder<HomeContractListFragment> {
        }
    }
}
