/*
 * Contract for a pluggable component that builds its own installer. It receives the context, clid
 * manager, notification and local preferences, and the stats logger, and must return a non-null
 * installer.
 */
package ru.yandex.searchlib;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.MetricaLogger;

public interface SearchLibComponent {

    @NonNull
    ComponentInstaller createInstaller(@NonNull final Context context,
                                       @NonNull final ClidManager clidManager,
                                       @NonNull final NotificationPreferences notificationPreferences,
                                       @NonNull final LocalPreferencesHelper localPreferencesHelper,
                                       @NonNull final MetricaLogger logger);

}
