/*
 * Dagger factory that assembles an ImageDownloader from four providers: the service, the
 * preference store, file paths and a BitmapProcessor. The constructor and the static of() only
 * keep the providers. get() forwards to create(), which hands the stored providers to the static
 * newInstance, where each provider is resolved and passed to the downloader's constructor.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

public final class ImageDownloaderFactory implements dagger.internal.Factory<ImageDownloader> {
  private final javax.inject.Provider<AnxinSignService> serviceProvider;

  private final javax.inject.Provider<PreferenceStore> firstProvider;

  private final javax.inject.Provider<FilePaths> secondProvider;

  /**
   * Fourth provider, whose value becomes the downloader's BitmapProcessor for decoding bytes and
   * writing PNG files.
   */
  private final javax.inject.Provider<BitmapProcessor> imageStoreProvider;

  /**
   * No provider is called here.
   */
  public ImageDownloaderFactory(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider, javax.inject.Provider<BitmapProcessor> imageStoreProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.imageStoreProvider = imageStoreProvider;
  }

  @Override
  public ImageDownloader get() {  
    // Dagger's get() delegates to create().
    return create();
  }

  public ImageDownloader create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider, imageStoreProvider);
  }

  /**
   * Java evaluates the four get() calls left to right, so the providers are asked in the order
   * service, store, file paths, BitmapProcessor; if one throws, the later ones are not called.
   */
  public static ImageDownloader newInstance(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider, javax.inject.Provider<BitmapProcessor> imageStoreProvider) {  
    // get() is called on all four arguments at every call, so each create() gives a separate
    // downloader.
    return new ImageDownloader(serviceProvider.get(), firstProvider.get(), secondProvider.get(), imageStoreProvider.get());
  }

  public static ImageDownloaderFactory of(javax.inject.Provider<AnxinSignService> serviceProvider, javax.inject.Provider<PreferenceStore> firstProvider, javax.inject.Provider<FilePaths> secondProvider, javax.inject.Provider<BitmapProcessor> imageStoreProvider) {  
    return new ImageDownloaderFactory(serviceProvider, firstProvider, secondProvider, imageStoreProvider);
  }
}
