/*
 * Matches application suggests against a query, rejecting any app whose package name is in a fixed
 * exclusion set built at construction.
 */
package com.yandex.suggest.apps;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.ApplicationSuggest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SimpleAppSearchStrategy implements AppSearchStrategy {

    @NonNull
    private final Set<String> excludedKeys;

    /**
     * Null or empty keys are skipped, and the set is created only on the first usable key, so
     * passing no usable keys leaves the shared empty set.
     */
    public SimpleAppSearchStrategy(@Nullable String... keys) {
        Set<String> finalKeys = null;
        if (keys != null) {
            for (final String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    if (finalKeys == null) {
                        finalKeys = new HashSet<>(keys.length);
                    }
                    finalKeys.add(key);
                }
            }
        }

        excludedKeys = finalKeys == null ? Collections.<String>emptySet() : finalKeys;
    }

    @Override
    public boolean matches(@NonNull final ApplicationSuggest suggest, @NonNull final String query) {
        // Only the suggest text is lowercased, using the default locale, so callers must pass a
        // lowercased query for matching to ignore case.
        return !excludedKeys.contains(suggest.getPackageName()) && suggest.getText().toLowerCase().contains(query);
    }
}
