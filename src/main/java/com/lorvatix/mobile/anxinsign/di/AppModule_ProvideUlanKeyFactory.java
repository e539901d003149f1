/*
 * Builds the UlanKey dependency from an AppModule and an Application provider. Each get passes
 * through two static overloads: the first reads the Application from the provider, and the second
 * hands it to the module and refuses a null result. The provider is queried on every call, not
 * once at construction.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.app.Application;

import com.lorvatix.mobile.ulankey.UlanKey;

import javax.inject.Provider;

public final class AppModule_ProvideUlanKeyFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideUlanKeyFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UlanKey get() {
    return provideUlanKey(module, applicationProvider);
  }

  /**
   * Reads the Application from the provider at call time, then delegates to the overload that
   * takes it directly.
   */
  public static UlanKey provideUlanKey(AppModule instance, Provider<Application> applicationProvider) {
    return provideUlanKey(instance, applicationProvider.get());
  }

  public static AppModule_ProvideUlanKeyFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideUlanKeyFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null for this Application.
   */
  public static UlanKey provideUlanKey(AppModule instance, Application application) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideUlanKey(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
