/*
 * Answers, for all extended widgets together, whether an informer is enabled. It fetches the
 * current widget ids from the info provider, builds one WidgetInformersSettings per id, combines
 * them, and keeps that combination until the id array changes. With no widgets placed, every
 * informer reads as disabled. isEnabled always returns false, so only the per-informer queries
 * carry information.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.informers.CombinedInformersSettings;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.util.ArrayUtils;

class WidgetExtInformersConsumerSettings implements InformersSettings {
    /**
     * A single shared instance is enough because it keeps no state. It is used whenever no widget
     * ids are found.
     */
    private static final InformersSettings emptySettings = new EmptySettings();

    @NonNull
    private final WidgetExtInfoProvider infoProvider;
    @NonNull
    private final TrendConfig trendConfig;
    @NonNull
    private final Context appContext;

    /**
     * Together with cachedSettings, forms a cache key and value pair. Both are written together in
     * isInformerEnabled, without synchronization.
     */
    @Nullable
    private int[] cachedAppWidgetIds = null;
    @Nullable
    private InformersSettings cachedSettings = null;

    WidgetExtInformersConsumerSettings(@NonNull final Context context, @NonNull final WidgetExtInfoProvider infoProvider,
                                       @NonNull final TrendConfig trendConfig) {
        this.appContext = context.getApplicationContext();
        this.infoProvider = infoProvider;
        this.trendConfig = trendConfig;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isInformerEnabled(@NonNull final String name) {
        final InformersSettings settings;
        final int[] appWidgetIds = infoProvider.getWidgetIds(appContext);
        if (ArrayUtils.isEmptyInts(appWidgetIds)) {
            settings = emptySettings;
        } else {
            // The cache is reused only when the ids match element by element in the same order. A
            // reordered array causes a rebuild.
            if (cachedSettings != null && Arrays.equals(cachedAppWidgetIds, appWidgetIds)) {
                settings = cachedSettings;
            } else {
                final Collection<InformersSettings> settingsList = new ArrayList<>(appWidgetIds.length);
                for (final int appWidgetId : appWidgetIds) {
                    final InformersSettings widgetIds = new WidgetInformersSettings(appContext, appWidgetId, trendConfig);
                    settingsList.add(widgetIds);
                }
                // A copy is stored so that later changes to the array getWidgetIds returned cannot
                // alter the cache key.
                cachedAppWidgetIds = Arrays.copyOf(appWidgetIds, appWidgetIds.length);
                settings = new CombinedInformersSettings(settingsList);
                cachedSettings = settings;
            }
        }
        return settings.isInformerEnabled(name);
    }

    static class EmptySettings implements InformersSettings {

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isInformerEnabled(@NonNull final String informerName) {
            return false;
        }
    }
}
