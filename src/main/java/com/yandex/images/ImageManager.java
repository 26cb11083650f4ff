package com.yandex.images;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * Public entry point; each load call returns a fresh creator for one url.
 */
@PublicApi
public interface ImageManager {

    /**
     * Method for creating {@link ImageCreator} which loads image from url.
     * Method is thread-free and can be called on any thread.
     *
     * @param url of image
     * @return instance of {@link ImageCreator} that can be modified
     */
    @AnyThread
    @NonNull
    ImageCreator load(@NonNull String url);
}
