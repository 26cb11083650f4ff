/*
 * Adds the standalone-only adapters for informers data, side informers and instant suggests on top
 * of the common factory's set.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerProvider;
import ru.yandex.searchlib.informers.InformersDataResponse;
import ru.yandex.searchlib.search.suggest.SuggestResponse;

class YandexJacksonStandaloneDataJsonAdapterFactory extends YandexJacksonCommonDataJsonAdapterFactory implements StandaloneDataJsonAdapterFactory {

    @NonNull
    @Override
    public JsonAdapter<InformersDataResponse> getInformersDataResponseAdapter() {
        // A new adapter per call, as in the common factory.
        return new YandexJacksonInformersDataResponseAdapter();
    }

    @NonNull
    @Override
    public JsonAdapter<InformerData> getSideInformerAdapter(@NonNull InformerProvider informerProvider) {
        // Side informer parsing is delegated to the provider's own adapter factory, so the
        // provider decides which adapter reads its data.
        return informerProvider.getJsonAdapterFactory().getInformerDataJsonAdapter();
    }

    @NonNull
    @Override
    public JsonAdapter<SuggestResponse> getSuggestResponseAdapter() {
        return new YandexJacksonSuggestResponseAdapter();
    }
}
