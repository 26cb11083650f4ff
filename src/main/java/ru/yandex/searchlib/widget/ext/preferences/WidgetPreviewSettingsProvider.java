/*
 * Gives access to the preview settings currently being edited.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import androidx.annotation.NonNull;

interface WidgetPreviewSettingsProvider {

    @NonNull
    WidgetPreviewSettings getPreviewSettings();

}
