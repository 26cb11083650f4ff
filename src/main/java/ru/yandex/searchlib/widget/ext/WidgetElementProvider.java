/*
 * Contract for supplying widget elements by id: it lists every known id, tells whether an id is
 * ready, and builds an element from one id or from a list of ids.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

public interface WidgetElementProvider {

    @NonNull
    List<String> getAllElementIds();

    boolean isElementReady(@NonNull String id);

    @Nullable
    WidgetElement getElement(@NonNull String id);

    @Nullable
    WidgetElement createElement(@NonNull List<String> id);
}
