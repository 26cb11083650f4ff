package com.yandex.suggest.composite.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestsContainer;

/**
 * Implementations change the given container in place; ConverterSuggestsSource then keeps using
 * that same object.
 */
public interface SuggestContainerConverter {
    /**
     * Convert each suggest in container
     *
     * @param requestText text for whitch was made suggests request
     * @param container contains server answer, mutable
     */
    void convert(@Nullable String requestText, @NonNull SuggestsContainer container);
}
