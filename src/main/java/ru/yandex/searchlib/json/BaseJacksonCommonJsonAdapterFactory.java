/*
 * Builds the shared response adapters by taking each one from the DataJsonAdapterFactory given at
 * construction and wrapping it in JacksonAdapterWrapper, so Jackson parse and mapping errors reach
 * callers as JsonException. The class adds no parsing of its own; subclasses decide which data
 * factory is passed in. Every getter call returns a new wrapper around whatever the delegate
 * returns.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.examples.ExamplesResponse;
import ru.yandex.searchlib.informers.TrendResponse;
import ru.yandex.searchlib.navigation.NavigationResponse;
import ru.yandex.searchlib.search.suggest.AdvSuggestResponse;

abstract class BaseJacksonCommonJsonAdapterFactory implements JsonAdapterFactory {

    /**
     * Source of the unwrapped adapters; private, so subclasses that need more methods keep their
     * own typed reference to the same object.
     */
    @NonNull
    private final DataJsonAdapterFactory mDataJsonAdapterFactory;

    protected BaseJacksonCommonJsonAdapterFactory(@NonNull final DataJsonAdapterFactory dataJsonAdapterFactory) {
        mDataJsonAdapterFactory = dataJsonAdapterFactory;
    }

    @NonNull
    @Override
    public JsonAdapter<AdvSuggestResponse> getAdvSuggestResponseAdapter() {
        return JacksonAdapterWrapper.wrap(mDataJsonAdapterFactory.getAdvSuggestResponseAdapter());
    }

    @NonNull
    @Override
    public JsonAdapter<ExamplesResponse> getExamplesResponseAdapter() {
        return JacksonAdapterWrapper.wrap(mDataJsonAdapterFactory.getExamplesResponseAdapter());
    }

    @NonNull
    @Override
    public JsonAdapter<NavigationResponse> getNavigationResponseAdapter() {
        return JacksonAdapterWrapper.wrap(mDataJsonAdapterFactory.getNavigationResponseAdapter());
    }

    @NonNull
    @Override
    public JsonAdapter<TrendResponse> getTrendResponseAdapter() {
        return JacksonAdapterWrapper.wrap(mDataJsonAdapterFactory.getTrendResponseAdapter());
    }


}
