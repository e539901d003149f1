/*
 * Dagger-style factory that builds a CrashLogUploader from providers of the API service,
 * preference store and file paths. Each get call resolves all three providers again and returns a
 * new uploader, so nothing is cached here.
 */
package com.lorvatix.mobile.anxinsign.util.crashreport;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashLogUploaderFactory implements Factory<CrashLogUploader> {

    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> sessionProvider;
    private final Provider<FilePaths> storageProvider;

    public CrashLogUploaderFactory(
            final Provider<AnxinSignService> serviceProvider,
            final Provider<PreferenceStore> sessionProvider,
            final Provider<FilePaths> storageProvider) {
        this.serviceProvider = serviceProvider;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public CrashLogUploader get() {
        // Delegates to newInstance so both entry points build uploaders the same way.
        return newInstance(this.serviceProvider, this.sessionProvider, this.storageProvider);
    }

    public static CrashLogUploader newInstance(Provider<AnxinSignService> serviceProvider,
            Provider<PreferenceStore> sessionProvider, Provider<FilePaths> storageProvider) {
        // Providers are read in constructor order: service, session store, then storage.
        return new CrashLogUploader(serviceProvider.get(), sessionProvider.get(),
                storageProvider.get());
    }

    public static CrashLogUploaderFactory create(Provider<AnxinSignService> serviceProvider,
            Provider<PreferenceStore> sessionProvider, Provider<FilePaths> storageProvider) {
        // Only stores the providers; nothing is resolved until get or newInstance runs.
        return new CrashLogUploaderFactory(serviceProvider, sessionProvider, storageProvider);
    }
}
