/*
 * Dagger-style factory for ContractUploadClient that keeps one provider for the service and one
 * for the JSON serializer. create only wraps the two providers. get delegates to newInstance,
 * which reads both providers at call time, so each get builds a fresh client.
 */
package com.lorvatix.mobile.anxinsign.util.upload;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContractUploadClientFactory implements Factory<ContractUploadClient>  {
   private final Provider<AnxinSignService> serviceProvider;

   private final Provider<Gson> gsonProvider;

   public ContractUploadClientFactory(Provider<AnxinSignService> serviceProvider,
       Provider<Gson> gsonProvider) {
      this.serviceProvider = serviceProvider;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public ContractUploadClient get() {
      return newInstance(serviceProvider, gsonProvider);
   }

   /**
    * Only stores the providers; neither is read until get or newInstance runs.
    */
   public static ContractUploadClientFactory create(Provider<AnxinSignService> serviceProvider,
       Provider<Gson> gsonProvider) {
      return new ContractUploadClientFactory(serviceProvider, gsonProvider);
   }

   public static ContractUploadClient newInstance(Provider<AnxinSignService> serviceProvider,
       Provider<Gson> gsonProvider) {
      // Nothing is cached here, so two calls give two separate client instances.
      return new ContractUploadClient(serviceProvider.get(), gsonProvider.get());
   }
}
