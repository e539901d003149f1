/*
 * Builds ContactsPresenter from six Providers for Dagger. The factory only holds the providers,
 * and each get or provide call invokes get on every one and passes the values in constructor
 * order: view, service, schedulers, preferences, contact store, image downloader. Nothing is
 * cached here, so each call constructs a new presenter. The static create merely wraps the
 * providers in a factory, while the static newInstance does the construction and can be used
 * without a factory instance.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.ImageDownloader;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContactsPresenter_Factory implements Factory {
    private final Provider<ContactsContract.View2> viewProvider;

    private final Provider<AnxinSignService> serviceProvider;

    private final Provider<ServiceProvider> schedulerProvider;

    private final Provider<PreferenceStore> apiProvider;

    private final Provider<ContactStore> repositoryProvider;

    private final Provider<ImageDownloader> qrcodeServiceProvider;

    /**
     * Only stores the providers, and none of them is called until provide runs.
     */
    public ContactsPresenter_Factory(Provider<ContactsContract.View2> viewProvider,
                                     Provider<AnxinSignService> serviceProvider,
                                     Provider<ServiceProvider> schedulerProvider,
                                     Provider<PreferenceStore> apiProvider,
                                     Provider<ContactStore> repositoryProvider,
                                     Provider<ImageDownloader> qrcodeServiceProvider) {

        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.qrcodeServiceProvider = qrcodeServiceProvider;
    }

    /**
     * The raw Factory type makes get return Object, and it simply delegates to the typed provide.
     */
    @Override
    public Object get() {
        return provide();
    }

    public ContactsPresenter provide() {
        return newInstance(viewProvider, serviceProvider, schedulerProvider, apiProvider, repositoryProvider, qrcodeServiceProvider);
    }

    public static ContactsPresenter newInstance(Provider<ContactsContract.View2> viewProvider,
                                         Provider<AnxinSignService> serviceProvider,
                                         Provider<ServiceProvider> schedulerProvider,
                                         Provider<PreferenceStore> apiProvider,
                                         Provider<ContactStore> repositoryProvider,
                                         Provider<ImageDownloader> qrcodeServiceProvider) {
        // Arguments follow ContactsPresenter's constructor, with ServiceProvider before
        // PreferenceStore. Swapping those two would not match the parameter types.
        return new ContactsPresenter(viewProvider.get(),
                serviceProvider.get(),
                schedulerProvider.get(),
                apiProvider.get(),
                repositoryProvider.get(),
                qrcodeServiceProvider.get());
    }

    /**
     * Does no work beyond the constructor, and the providers are first used when get or provide is
     * called.
     */
    public static ContactsPresenter_Factory create(Provider<ContactsContract.View2> viewProvider,
                                                   Provider<AnxinSignService> serviceProvider,
                                                   Provider<ServiceProvider> schedulerProvider,
                                                   Provider<PreferenceStore> apiProvider,
                                                   Provider<ContactStore> repositoryProvider,
                                                   Provider<ImageDownloader> qrcodeServiceProvider) {

        return new ContactsPresenter_Factory(viewProvider,
                serviceProvider,
                schedulerProvider,
                apiProvider,
                repositoryProvider,
                qrcodeServiceProvider);
    }
}
