package ru.yandex.searchlib.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

/**
 * Adds creation of a widget element sized to a given width and height for a style.
 */
public interface MeasurableWidgetInformersProvider extends WidgetInformersProvider {

    /**
     * Creates a separate representation of widget element.
     *
     * @param data Informer data.
     * @return Separate widget element model or {@code null}.
     */
    @Nullable
    WidgetElement createWidgetElement(@NonNull String style, @Nullable InformerData data,
                                      int width, int height);
}
