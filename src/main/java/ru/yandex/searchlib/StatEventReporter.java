/*
 * Reporting contract for statistics: named events with an optional parameter map, and error
 * messages with an optional cause.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface StatEventReporter {

    void reportEvent(@NonNull String event, @Nullable Map<String, Object> params);

    void reportError(@NonNull String message, @Nullable Throwable error);
}
