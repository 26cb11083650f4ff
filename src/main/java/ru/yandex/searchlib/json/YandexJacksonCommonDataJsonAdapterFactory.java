/*
 * Hands out Jackson-based adapters for the advanced suggest, examples, navigation and trend
 * responses; the standalone factory extends it with more.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.examples.ExamplesResponse;
import ru.yandex.searchlib.informers.TrendResponse;
import ru.yandex.searchlib.navigation.NavigationResponse;
import ru.yandex.searchlib.search.suggest.AdvSuggestResponse;

class YandexJacksonCommonDataJsonAdapterFactory implements DataJsonAdapterFactory {

    /**
     * Each getter builds a new adapter on every call; no instance is cached.
     */
    @NonNull
    @Override
    public JsonAdapter<AdvSuggestResponse> getAdvSuggestResponseAdapter() {
        return new YandexJacksonAdvSuggestResponseAdapter();
    }

    @NonNull
    @Override
    public JsonAdapter<ExamplesResponse> getExamplesResponseAdapter() {
        return new YandexJacksonExamplesResponseAdapter();
    }

    @NonNull
    @Override
    public JsonAdapter<NavigationResponse> getNavigationResponseAdapter() {
        return new YandexJacksonNavigationResponseAdapter();
    }

    @NonNull
    @Override
    public JsonAdapter<TrendResponse> getTrendResponseAdapter() {
        return new YandexJacksonTrendResponseAdapter();
    }
}
