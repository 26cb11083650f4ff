package com.yandex.suggest.apps;

import androidx.annotation.NonNull;

import com.yandex.suggest.model.ApplicationSuggest;

/**
 * Decides whether an installed application answers a query. The query comes lowercased.
 */
public interface AppSearchStrategy {

    boolean matches(@NonNull ApplicationSuggest suggest, @NonNull String query);
}
