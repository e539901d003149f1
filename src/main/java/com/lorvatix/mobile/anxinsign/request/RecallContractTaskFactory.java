package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 合同撤回接口的工厂
 */
public final class RecallContractTaskFactory implements Factory
{
  /**
   * Providers are kept as given and resolved only when a task is built.
   */
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<FilePaths> storeProvider;

  public RecallContractTaskFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  public RecallContractTask provide()
  {
    // Every call builds a new task.
    return newInstance(serviceProvider, configProvider, storeProvider);
  }

  public static RecallContractTask newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    // Argument order must match the RecallContractTask constructor: service, store, settings.
    return new RecallContractTask(serviceProvider.get(), configProvider.get(), storeProvider.get());
  }

  public static RecallContractTaskFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    return new RecallContractTaskFactory(serviceProvider, configProvider, storeProvider);
  }

  /**
   * Factory is implemented without a type argument, so this returns Object; callers must cast to
   * RecallContractTask.
   */
  @Override
  public Object get()
  {
    return provide();
  }
}
