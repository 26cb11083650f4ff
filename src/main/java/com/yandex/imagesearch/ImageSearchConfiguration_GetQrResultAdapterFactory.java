/*
 * Supplies the optional QrResultAdapter from an ImageSearchConfiguration to Dagger, delegating on
 * each get().
 */
package com.yandex.imagesearch;

import androidx.annotation.Nullable;

import com.yandex.imagesearch.qr.ui.QrResultAdapter;

import dagger.internal.Factory;

public final class ImageSearchConfiguration_GetQrResultAdapterFactory implements Factory<QrResultAdapter> {

    private final ImageSearchConfiguration configuration;

    public ImageSearchConfiguration_GetQrResultAdapterFactory(ImageSearchConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageSearchConfiguration_GetQrResultAdapterFactory create(ImageSearchConfiguration configuration) {
        return new ImageSearchConfiguration_GetQrResultAdapterFactory(configuration);
    }

    @Nullable
    public static QrResultAdapter proxyGetQrResultAdapter(ImageSearchConfiguration configuration)
    {
        return configuration.getQrResultAdapter();
    }

    @Override
    @Nullable
    public QrResultAdapter get()
    {
        return proxyGetQrResultAdapter(configuration);
    }
}
