/*
 * Default engine factory. Each create call builds a new YandexSearchEngine from the ids, location,
 * clid and notification services and caches nothing, so a caller that needs one engine for its
 * lifetime must keep the returned instance.
 */
package ru.yandex.searchlib.search.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.util.LocationProvider;

public class YandexSearchEngineFactory implements SearchEngineFactory {
    @NonNull
    @Override
    public SearchEngine create(@NonNull final Context context,
                               @NonNull final IdsProvider idsProvider,
                               @NonNull final LocationProvider locationProvider,
                               @NonNull final ClidManager clidManager,
                               @NonNull final NotificationPreferences notificationPreferences) {
        return new YandexSearchEngine(idsProvider, locationProvider, clidManager, notificationPreferences);
    }
}
