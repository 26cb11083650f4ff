/*
 * Creates the search engine from the library's shared services: ids, location, clid manager and
 * notification preferences, together with a context. Every argument is non-null.
 */
package ru.yandex.searchlib.search.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.util.LocationProvider;

public interface SearchEngineFactory {
    /**
     * Implementations must not return null.
     */
    @NonNull
    SearchEngine create(@NonNull Context context,
                        @NonNull IdsProvider idsProvider,
                        @NonNull LocationProvider locationProvider,
                        @NonNull ClidManager clidManager,
                        @NonNull NotificationPreferences notificationPreferences);
}
