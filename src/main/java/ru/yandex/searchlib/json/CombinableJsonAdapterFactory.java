package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.informers.InformerResponseAdapter;

/**
 * A json adapter factory whose adapter can also read the informers of other retrievers, given
 * their adapters by informer id.
 */
public interface CombinableJsonAdapterFactory<T> extends JsonAdapterFactory<T> {

    @NonNull
    JsonAdapter<T> createCombinedAdapter(@NonNull Map<String, InformerResponseAdapter> informerAdapters);
}
