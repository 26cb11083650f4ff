/*
 * Supplies the UriHandler from an ImageSearchConfiguration to Dagger, reading it through the
 * getter on each get().
 */
package com.yandex.imagesearch;

import com.yandex.alicekit.core.interfaces.UriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageSearchConfiguration_GetUriHandlerFactory implements Factory<UriHandler> {

    private final ImageSearchConfiguration configuration;

    public ImageSearchConfiguration_GetUriHandlerFactory(ImageSearchConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageSearchConfiguration_GetUriHandlerFactory create(ImageSearchConfiguration configuration) {
        return new ImageSearchConfiguration_GetUriHandlerFactory(configuration);
    }

    /**
     * Throws with the given message on null. A configuration made by Builder always passes,
     * because a missing handler becomes a lambda that returns false.
     */
    public static UriHandler proxyGetUriHandler(ImageSearchConfiguration configuration)
    {
        UriHandler handler = configuration.getUriHandler();
        Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }

    @Override
    public UriHandler get()
    {
        return proxyGetUriHandler(configuration);
    }
}
