/*
 * Supplies SmsCodeVerifyTask instances through Dagger's Factory interface from three providers,
 * for the service, the PreferenceStore and the FilePaths. get calls createTask, which hands the
 * providers to newInstance to resolve them and build a new task. create is the static way to wrap
 * three providers in a factory.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class SmsCodeVerifyTaskFactory implements dagger.internal.Factory<SmsCodeVerifyTask> {
    private final javax.inject.Provider<AnxinSignService> serviceProvider;
    /**
     * clientProvider supplies the PreferenceStore and signProvider the FilePaths, in the order the
     * SmsCodeVerifyTask constructor takes them.
     */
    private final javax.inject.Provider<PreferenceStore> clientProvider;
    private final javax.inject.Provider<FilePaths> signProvider;

    @Override
    public SmsCodeVerifyTask get() {
        // Delegates to createTask, so every call builds a separate task.
        return createTask();
    }

    public SmsCodeVerifyTaskFactory(javax.inject.Provider<AnxinSignService> serviceProvider,
                                    javax.inject.Provider<PreferenceStore> clientProvider,
                                    javax.inject.Provider<FilePaths> signProvider) {
        this.serviceProvider = serviceProvider;
        this.clientProvider = clientProvider;
        this.signProvider = signProvider;
    }

    public SmsCodeVerifyTask createTask() {
        return newInstance(serviceProvider, clientProvider, signProvider);
    }

    public static SmsCodeVerifyTask newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> clientProvider, javax.inject.Provider<FilePaths> signProvider) {
        // Each provider is asked for a value once per task, in constructor argument order.
        return new SmsCodeVerifyTask(serviceProvider.get(), clientProvider.get(), signProvider.get());
    }

    public static SmsCodeVerifyTaskFactory create(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> clientProvider, javax.inject.Provider<FilePaths> signProvider) {
        return new SmsCodeVerifyTaskFactory(serviceProvider, clientProvider, signProvider);
    }
}
