package com.yandex.images.utils;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * How a decoded bitmap meets the requested size.
 */
@PublicApi
public enum ScaleMode {
    /**
     * The bitmap covers the requested size; one side may be larger.
     */
    CENTER_CROP,
    /**
     * The bitmap fits inside the requested size; one side may be smaller.
     */
    FIT_CENTER,
}
