package ru.yandex.searchlib.widget.ext.preferences;

/**
 * Told by the configuration activity whenever the previewed settings change.
 */
public interface WidgetPreviewSettingsChangeListener {

    void onSettingsChanged();
}
