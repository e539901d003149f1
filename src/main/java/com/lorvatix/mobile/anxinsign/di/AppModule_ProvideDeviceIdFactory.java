/*
 * Turns AppModule.provideDeviceId into a factory. get passes the stored module to the static
 * helpers, which call the module and refuse a null id.
 */
package com.lorvatix.mobile.anxinsign.di;

public final class AppModule_ProvideDeviceIdFactory implements dagger.internal.Factory {
  private final AppModule module;

  public AppModule_ProvideDeviceIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDeviceId(module);
  }

  public static String provideDeviceId(AppModule instance) {
    return provideDeviceIdChecked(instance);
  }

  public static AppModule_ProvideDeviceIdFactory create(AppModule module) {
    return new AppModule_ProvideDeviceIdFactory(module);
  }

  /**
   * Throws NullPointerException with this message when the module returns null, so anything
   * receiving the id never sees null.
   */
  public static String provideDeviceIdChecked(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideDeviceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
