/*
 * Extends an informer provider with widget hooks: registering one change listener per context, and
 * turning informer data, possibly null, into a widget element or null.
 */
package ru.yandex.searchlib.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerProvider;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

public interface WidgetInformerProvider<D extends InformerData> extends InformerProvider<D> {
    void addListener(@NonNull Context context, @Nullable WidgetInformerProvider.OnChangedListener listener);

    void removeListener(@NonNull Context context);

    @Nullable
    WidgetElement getElement(@Nullable D data);

    public interface OnChangedListener { }
}
