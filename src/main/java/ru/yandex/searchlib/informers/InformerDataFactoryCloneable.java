package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.Response;

/**
 * Creates transformer based on a raw response.
 */

public interface InformerDataFactoryCloneable<T extends InformerDataFactory, R extends Response> {
    /**
     * rawResponse may be null. CombinedRetriever calls this with the whole combined response.
     */
    @NonNull
    T createFor(@Nullable R rawResponse);
}
