/*
 * Extends a JSON adapter with two string-keyed maps of per-informer response adapters, one for
 * informers and one for supplements.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.json.JsonAdapter;

public interface CombinableInformersAdapter<T> extends JsonAdapter<T> {
    @NonNull
    Map<String, InformerResponseAdapter> getInformerAdapters();

    @NonNull
    Map<String, InformerResponseAdapter> getSupplementAdapters();
}
