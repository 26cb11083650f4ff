/*
 * Decides whether an informer is enabled for one widget by reading that widget's stored element
 * preferences. Names found in the alias map are checked against their element names. The name
 * trend is checked against both the widget preference and trend settings filtered for the same
 * widget. Any other name is converted with WidgetUtils.toSideKey and looked up as an element.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.main.MainInformers;

class WidgetInformersSettings implements InformersSettings {

    /**
     * Maps informer names to widget element names. It is sized from the main informer id count and
     * filled once in the static block below.
     */
    private static final Map<String, Collection<String>> informerAliases = new ArrayMap<>(MainInformers.informerIds.size());

    static {
        informerAliases.put("weather", Collections.singletonList("Weather"));
        informerAliases.put("traffic", Collections.singletonList("Traffic"));
        informerAliases.put("currency", Arrays.asList(
            "RatesUSD", "RatesEUR"));
    }

    @NonNull
    private final Context appContext;
    private final int widgetId;
    @NonNull
    private final FilteredWidgetTrendSettings trendSettings;

    WidgetInformersSettings(@NonNull final Context context, final int widgetId, @NonNull final TrendConfig trendConfig) {
        this.appContext = context.getApplicationContext();
        this.widgetId = widgetId;
        this.trendSettings = new FilteredWidgetTrendSettings(appContext,
            new WidgetSettingsImpl(widgetId), trendConfig);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String name) {
        // For example, currency checks RatesUSD and then RatesEUR, stopping at the first one
        // present.
        final Collection<String> informerNames = informerAliases.get(name);
        if (informerNames != null) {
            // если много элементов, например, одному информеру соответствуют два элемента, элементы считаем ИЛИ,
            // т.е. достаточно активного.
            for (final String informerName : informerNames) {
                if (WidgetPreferences.hasElement(appContext, widgetId, informerName)) {
                    return true;
                }
            }
            return false;
        } else if ("trend".equals(name) && WidgetPreferences.isTrendEnabled(appContext, widgetId)) {
            return trendSettings.isTrendEnabled();
        } else {
            return WidgetPreferences.hasElement(appContext, widgetId, WidgetUtils.toSideKey(name));
        }
    }
}
