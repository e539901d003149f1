/*
 * Declares the injector type for SearchActivity as an AndroidInjector, with a nested abstract
 * builder base for that activity.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.search.SearchActivity;

import dagger.android.AndroidInjector;

public abstract class SearchActivityModule {

    public interface Builder extends AndroidInjector<SearchActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<SearchActivity> {}
    }
}
