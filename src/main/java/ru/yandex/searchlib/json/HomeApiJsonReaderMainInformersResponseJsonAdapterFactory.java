/*
 * Supplies main informers JSON adapters, either with the default traffic, weather and stocks
 * adapters or with a caller-given map, always wrapped so failures surface as JsonException.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.informers.InformerResponseAdapter;
import ru.yandex.searchlib.informers.main.MainInformersResponse;

public class HomeApiJsonReaderMainInformersResponseJsonAdapterFactory extends BaseJsonReaderAdapterFactory<MainInformersResponse> implements CombinableJsonAdapterFactory<MainInformersResponse> {

    @NonNull
    private static JsonAdapter<MainInformersResponse> newAdapter(
            @NonNull final Map<String, InformerResponseAdapter> adapters) {
        return new HomeApiJsonReaderMainInformersResponseJsonAdapter(adapters);
    }

    @Override
    @NonNull
    public TypedJsonAdapter<MainInformersResponse> createCombinedAdapter(@NonNull final Map<String, InformerResponseAdapter> adapters) {
        // The caller's map is handed to the adapter as is and is used for both reading and
        // writing.
        return new JsonReaderAdapterWrapper<>(newAdapter(adapters));
    }

    @NonNull
    @Override
    protected JsonAdapter<MainInformersResponse> createAdapter() {
        // Called by getAdapter in the base factory, so every plain getAdapter call builds a new
        // default adapter map.
        return newAdapter(HomeApiJsonReaderMainInformersResponseJsonAdapter.createDefaultAdapters());
    }
}
