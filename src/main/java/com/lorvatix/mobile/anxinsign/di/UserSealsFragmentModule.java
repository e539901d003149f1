/*
 * Declares the dagger-android subcomponent that injects UserSealsFragment, with an empty abstract
 * Builder typed to that fragment.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.fragment.UserSealsFragment;

import dagger.android.AndroidInjector;

public abstract class UserSealsFragmentModule {

    public interface UserSealsFragmentSubcomponent extends AndroidInjector<UserSealsFragment> {
        abstract class Builder extends AndroidInjector.Builder<UserSealsFragment> {
        }
    }

}
