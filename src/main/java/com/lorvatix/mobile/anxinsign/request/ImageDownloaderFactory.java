package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

/**
 * Builds an ImageDownloader. The argument order service, PreferenceStore, FilePaths,
 * BitmapProcessor is the order that constructor takes.
 */
public final class ImageDownloaderFactory implements dagger.a.c {
  private final javax.a.a_2<AnxinSignService> serviceProvider;

  private final javax.a.a_2<PreferenceStore> firstProvider;

  private final javax.a.a_2<FilePaths> secondProvider;

  private final javax.a.a_2<BitmapProcessor> imageStoreProvider;

  public ImageDownloaderFactory(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider, javax.a.a_2<BitmapProcessor> imageStoreProvider) {  
    this.serviceProvider = serviceProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.imageStoreProvider = imageStoreProvider;
  }

  @Override
  public Object b() {  
    // The untyped entry point delegates to create().
    return create();
  }

  public ImageDownloader create() {  
    return newInstance(serviceProvider, firstProvider, secondProvider, imageStoreProvider);
  }

  public static ImageDownloader newInstance(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider, javax.a.a_2<BitmapProcessor> imageStoreProvider) {  
    // b() is called on all four arguments at every call, so each create() gives a separate
    // downloader.
    return new ImageDownloader(serviceProvider.b(), firstProvider.b(), secondProvider.b(), imageStoreProvider.b());
  }

  public static ImageDownloaderFactory of(javax.a.a_2<AnxinSignService> serviceProvider, javax.a.a_2<PreferenceStore> firstProvider, javax.a.a_2<FilePaths> secondProvider, javax.a.a_2<BitmapProcessor> imageStoreProvider) {  
    // This only keeps the arguments; nothing is called on them until create().
    return new ImageDownloaderFactory(serviceProvider, firstProvider, secondProvider, imageStoreProvider);
  }
}
