/*
 * Immutable TrendConfig whose factories always produce an enabled config, holding an optional
 * query.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SimpleTrendConfig implements TrendConfig {

    private final boolean enabled;

    @Nullable
    private final String query;

    private SimpleTrendConfig(final boolean enabled, @Nullable final String query) {
        this.enabled = enabled;
        this.query = query;
    }

    @NonNull
    public static TrendConfig createDefault() {
        // The default is an enabled config with a null query.
        return create(null);
    }

    @NonNull
    public static TrendConfig create(@Nullable final String query) {
        // Both factories pass true, so this class never produces a disabled config.
        return new SimpleTrendConfig(true, query);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
