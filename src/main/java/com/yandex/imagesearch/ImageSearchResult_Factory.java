/*
 * Supplies a new ImageSearchResult on every get(), while the factory itself is one shared instance
 * created lazily in InstanceHolder.
 */
package com.yandex.imagesearch;

import dagger.internal.Factory;

public final class ImageSearchResult_Factory implements Factory<ImageSearchResult> {

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance() touches this class.
     */
    private static final class InstanceHolder {
        private static final ImageSearchResult_Factory instance = new ImageSearchResult_Factory();
    }

    public static ImageSearchResult_Factory getInstance()
    {
        return InstanceHolder.instance;
    }

    public static ImageSearchResult newInstance()
    {
        return new ImageSearchResult();
    }

    @Override
    public ImageSearchResult get()
    {
        return newInstance();
    }
}
