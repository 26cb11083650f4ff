package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

/**
 * The answer for one informer (weather, traffic, rates) inside a combined informers response.
 */
public interface InformerResponse {

    /**
     * The informer id, e.g. "weather", "traffic", "currency".
     */
    @NonNull
    String getType();

    boolean isValid();

    long getStartTime();
}
