/*
 * Combines two trend configs: trends count as enabled when either one is. The second config is not
 * asked when the first already reports enabled.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;

public class BarAndWidgetTrendConfig implements TrendConfig {
    @NonNull
    private final TrendConfig first;
    @NonNull
    private final TrendConfig second;

    public BarAndWidgetTrendConfig(@NonNull final TrendConfig first, @NonNull final TrendConfig second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean isEnabled() {
        return first.isEnabled() || second.isEnabled();
    }
}
