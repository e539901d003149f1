package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 支付授权相关接口任务类的工厂
 */
public final class PayAuthTaskFactory implements Factory
{
  /**
   * Providers are kept as given and resolved only when a task is built.
   */
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<FilePaths> storeProvider;

  public PayAuthTaskFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  public PayAuthTask provide()
  {
    // Every call builds a new task.
    return newInstance(serviceProvider, configProvider, storeProvider);
  }

  public static PayAuthTask newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    // Argument order must match the PayAuthTask constructor: service, store, settings.
    return new PayAuthTask(serviceProvider.get(), configProvider.get(), storeProvider.get());
  }

  public static PayAuthTaskFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    return new PayAuthTaskFactory(serviceProvider, configProvider, storeProvider);
  }

  /**
   * Factory is implemented without a type argument, so this returns Object; callers must cast to
   * PayAuthTask.
   */
  @Override
  public Object get()
  {
    return provide();
  }
}
