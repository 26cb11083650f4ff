/*
 * Extends the shared data adapters with the informers, per-provider side informer and suggest
 * adapters; BaseJacksonStandaloneJsonAdapterFactory wraps each of them in JacksonAdapterWrapper.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerProvider;
import ru.yandex.searchlib.informers.InformersDataResponse;
import ru.yandex.searchlib.search.suggest.SuggestResponse;

public interface StandaloneDataJsonAdapterFactory extends DataJsonAdapterFactory {
    @NonNull
    JsonAdapter<InformersDataResponse> getInformersDataResponseAdapter();

    /**
     * The returned adapter may depend on the given provider; the calling factory passes the
     * provider through unchanged.
     */
    @NonNull
    JsonAdapter<InformerData> getSideInformerAdapter(@NonNull InformerProvider informerProvider);

    @NonNull
    JsonAdapter<SuggestResponse> getSuggestResponseAdapter();
}
