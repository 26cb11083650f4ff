/*
 * Adds the standalone adapters on top of the common ones. Config, history and search-item adapters
 * are built here directly from the Jackson-based classes in this package. Informers, side-informer
 * and suggest adapters come from the StandaloneDataJsonAdapterFactory. Every result is wrapped in
 * JacksonAdapterWrapper, so Jackson errors become JsonException.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

import ru.yandex.searchlib.config.ConfigResponse;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerProvider;
import ru.yandex.searchlib.informers.InformersDataResponse;
import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.search.HistoryRecord;
import ru.yandex.searchlib.search.suggest.SuggestResponse;

@Keep
abstract class BaseJacksonStandaloneJsonAdapterFactory extends BaseJacksonCommonJsonAdapterFactory implements StandaloneJsonAdapterFactory {

    /**
     * Same object passed to super, kept here with its standalone type because the superclass field
     * is private and typed only as DataJsonAdapterFactory.
     */
    @NonNull
    private final StandaloneDataJsonAdapterFactory mDataJsonAdapterFactory;

    protected BaseJacksonStandaloneJsonAdapterFactory(@NonNull final StandaloneDataJsonAdapterFactory dataJsonAdapterFactory) {
        super(dataJsonAdapterFactory);
        mDataJsonAdapterFactory = dataJsonAdapterFactory;
    }

    @NonNull
    @Override
    public JsonAdapter<ConfigResponse> getConfigResponseAdapter() {
        return JacksonAdapterWrapper.wrap(new JacksonConfigResponseAdapter());
    }

    @NonNull
    @Override
    public JsonAdapter<List<HistoryRecord>> getHistoryAdapter() {
        return JacksonAdapterWrapper.wrap(new JacksonHistoryAdapter());
    }

    @NonNull
    @Override
    public JsonAdapter<InformersDataResponse> getInformersDataResponseAdapter() {
        return JacksonAdapterWrapper.wrap(mDataJsonAdapterFactory.getInformersDataResponseAdapter());
    }

    @NonNull
    @Override
    public <T extends BaseSearchItem> TypedJsonAdapter<T> getSearchItemAdapter() {
        // The wrapper forwards the two-argument fromJson by casting its delegate to
        // TypedJsonAdapter, which holds here because JacksonSearchItemAdapter is typed.
        return JacksonAdapterWrapper.wrap(new JacksonSearchItemAdapter<T>());
    }

    @NonNull
    @Override
    public JsonAdapter<InformerData> getSideInformerAdapter(@NonNull final InformerProvider provider) {
        // The provider is passed through unchanged; which adapter comes back is up to the data
        // factory.
        return JacksonAdapterWrapper.wrap(mDataJsonAdapterFactory.getSideInformerAdapter(provider));
    }

    @NonNull
    @Override
    public JsonAdapter<SuggestResponse> getSuggestResponseAdapter() {
        return JacksonAdapterWrapper.wrap(mDataJsonAdapterFactory.getSuggestResponseAdapter());
    }
}
