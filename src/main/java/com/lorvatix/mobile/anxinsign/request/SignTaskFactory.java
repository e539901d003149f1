package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.a.c;
import javax.a.a_2;

/**
 * Factory for RefuseSignTask. It keeps the three arguments by reference and calls nothing on them
 * until get() runs.
 */
public final class SignTaskFactory implements c {
   private final a_2<AnxinSignService> serviceProvider;
   private final a_2<PreferenceStore> firstProvider;
   private final a_2<FilePaths> secondProvider;

   public SignTaskFactory(a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> firstProvider, a_2<FilePaths> secondProvider) {
      this.serviceProvider = serviceProvider;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   /**
    * Builds a new RefuseSignTask on every call. Nothing is cached between calls.
    */
   public RefuseSignTask get() {
      return newInstance(this.serviceProvider, this.firstProvider, this.secondProvider);
   }

   /**
    * Calls b() on each argument in constructor order (service, store, paths). Any exception thrown
    * there reaches the caller.
    */
   public static RefuseSignTask newInstance(a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> firstProvider, a_2<FilePaths> secondProvider) {
      return new RefuseSignTask(serviceProvider.b(), firstProvider.b(), secondProvider.b());
   }

   public static SignTaskFactory create(a_2<AnxinSignService> serviceProvider, a_2<PreferenceStore> firstProvider, a_2<FilePaths> secondProvider) {
      return new SignTaskFactory(serviceProvider, firstProvider, secondProvider);
   }

   /**
    * Delegates to get(), so both entry points build the same kind of task.
    */
   @Override
   public Object b() {
      return this.get();
   }
}
