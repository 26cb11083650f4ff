/*
 * Declares the four data adapters shared by the common and standalone factories;
 * BaseJacksonCommonJsonAdapterFactory wraps each one before returning it.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.examples.ExamplesResponse;
import ru.yandex.searchlib.informers.TrendResponse;
import ru.yandex.searchlib.navigation.NavigationResponse;
import ru.yandex.searchlib.search.suggest.AdvSuggestResponse;

// TODO: maybe better inline to JsonAdapterFactory?
interface DataJsonAdapterFactory {
    @NonNull
    JsonAdapter<AdvSuggestResponse> getAdvSuggestResponseAdapter();

    @NonNull
    JsonAdapter<ExamplesResponse> getExamplesResponseAdapter();

    @NonNull
    JsonAdapter<NavigationResponse> getNavigationResponseAdapter();

    @NonNull
    JsonAdapter<TrendResponse> getTrendResponseAdapter();
}
