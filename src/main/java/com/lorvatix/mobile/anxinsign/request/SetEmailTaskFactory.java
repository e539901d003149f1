/*
 * Dagger-style factory for SetEmailTask. create stores the three providers without invoking them.
 * Each get() runs newInstance, which requests a service, store and paths object from the providers
 * again and constructs a new SetEmailTask from them.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SetEmailTaskFactory implements Factory<SetEmailTask> {
   private final Provider<AnxinSignService> serviceProvider;
   /**
    * Supplies the PreferenceStore argument.
    */
   private final Provider<PreferenceStore> firstProvider;
   /**
    * Supplies the FilePaths argument.
    */
   private final Provider<FilePaths> secondProvider;

   public SetEmailTaskFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> firstProvider, Provider<FilePaths> secondProvider) {
      this.serviceProvider = serviceProvider;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   /**
    * Not cached; every call yields a separate task.
    */
   public SetEmailTask get() {
      return newInstance(this.serviceProvider, this.firstProvider, this.secondProvider);
   }

   /**
    * Calls get() on each argument in constructor order (service, store, paths). Any exception thrown
    * there reaches the caller.
    */
   public static SetEmailTask newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> firstProvider, Provider<FilePaths> secondProvider) {
      return new SetEmailTask(serviceProvider.get(), firstProvider.get(), secondProvider.get());
   }

   /**
    * No provider is invoked until get() is called.
    */
   public static SetEmailTaskFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> firstProvider, Provider<FilePaths> secondProvider) {
      return new SetEmailTaskFactory(serviceProvider, firstProvider, secondProvider);
   }

}
