package com.lorvatix.mobile.anxinsign.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The app's preferences: the default SharedPreferences, which the account store, the server
 * address setting (ServerConfig) and the network client read.
 */
public final class AppPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Application> applicationProvider;

    public AppPreferencesFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        return PreferenceManager.getDefaultSharedPreferences(applicationProvider.get());
    }

    public static AppPreferencesFactory create(Provider<Application> applicationProvider) {
        return new AppPreferencesFactory(applicationProvider);
    }
}
