/*
 * Callback for asking that the widget preview be redrawn.
 */
package ru.yandex.searchlib.widget.ext.preferences;

interface WidgetPreviewRenderer {

    void renderPreview();

}
