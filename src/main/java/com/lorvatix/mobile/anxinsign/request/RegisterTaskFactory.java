package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.a.c;
import javax.a.a_2;

/**
 * Factory for RegisterTask. It keeps the three arguments by reference and calls nothing on them
 * until get() runs.
 */
public final class RegisterTaskFactory implements c {
   private final a_2<AnxinSignService> serviceProvider;
   private final a_2<PreferenceStore> firstProvider;
   private final a_2<FilePaths> secondProvider;

   public RegisterTaskFactory(a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> firstProvider, a_2<FilePaths> secondProvider) {
      this.serviceProvider = serviceProvider;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   /**
    * Builds a new RegisterTask on every call. Nothing is cached.
    */
   public RegisterTask get() {
      return newInstance(this.serviceProvider, this.firstProvider, this.secondProvider);
   }

   /**
    * Calls b() on each argument in constructor order (service, store, paths). Any exception thrown
    * there reaches the caller.
    */
   public static RegisterTask newInstance(a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> firstProvider, a_2<FilePaths> secondProvider) {
      return new RegisterTask(serviceProvider.b(), firstProvider.b(), secondProvider.b());
   }

   public static RegisterTaskFactory create(a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> firstProvider, a_2<FilePaths> secondProvider) {
      return new RegisterTaskFactory(serviceProvider, firstProvider, secondProvider);
   }

   /**
    * Delegates to get(), so both entry points build the same task type.
    */
   @Override
   public Object b() {
      return this.get();
   }
}
