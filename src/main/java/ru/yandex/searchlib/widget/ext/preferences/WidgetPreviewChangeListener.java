/*
 * Callbacks to the widget preview; PreferencesItemsListController calls onDragStarted when a
 * handle drag begins.
 */
package ru.yandex.searchlib.widget.ext.preferences;

public interface WidgetPreviewChangeListener {
    void onDragStarted();
    void onPreviewRefresh();
}
