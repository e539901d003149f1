package com.lorvatix.mobile.anxinsign.contacts;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.ImageDownloader;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.a.c;
import javax.a.a_2;

/**
 * Builds ContactsPresenter from six providers. Nothing is cached: each provide() call makes a new
 * presenter.
 */
public final class ContactsPresenter_Factory implements c {
    private final a_2<ContactsContract.View2> viewProvider;

    private final a_2<AnxinSignService> serviceProvider;

    private final a_2<ServiceProvider> schedulerProvider;

    private final a_2<PreferenceStore> apiProvider;

    private final a_2<ContactStore> repositoryProvider;

    private final a_2<ImageDownloader> qrcodeServiceProvider;

    public ContactsPresenter_Factory(a_2<ContactsContract.View2> viewProvider,
                                     a_2<AnxinSignService> serviceProvider,
                                     a_2<ServiceProvider> schedulerProvider,
                                     a_2<PreferenceStore> apiProvider,
                                     a_2<ContactStore> repositoryProvider,
                                     a_2<ImageDownloader> qrcodeServiceProvider) {

        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.qrcodeServiceProvider = qrcodeServiceProvider;
    }

    /**
     * b() here simply returns provide(), so both paths give the same fresh instance.
     */
    @Override
    public Object b() {
        return provide();
    }

    public ContactsPresenter provide() {
        // Providers are resolved only at this point, not when the factory is created.
        return newInstance(viewProvider, serviceProvider, schedulerProvider, apiProvider, repositoryProvider, qrcodeServiceProvider);
    }

    public static ContactsPresenter newInstance(a_2<ContactsContract.View2> viewProvider,
                                         a_2<AnxinSignService> serviceProvider,
                                         a_2<ServiceProvider> schedulerProvider,
                                         a_2<PreferenceStore> apiProvider,
                                         a_2<ContactStore> repositoryProvider,
                                         a_2<ImageDownloader> qrcodeServiceProvider) {
        // Arguments must follow the ContactsPresenter constructor order: view, service, scheduler,
        // preference store, contact store, then image downloader. Swapping the two store arguments
        // of the same shape would not compile, but any reorder of the providers here would.
        return new ContactsPresenter(viewProvider.b(),
                serviceProvider.b(),
                schedulerProvider.b(),
                apiProvider.b(),
                repositoryProvider.b(),
                qrcodeServiceProvider.b());
    }

    public static ContactsPresenter_Factory create(a_2<ContactsContract.View2> viewProvider,
                                                   a_2<AnxinSignService> serviceProvider,
                                                   a_2<ServiceProvider> schedulerProvider,
                                                   a_2<PreferenceStore> apiProvider,
                                                   a_2<ContactStore> repositoryProvider,
                                                   a_2<ImageDownloader> qrcodeServiceProvider) {

        // Only stores the providers; none of them is called until provide().
        return new ContactsPresenter_Factory(viewProvider,
                serviceProvider,
                schedulerProvider,
                apiProvider,
                repositoryProvider,
                qrcodeServiceProvider);
    }
}
