/*
 * Dagger-style factory producing ContractDownloader instances from providers of the preference
 * store, scheduler provider, API service and file paths. create only captures the providers. get
 * and newInstance resolve all four at call time and return a fresh downloader each time, so
 * separate calls do not share one DownloadTask or its running downloads.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractDownloaderFactory implements Factory<ContractDownloader> {

    /**
     * Supplies the PreferenceStore from which ContractDownloader reads the user name and token for
     * every request.
     */
    private final Provider<PreferenceStore> configProvider;
    /**
     * Supplies the ServiceProvider whose schedulers DownloadTask uses.
     */
    private final Provider<ServiceProvider> networkProvider;
    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<FilePaths> storageProvider;

    public ContractDownloaderFactory(
            final Provider<PreferenceStore> configProvider,
            final Provider<ServiceProvider> networkProvider,
            final Provider<AnxinSignService> serviceProvider,
            final Provider<FilePaths> storageProvider) {
        this.configProvider = configProvider;
        this.networkProvider = networkProvider;
        this.serviceProvider = serviceProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public ContractDownloader get() {
        // Delegates so that get and newInstance build downloaders the same way.
        return newInstance(this.configProvider, this.networkProvider, this.serviceProvider, this.storageProvider);
    }

    public static ContractDownloader newInstance(Provider<PreferenceStore> configProvider,
                                                 Provider<ServiceProvider> networkProvider,
                                                 Provider<AnxinSignService> serviceProvider,
                                                 Provider<FilePaths> storageProvider) {
        // Argument order matches the ContractDownloader constructor: preferences, schedulers,
        // service, storage.
        return new ContractDownloader(configProvider.get(), networkProvider.get(), serviceProvider.get(), storageProvider.get());
    }

    public static ContractDownloaderFactory create(Provider<PreferenceStore> configProvider,
                                                   Provider<ServiceProvider> networkProvider,
                                                   Provider<AnxinSignService> serviceProvider,
                                                   Provider<FilePaths> storageProvider) {
        return new ContractDownloaderFactory(configProvider, networkProvider, serviceProvider, storageProvider);
    }
}
