/*
 * Builds the local-contract presenter from seven providers, one for each constructor argument. A
 * factory made by create keeps the providers. On each get call it asks every provider for one
 * value and passes the values in constructor order, so each get yields a new presenter. The static
 * newInstance does the same construction without a factory object.
 */
package com.lorvatix.mobile.anxinsign.addlocalcontract;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.request.AddContactTask;
import com.lorvatix.mobile.anxinsign.request.UploadFileTask;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddLocalContractPresenterImpl_Factory implements Factory<AddLocalContractPresenterImpl> {
    private final Provider<AddLocalContractContract.ContractView> viewProvider;
    /**
     * Field names differ from the types they supply: serviceProvider gives the AnxinSignService,
     * while schedulerProvider gives the ServiceProvider that is passed as the scheduler argument.
     */
    private final Provider<AnxinSignService> serviceProvider;
    private final Provider<PreferenceStore> configProvider;
    private final Provider<ServiceProvider> schedulerProvider;
    private final Provider<AddContactTask> loaderProvider;
    private final Provider<UploadFileTask> uploaderProvider;
    private final Provider<FilePaths> certStoreProvider;

    public AddLocalContractPresenterImpl_Factory(Provider<AddLocalContractContract.ContractView> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<ServiceProvider> schedulerProvider, Provider<AddContactTask> loaderProvider, Provider<UploadFileTask> uploaderProvider, Provider<FilePaths> certStoreProvider) {
        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.schedulerProvider = schedulerProvider;
        this.loaderProvider = loaderProvider;
        this.uploaderProvider = uploaderProvider;
        this.certStoreProvider = certStoreProvider;
    }

    /**
     * Providers are resolved when get is called, not when the factory is built.
     */
    @Override
    public AddLocalContractPresenterImpl get() {
        return newInstance(viewProvider, serviceProvider, configProvider, schedulerProvider, loaderProvider, uploaderProvider, certStoreProvider);
    }

    public static AddLocalContractPresenterImpl newInstance(Provider<AddLocalContractContract.ContractView> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<ServiceProvider> schedulerProvider, Provider<AddContactTask> loaderProvider, Provider<UploadFileTask> uploaderProvider, Provider<FilePaths> certStoreProvider) {
        // Argument order must match the presenter constructor: view, service, config, scheduler,
        // add-contact task, upload task, file paths.
        return new AddLocalContractPresenterImpl(viewProvider.get(), serviceProvider.get(), configProvider.get(), schedulerProvider.get(), loaderProvider.get(), uploaderProvider.get(), certStoreProvider.get());
    }

    /**
     * Only wraps the providers. Nothing is resolved until get.
     */
    public static AddLocalContractPresenterImpl_Factory create(Provider<AddLocalContractContract.ContractView> viewProvider, Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<ServiceProvider> schedulerProvider, Provider<AddContactTask> loaderProvider, Provider<UploadFileTask> uploaderProvider, Provider<FilePaths> certStoreProvider) {
        return new AddLocalContractPresenterImpl_Factory(viewProvider, serviceProvider, configProvider, schedulerProvider, loaderProvider, uploaderProvider, certStoreProvider);
    }
}
