/*
 * Supplies a JSON adapter for one specific InformerData subtype D.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.informers.InformerData;

public interface InformerDataJsonAdapterFactory<D extends InformerData> {
    @NonNull
    JsonAdapter<D> getInformerDataJsonAdapter();
}
