/*
 * Declares the dagger-android subcomponent that injects SearchFragment, with an empty abstract
 * Builder typed to it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.search.SearchFragment;

import dagger.android.AndroidInjector;

public abstract class SearchFragmentModule {

    public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {

        abstract class Builder extends AndroidInjector.Builder<SearchFragment> {
        }
    }

}
