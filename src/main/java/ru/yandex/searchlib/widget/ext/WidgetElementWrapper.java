/*
 * Implemented by elements that decorate another element; applyReplacement calls wrap with the
 * element being replaced.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

public interface WidgetElementWrapper {

    @NonNull
    WidgetElement wrap(@NonNull WidgetElement element);
}
