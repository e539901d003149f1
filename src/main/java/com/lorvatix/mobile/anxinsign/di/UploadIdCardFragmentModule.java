/*
 * Declares the dagger-android subcomponent that injects UploadIdCardFragment, with an empty
 * abstract Builder typed to that fragment.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.fragment.UploadIdCardFragment;

import dagger.android.AndroidInjector;

public abstract class UploadIdCardFragmentModule {

    public interface UploadIdCardFragmentSubcomponent extends AndroidInjector<UploadIdCardFragment> {
        abstract class Builder extends AndroidInjector.Builder<UploadIdCardFragment> {
        }
    }
}
