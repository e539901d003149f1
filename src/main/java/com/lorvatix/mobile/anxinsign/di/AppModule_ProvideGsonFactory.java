/*
 * Turns AppModule.provideGson into a factory. get passes the stored module through the static
 * helpers, which call the module and refuse a null Gson.
 */
package com.lorvatix.mobile.anxinsign.di;

public final class AppModule_ProvideGsonFactory implements dagger.internal.Factory {
  private final AppModule module;

  public AppModule_ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.gson.Gson get() {
    return provideGson(module);
  }

  public static com.google.gson.Gson provideGson(AppModule instance) {
    return provideGsonChecked(instance);
  }

  public static AppModule_ProvideGsonFactory create(AppModule module) {
    return new AppModule_ProvideGsonFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null; otherwise the
   * module's Gson is returned unchanged.
   */
  public static com.google.gson.Gson provideGsonChecked(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
