package ru.yandex.searchlib;

public interface TrendConfig {

    boolean isEnabled();

    boolean isTrendEnabled();

    boolean isTrendAvailable();

    boolean getShuffle();
}
