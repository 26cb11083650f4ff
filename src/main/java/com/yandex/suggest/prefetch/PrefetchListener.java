package com.yandex.suggest.prefetch;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.FullSuggest;

/**
 * Passed to PrefetchManager.prefetch, which must invoke it when loading finishes.
 */
public interface PrefetchListener {
    /**
     * Вызывается по завершении предзагрузки
     * @param fullSuggest FullSuggest для показа, если есть
     */
    @UiThread
    void onPrefetched(@Nullable FullSuggest fullSuggest);
}
