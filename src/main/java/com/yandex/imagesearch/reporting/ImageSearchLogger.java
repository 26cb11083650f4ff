/*
 * Optional logging hook for events and errors; both methods default to no-ops, so an
 * implementation overrides only what it needs.
 */
package com.yandex.imagesearch.reporting;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;

import java.util.Map;

@PublicApi
public interface ImageSearchLogger {

    default void logEvent(@NonNull String event,
                          @NonNull Map<String, Object> params) {
    }

    default void logError(@NonNull String error,
                          @NonNull Map<String, Object> params) {
    }
}
