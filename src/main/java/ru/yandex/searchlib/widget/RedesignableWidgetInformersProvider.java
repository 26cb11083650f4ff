package ru.yandex.searchlib.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

/**
 * Adds creation of a redesigned element by id, with a flag for interactivity.
 */
public interface RedesignableWidgetInformersProvider extends WidgetInformersProvider {

    /**
     * Creates a redesigned representation of widget element.
     *
     * @param data Informer data.
     * @return Widget element or {@code null}.
     */
    @Nullable
    WidgetElement createRedesignedElement(@NonNull String id, @Nullable InformerData data, boolean interactive);
}
