package ru.yandex.searchlib.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

/**
 * Informers provider that also builds widget elements. createElement may return null, so callers
 * must skip ids it cannot build.
 */
public interface WidgetInformersProvider extends InformersProvider {
    /**
     * Marker with no methods. Instances are passed to setOnChangedListener, where null resets the
     * listener.
     */
    interface OnChangedListener {
    }

    /**
     * Set listener on element change.
     *
     * @param context application context
     * @param listener OnChangedListener instance or null to reset listener
     */
    void setOnChangedListener(@NonNull Context context, @Nullable OnChangedListener listener);

    /**
     * Whether provider is configured.
     *
     * @return true if configured
     */
    boolean isConfigured();

    /**
     * Creates WidgetElement instance by ID.
     *
     * @param id requested element ID
     * @param data Data
     * @return instance of {@link WidgetElement}
     */
    @Nullable
    WidgetElement createElement(@NonNull String id, @Nullable InformerData data);

    /**
     * Refresh and update elements.
     *
     * @param context application context
     */
    void refreshElements(@NonNull Context context);
}
