/*
 * Dagger factory that produces SwipeLockTask objects from three providers. create wraps the
 * providers, and each get call goes through newInstance, which reads every provider and passes the
 * values to the constructor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipeLockTaskFactory implements Factory<SwipeLockTask> {
  private final Provider<AnxinSignService> serviceProvider;

  /**
   * Provides the PreferenceStore, passed second to the constructor.
   */
  private final Provider<PreferenceStore> localProvider;

  /**
   * Provides the FilePaths, passed third to the constructor.
   */
  private final Provider<FilePaths> preferenceProvider;

  public SwipeLockTaskFactory(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    this.serviceProvider = serviceProvider;
    this.localProvider = localProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public SwipeLockTask get() {
    // Builds a new task on every call; nothing is kept between calls.
    return newInstance(serviceProvider, localProvider, preferenceProvider);
  }

  public static SwipeLockTask newInstance(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // Each provider is read exactly once per task, in the order service, PreferenceStore,
    // FilePaths.
    return new SwipeLockTask(serviceProvider.get(), localProvider.get(), preferenceProvider.get());
  }

  public static SwipeLockTaskFactory create(
      Provider<AnxinSignService> serviceProvider,
      Provider<PreferenceStore> localProvider,
      Provider<FilePaths> preferenceProvider) {
    // Keeps the providers only; no task is built until get runs.
    return new SwipeLockTaskFactory(serviceProvider, localProvider, preferenceProvider);
  }
}
