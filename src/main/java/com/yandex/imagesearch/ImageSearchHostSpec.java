/*
 * Declares the one hook through which a host hands its ImageSearchConfiguration, for example one
 * made with ImageSearchConfiguration.Builder, to image search.
 */
package com.yandex.imagesearch;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * Marker interface.
 */
@PublicApi
public interface ImageSearchHostSpec {

    @NonNull
    ImageSearchConfiguration createConfiguration();

}
