/*
 * Dagger factory that builds a new UserPrefs on each get or provide call from a SharedPreferences
 * Provider and a String Provider.
 */
package com.lorvatix.mobile.anxinsign.local;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPrefsFactory implements Factory {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<String> prefsNameProvider;

    public UserPrefsFactory(
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<String> prefsNameProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.prefsNameProvider = prefsNameProvider;
    }

    @Override
    public Object get() {
        // Factory is used raw here, so get returns Object and delegates to the typed provide.
        return provide();
    }

    public UserPrefs provide() {
        return provideInstance(sharedPreferencesProvider, prefsNameProvider);
    }

    public static UserPrefs provideInstance(
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<String> prefsNameProvider) {
        // The String from prefsNameProvider becomes UserPrefs' appKey, which getSecretFor mixes
        // into the strings it signs.
        return new UserPrefs(sharedPreferencesProvider.get(), prefsNameProvider.get());
    }

    public static UserPrefsFactory create(
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<String> prefsNameProvider) {
        // Only wraps the constructor; neither Provider is called until provide runs.
        return new UserPrefsFactory(sharedPreferencesProvider, prefsNameProvider);
    }
}
