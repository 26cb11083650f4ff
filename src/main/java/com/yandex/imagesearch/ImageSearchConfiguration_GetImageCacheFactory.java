/*
 * Supplies the optional ImageCache from an ImageSearchConfiguration to Dagger, delegating on each
 * get().
 */
package com.yandex.imagesearch;

import androidx.annotation.Nullable;

import com.yandex.images.ImageCache;

import dagger.internal.Factory;

public final class ImageSearchConfiguration_GetImageCacheFactory implements Factory<ImageCache> {

    private final ImageSearchConfiguration configuration;

    public ImageSearchConfiguration_GetImageCacheFactory(ImageSearchConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageSearchConfiguration_GetImageCacheFactory create(ImageSearchConfiguration configuration) {
        return new ImageSearchConfiguration_GetImageCacheFactory(configuration);
    }

    @Nullable
    public static ImageCache proxyGetImageCache(ImageSearchConfiguration configuration)
    {
        return configuration.getImageCache();
    }

    @Override
    @Nullable
    public ImageCache get()
    {
        return proxyGetImageCache(configuration);
    }
}
