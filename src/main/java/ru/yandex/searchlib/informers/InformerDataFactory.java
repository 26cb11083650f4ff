package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

/**
 * Transforms response for single informer into informer data.
 */
public interface InformerDataFactory<R, T extends InformerData> {
    /**
     * Must not return null; CombinedRetriever stores the result as the informer's data.
     */
    @NonNull
    T create(@NonNull R response);
}
