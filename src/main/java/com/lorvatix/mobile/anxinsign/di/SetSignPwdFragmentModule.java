/*
 * Declares the dagger-android subcomponent that injects SetSignPwdFragment, with an empty abstract
 * Builder typed to that fragment.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment;

import dagger.android.AndroidInjector;

public abstract class SetSignPwdFragmentModule {

    public interface SetSignPwdFragmentSubcomponent extends AndroidInjector<SetSignPwdFragment> {
        abstract class Builder extends AndroidInjector.Builder<SetSignPwdFragment> {
        }
    }

}
