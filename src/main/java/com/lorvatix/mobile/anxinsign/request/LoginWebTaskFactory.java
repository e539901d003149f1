package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 登录网页端接口任务类的工厂
 */
public final class LoginWebTaskFactory implements Factory
{
  /**
   * Providers are kept as given and resolved only when a task is built.
   */
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<FilePaths> storeProvider;

  public LoginWebTaskFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  public LoginWebTask provide()
  {
    // Every call builds a new task.
    return newInstance(serviceProvider, configProvider, storeProvider);
  }

  public static LoginWebTask newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    // Argument order must match the LoginWebTask constructor: service, store, settings.
    return new LoginWebTask(serviceProvider.get(), configProvider.get(), storeProvider.get());
  }

  public static LoginWebTaskFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider)
  {
    return new LoginWebTaskFactory(serviceProvider, configProvider, storeProvider);
  }

  /**
   * Factory is implemented without a type argument, so this returns Object; callers must cast to
   * LoginWebTask.
   */
  @Override
  public Object get()
  {
    return provide();
  }
}
