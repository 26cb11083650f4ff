/*
 * Supplies the account manager held by an ImageSearchConfiguration to Dagger, calling
 * getAccountManager() again on each get() instead of caching the value.
 */
package com.yandex.imagesearch;

import com.yandex.imagesearch.passport.ImageSearchAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageSearchConfiguration_GetAccountManagerFactory implements Factory<ImageSearchAccountManager> {

    private final ImageSearchConfiguration configuration;

    public ImageSearchConfiguration_GetAccountManagerFactory(ImageSearchConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageSearchConfiguration_GetAccountManagerFactory create(ImageSearchConfiguration configuration)
    {
        return new ImageSearchConfiguration_GetAccountManagerFactory(configuration);
    }

    public static ImageSearchAccountManager proxyGetAccountManager(ImageSearchConfiguration configuration)
    {
        ImageSearchAccountManager accountManager = configuration.getAccountManager();
        Preconditions.checkNotNull(accountManager, "Cannot return null from a non-@Nullable @Provides method");
        return accountManager;
    }

    @Override
    public ImageSearchAccountManager get()
    {
        return proxyGetAccountManager(configuration);
    }
}
