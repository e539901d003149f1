/*
 * Dagger-style factory that creates a new ApkDownloader from the API service and scheduler
 * provider each time get is called.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkDownloaderFactory implements Factory<ApkDownloader> {

    private final Provider<AnxinSignService> serviceProvider;
    /**
     * Supplies the ServiceProvider that ApkDownloader passes on to DownloadTask for its
     * schedulers.
     */
    private final Provider<ServiceProvider> downloaderProvider;

    public ApkDownloaderFactory(
            final Provider<AnxinSignService> serviceProvider,
            final Provider<ServiceProvider> downloaderProvider) {
        this.serviceProvider = serviceProvider;
        this.downloaderProvider = downloaderProvider;
    }

    @Override
    public ApkDownloader get() {
        return newInstance(this.serviceProvider, this.downloaderProvider);
    }

    public static ApkDownloader newInstance(Provider<AnxinSignService> serviceProvider,
            Provider<ServiceProvider> downloaderProvider) {
        // Both providers are resolved at call time, so each result gets whatever instances they
        // hand out then.
        return new ApkDownloader(serviceProvider.get(), downloaderProvider.get());
    }

    public static ApkDownloaderFactory create(Provider<AnxinSignService> serviceProvider,
            Provider<ServiceProvider> downloaderProvider) {
        // Keeps the providers unresolved until get is called.
        return new ApkDownloaderFactory(serviceProvider, downloaderProvider);
    }
}
