/*
 * Supplies the optional external uploader to Dagger by delegating to getExternalImageUploader()
 * each time get() is called.
 */
package com.yandex.imagesearch;

import androidx.annotation.Nullable;

import com.yandex.imagesearch.upload.ImageUploader;

import dagger.internal.Factory;

public final class ImageSearchConfiguration_GetExternalImageUploaderFactory implements Factory<ImageUploader> {

    private final ImageSearchConfiguration configuration;

    public ImageSearchConfiguration_GetExternalImageUploaderFactory(ImageSearchConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageSearchConfiguration_GetExternalImageUploaderFactory create(ImageSearchConfiguration configuration) {
        return new ImageSearchConfiguration_GetExternalImageUploaderFactory(configuration);
    }

    @Nullable
    public static ImageUploader proxyGetExternalImageUploader(ImageSearchConfiguration configuration)
    {
        return configuration.getExternalImageUploader();
    }

    @Override
    @Nullable
    public ImageUploader get()
    {
        return proxyGetExternalImageUploader(configuration);
    }
}
