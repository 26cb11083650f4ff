package ru.yandex.searchlib;

import androidx.annotation.Nullable;

public interface TrendSettings {

    boolean isEnabled();

    boolean isTrendEnabled();

    void setTrendEnabled(@Nullable Boolean enabled);
}
