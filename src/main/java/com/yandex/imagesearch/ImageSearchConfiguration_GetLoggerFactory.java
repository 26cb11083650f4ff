/*
 * Supplies the ImageSearchLogger from an ImageSearchConfiguration to Dagger, reading it through
 * the getter on each get().
 */
package com.yandex.imagesearch;

import com.yandex.imagesearch.reporting.ImageSearchLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageSearchConfiguration_GetLoggerFactory implements Factory<ImageSearchLogger> {

    private final ImageSearchConfiguration configuration;

    public ImageSearchConfiguration_GetLoggerFactory(ImageSearchConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageSearchConfiguration_GetLoggerFactory create(ImageSearchConfiguration configuration) {
        return new ImageSearchConfiguration_GetLoggerFactory(configuration);
    }

    public static ImageSearchLogger proxyGetLogger(ImageSearchConfiguration configuration)
    {
        ImageSearchLogger logger = configuration.getLogger();
        Preconditions.checkNotNull(logger, "Cannot return null from a non-@Nullable @Provides method");
        return logger;
    }

    @Override
    public ImageSearchLogger get()
    {
        return proxyGetLogger(configuration);
    }
}
