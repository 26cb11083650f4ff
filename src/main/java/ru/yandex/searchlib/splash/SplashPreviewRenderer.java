/*
 * Contract for drawing a preview of the search bar into a given container from informer settings,
 * trend settings, informer data and UI config.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersSettings;

public interface SplashPreviewRenderer {

    /**
     * Nothing is returned, so a caller can see a failed render only as a container without the
     * added view.
     */
    void render(@NonNull final Context context,
                @NonNull final ViewGroup container,
                @NonNull final InformersSettings informersSettings,
                @NonNull final TrendSettings trendSettings,
                @NonNull final Map<String, InformerData> informersData,
                @NonNull final UiConfig config);
}
