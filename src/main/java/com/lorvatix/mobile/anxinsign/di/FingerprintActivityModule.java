/*
 * Declares the injector type for FingerprintActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.fingerprint.FingerprintActivity;

import dagger.android.AndroidInjector;

public abstract class FingerprintActivityModule {

    public interface Builder extends AndroidInjector<FingerprintActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<FingerprintActivity> {}
    }
}
