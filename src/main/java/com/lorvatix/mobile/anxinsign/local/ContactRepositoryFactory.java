/*
 * Dagger factory that builds a fresh ContactRepository whenever get or provide is called. It
 * stores the four Providers and calls each one's get only at build time, so any scoping is left to
 * those Providers. Because it implements the raw Factory type, get returns Object and delegates to
 * the typed provide.
 */
package com.lorvatix.mobile.anxinsign.local;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactRepositoryFactory implements Factory {
    private final Provider<ContactDao> databaseProvider;

    private final Provider<PreferenceStore> userPrefsProvider;

    private final Provider<ServiceProvider> schedulerProvider;

    private final Provider<AnxinSignService> serviceProvider;

    public ContactRepositoryFactory(
            Provider<ContactDao> databaseProvider,
            Provider<PreferenceStore> userPrefsProvider,
            Provider<ServiceProvider> schedulerProvider,
            Provider<AnxinSignService> serviceProvider) {
        this.databaseProvider = databaseProvider;
        this.userPrefsProvider = userPrefsProvider;
        this.schedulerProvider = schedulerProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public ContactRepository provide() {
        return provideInstance(databaseProvider, userPrefsProvider, schedulerProvider, serviceProvider);
    }

    /**
     * Static so a repository can be built from Providers without a factory instance; each
     * Provider's get is called once, in constructor-argument order.
     */
    public static ContactRepository provideInstance(
            Provider<ContactDao> databaseProvider,
            Provider<PreferenceStore> userPrefsProvider,
            Provider<ServiceProvider> schedulerProvider,
            Provider<AnxinSignService> serviceProvider) {
        return new ContactRepository(
                databaseProvider.get(),
                userPrefsProvider.get(),
                schedulerProvider.get(),
                serviceProvider.get());
    }

    /**
     * Only wraps the constructor; no Provider is called until get or provide runs.
     */
    public static ContactRepositoryFactory create(
            Provider<ContactDao> databaseProvider,
            Provider<PreferenceStore> userPrefsProvider,
            Provider<ServiceProvider> schedulerProvider,
            Provider<AnxinSignService> serviceProvider) {
        return new ContactRepositoryFactory(
                databaseProvider, userPrefsProvider, schedulerProvider, serviceProvider);
    }
}
