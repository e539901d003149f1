package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides AddContractTask, built from the same three dependencies as the other tasks.
 */
public final class BaseTaskFactory implements Factory
{
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<FilePaths> storeProvider;

  public BaseTaskFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Every call builds a new AddContractTask.
   */
  public AddContractTask provide()
  {
    return newInstance(serviceProvider, configProvider, storeProvider);
  }

  public static AddContractTask newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    // Argument order must match the AddContractTask constructor: service, store, settings.
    return new AddContractTask(serviceProvider.get(), configProvider.get(), storeProvider.get());
  }

  public static BaseTaskFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    return new BaseTaskFactory(serviceProvider, configProvider, storeProvider);
  }

  /**
   * Factory is implemented without a type argument, so this returns Object; callers must cast to
   * AddContractTask.
   */
  @Override
  public Object get()
  {
    return provide();
  }
}
