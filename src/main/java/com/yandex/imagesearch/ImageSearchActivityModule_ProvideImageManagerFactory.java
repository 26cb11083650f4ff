/*
 * Builds an ImageManager by pulling a context and an image cache from their providers and passing
 * both to ImageSearchActivityModule.provideImageManager, which swaps a null cache for an empty
 * one. The factory itself calls the module method on each get(), so every call builds a new
 * engine.
 */
package com.yandex.imagesearch;

import android.content.Context;

import com.yandex.images.ImageCache;
import com.yandex.images.ImageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvideImageManagerFactory implements Factory<ImageManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageCache> cacheProvider;

  public ImageSearchActivityModule_ProvideImageManagerFactory(
      Provider<Context> contextProvider, Provider<ImageCache> cacheProvider) {
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ImageManager get() {
    return proxyProvideImageManager(contextProvider.get(), cacheProvider.get());
  }

  public static ImageManager proxyProvideImageManager(Context context, ImageCache cache) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.provideImageManager(context, cache), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageSearchActivityModule_ProvideImageManagerFactory create(
      Provider<Context> contextProvider, Provider<ImageCache> cacheProvider) {
    return new ImageSearchActivityModule_ProvideImageManagerFactory(contextProvider, cacheProvider);
  }
}
