/*
 * Adds to the standalone data adapters the ones for the config response, the search history list,
 * and search items typed to whichever BaseSearchItem subclass the caller chooses.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import java.util.List;

import ru.yandex.searchlib.config.ConfigResponse;
import ru.yandex.searchlib.items.BaseSearchItem;
import ru.yandex.searchlib.search.HistoryRecord;

public interface StandaloneJsonAdapterFactory extends StandaloneDataJsonAdapterFactory {

    @NonNull
    JsonAdapter<ConfigResponse> getConfigResponseAdapter();

    @NonNull
    JsonAdapter<List<HistoryRecord>> getHistoryAdapter();

    @NonNull
    <T extends BaseSearchItem> TypedJsonAdapter<T> getSearchItemAdapter();
}
