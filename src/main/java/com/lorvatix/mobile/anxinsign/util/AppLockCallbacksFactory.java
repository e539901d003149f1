/*
 * Every get() reads the Application and PreferenceStore from their providers at that moment and
 * builds a new AppLockCallbacks, whose constructor registers it for activity lifecycle callbacks.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.app.Application;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the app's one AppLockCallbacks, which registers itself with the Application.
 */
public final class AppLockCallbacksFactory implements Factory<AppLockCallbacks> {
    private final Provider<Application> applicationProvider;

    private final Provider<PreferenceStore> storeProvider;

    public AppLockCallbacksFactory(Provider<Application> applicationProvider,
                                   Provider<PreferenceStore> storeProvider) {
        this.applicationProvider = applicationProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public AppLockCallbacks get() {
        // Building the object is also the registration step, so each call has that side effect.
        return new AppLockCallbacks(applicationProvider.get(), storeProvider.get());
    }

    /**
     * Static form of the constructor, for generated components to call.
     */
    public static AppLockCallbacksFactory create(Provider<Application> applicationProvider,
                                                 Provider<PreferenceStore> storeProvider) {
        return new AppLockCallbacksFactory(applicationProvider, storeProvider);
    }
}
