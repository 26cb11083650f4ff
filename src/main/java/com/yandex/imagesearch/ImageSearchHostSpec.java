package com.yandex.imagesearch;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * Marker interface.
 */
@PublicApi
public interface ImageSearchHostSpec {

}
