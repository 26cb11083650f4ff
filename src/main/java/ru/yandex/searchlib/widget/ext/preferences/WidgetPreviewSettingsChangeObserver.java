/*
 * Lets a preview settings screen register and unregister listeners for widget preview setting
 * changes.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import androidx.annotation.NonNull;

public interface WidgetPreviewSettingsChangeObserver {
    void addChangeListener(@NonNull WidgetPreviewSettingsChangeListener listener);

    void removeChangeListener(@NonNull WidgetPreviewSettingsChangeListener listener);
}
