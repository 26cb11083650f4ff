package ru.yandex.searchlib;

public interface TrendSettings {

    boolean isTrendEnabled();

    default boolean isEnabled() {
        return isTrendEnabled();
    }

    /**
     * Settings that only filter others (by widget presence or config) ignore it.
     */
    default void setTrendEnabled(boolean enabled) {
    }
}
