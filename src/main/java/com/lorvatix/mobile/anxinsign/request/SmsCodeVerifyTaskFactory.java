package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * Keeps the providers, not their values, so each createTask call builds a new SmsCodeVerifyTask
 * from whatever the providers give at that moment.
 */
public final class SmsCodeVerifyTaskFactory implements dagger.a.c {
    private final javax.a.a_2<AnxinSignService> serviceProvider;
    private final javax.a.a_2<PreferenceStore> clientProvider;
    private final javax.a.a_2<FilePaths> signProvider;

    @Override
    public Object b() {
        return createTask();
    }

    public SmsCodeVerifyTaskFactory(javax.a.a_2<AnxinSignService> serviceProvider,
                                    javax.a.a_2<PreferenceStore> clientProvider,
                                    javax.a.a_2<FilePaths> signProvider) {
        this.serviceProvider = serviceProvider;
        this.clientProvider = clientProvider;
        this.signProvider = signProvider;
    }

    public SmsCodeVerifyTask createTask() {
        return newInstance(serviceProvider, clientProvider, signProvider);
    }

    public static SmsCodeVerifyTask newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> clientProvider, javax.a.a_2<FilePaths> signProvider) {
        // The argument order must match the task constructor: service, then the PreferenceStore
        // from clientProvider, then the FilePaths from signProvider. The field names do not follow
        // these types.
        return new SmsCodeVerifyTask(serviceProvider.b(), clientProvider.b(), signProvider.b());
    }

    public static SmsCodeVerifyTaskFactory create(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> clientProvider, javax.a.a_2<FilePaths> signProvider) {
        return new SmsCodeVerifyTaskFactory(serviceProvider, clientProvider, signProvider);
    }
}
