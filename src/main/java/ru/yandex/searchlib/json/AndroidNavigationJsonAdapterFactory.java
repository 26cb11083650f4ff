/*
 * Supplies its base factory with the JsonReader-based adapter, so NavigationResponse parsing goes
 * through YandexJsonReaderNavigationResponseJsonAdapter.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.navigation.NavigationResponse;

public class AndroidNavigationJsonAdapterFactory extends BaseJsonReaderAdapterFactory<NavigationResponse> {
    @NonNull
    @Override
    protected JsonAdapter<NavigationResponse> createJsonAdapter() {
        return new YandexJsonReaderNavigationResponseJsonAdapter();
    }
}
