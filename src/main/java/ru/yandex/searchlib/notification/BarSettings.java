package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.informers.InformersSettings;

/**
 * Bar-specific settings layered on the informer settings. getStyle supplies the bar_style
 * statistics parameter.
 */
public interface BarSettings extends InformersSettings {
    boolean isSearchBarVisible();

    boolean isOngoing();

    @NonNull
    String getStyle();
}
