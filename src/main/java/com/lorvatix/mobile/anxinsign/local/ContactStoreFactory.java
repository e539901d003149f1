/*
 * Dagger factory that builds a new ContactStore from the DAO and preference-store Providers on
 * each get or provide call.
 */
package com.lorvatix.mobile.anxinsign.local;

import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactStoreFactory implements Factory {
    private final Provider<PushMessageDao> databaseProvider;

    private final Provider<PreferenceStore> userPrefsProvider;

    public ContactStoreFactory(
            Provider<PushMessageDao> databaseProvider, Provider<PreferenceStore> userPrefsProvider) {
        this.databaseProvider = databaseProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public ContactStore provide() {
        return provideInstance(databaseProvider, userPrefsProvider);
    }

    public static ContactStore provideInstance(
            Provider<PushMessageDao> databaseProvider, Provider<PreferenceStore> userPrefsProvider) {
        // Uses the two-argument constructor, so each instance built here creates its own
        // single-thread executor rather than sharing one.
        return new ContactStore(databaseProvider.get(), userPrefsProvider.get());
    }

    /**
     * Only wraps the constructor; neither Provider is called until provide runs.
     */
    public static ContactStoreFactory create(
            Provider<PushMessageDao> databaseProvider, Provider<PreferenceStore> userPrefsProvider) {
        return new ContactStoreFactory(databaseProvider, userPrefsProvider);
    }
}
