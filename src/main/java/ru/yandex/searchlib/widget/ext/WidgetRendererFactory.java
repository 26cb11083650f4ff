/*
 * Chooses a WidgetRenderer for a widget by asking WidgetUtils.isFeatureEnabled about the widget's
 * info provider under the stored features config, returning a RoundedCornersDesign renderer when
 * it reports true and a plain renderer otherwise. createRenderer builds search-line renderers;
 * createFullRenderer builds full renderers and also takes an elements layout and an element
 * provider.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;

public class WidgetRendererFactory {

    /**
     * Held for the factory's lifetime; used for the design check and passed into every renderer
     * this factory creates.
     */
    @NonNull
    private final WidgetFeaturesConfig featuresConfig;

    public WidgetRendererFactory(@NonNull WidgetFeaturesConfig featuresConfig) {
        this.featuresConfig = featuresConfig;
    }

    @NonNull
    public final WidgetRenderer createRenderer(
        @NonNull TrendSettings trendSettings,
        @NonNull WidgetSettings settings,
        @NonNull WidgetInfoProvider widgetInfoProvider,
        @NonNull Map<String, InformerData> widgetData
    ) {
        // The two constructors take trend settings and widget settings in opposite orders, so keep
        // the argument order matched to each class when editing.
        if (WidgetUtils.isFeatureEnabled(widgetInfoProvider, featuresConfig)) {
            return new WidgetRendererSearchLineRoundedCornersDesign(
                trendSettings,
                settings,
                featuresConfig,
                widgetData
            );
        } else {
            return new WidgetRendererSearchLine(settings, trendSettings, featuresConfig, widgetData);
        }
    }

    @NonNull
    public final WidgetRenderer createFullRenderer(
        @NonNull TrendSettings trendSettings,
        @NonNull WidgetSettings widgetSettings,
        @NonNull WidgetElementsLayout elementsLayout,
        @NonNull WidgetInfoProvider widgetInfoProvider,
        @NonNull WidgetElementProvider elementProvider,
        @NonNull Map<String, InformerData> widgetData
    ) {
        // Same feature test as in createRenderer, so both methods pick the same design family for
        // a given widget.
        if (WidgetUtils.isFeatureEnabled(widgetInfoProvider, featuresConfig)) {
            return new WidgetRendererFullRoundedCornersDesign(
                trendSettings,
                widgetSettings,
                widgetInfoProvider,
                widgetData,
                elementsLayout,
                featuresConfig,
                elementProvider
            );
        } else {
            return new WidgetRendererFull(elementsLayout, elementProvider, widgetInfoProvider,
                widgetSettings, trendSettings, featuresConfig, widgetData);
        }
    }

}
