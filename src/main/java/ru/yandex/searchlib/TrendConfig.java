package ru.yandex.searchlib;

import androidx.annotation.Nullable;

public interface TrendConfig {

    boolean isEnabled();

    default boolean isTrendEnabled() {
        return isEnabled();
    }

    default boolean isTrendAvailable() {
        return isEnabled();
    }

    /**
     * Redirect id the trend request carries; null when the config sets none.
     */
    @Nullable
    default String getShuffle() {
        return null;
    }
}
