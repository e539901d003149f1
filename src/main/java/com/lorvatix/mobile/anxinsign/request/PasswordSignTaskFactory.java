package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 密码登录接口任务类的工厂
 */
public final class PasswordSignTaskFactory implements Factory
{
  /**
   * Each field holds a provider, not an instance; nothing is resolved until provide is called.
   */
  private final Provider<AnxinSignService> serviceProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<FilePaths> storeProvider;

  private final Provider<RandomTask> repositoryProvider;

  private final Provider<Encryptor> helperProvider;

  public PasswordSignTaskFactory(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider, Provider<RandomTask> repositoryProvider, Provider<Encryptor> helperProvider)
  {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  public PasswordSignTask provide()
  {
    // Every call builds a new task.
    return newInstance(serviceProvider, configProvider, storeProvider, repositoryProvider, helperProvider);
  }

  public static PasswordSignTask newInstance(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider, Provider<RandomTask> repositoryProvider, Provider<Encryptor> helperProvider)
  {
    // Argument order must match the PasswordSignTask constructor: service, store, settings, random
    // source, encryptor.
    return new PasswordSignTask(serviceProvider.get(), configProvider.get(), storeProvider.get(), repositoryProvider.get(), helperProvider.get());
  }

  public static PasswordSignTaskFactory create(Provider<AnxinSignService> serviceProvider, Provider<PreferenceStore> configProvider, Provider<FilePaths> storeProvider, Provider<RandomTask> repositoryProvider, Provider<Encryptor> helperProvider)
  {
    return new PasswordSignTaskFactory(serviceProvider, configProvider, storeProvider, repositoryProvider, helperProvider);
  }

  /**
   * Factory is implemented without a type argument, so this returns Object; callers must cast to
   * PasswordSignTask.
   */
  @Override
  public Object get()
  {
    return provide();
  }
}
