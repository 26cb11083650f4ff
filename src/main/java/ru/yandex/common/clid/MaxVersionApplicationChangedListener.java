/*
 * Reacts to a new choice of the application that shows the bar for this app's own package. It
 * compares the choice with the one kept in local preferences, stores the new one, reports it to
 * metrics, then either restarts the bar here or hides it. Repeated notifications with an unchanged
 * choice do nothing after the first.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;

/**
 * Moves the bar when another app becomes the one to show it: the bar is restarted here when this
 * app is chosen and hidden otherwise. Each change is remembered and reported once.
 */
public class MaxVersionApplicationChangedListener implements ClidManager.OnMaxVersionApplicationChangedListener {

    @NonNull
    private final Context context;
    @NonNull
    private final MetricaLogger metricaLogger;
    @NonNull
    private final NotificationPreferences notificationPreferences;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final LocalPreferencesHelper localPreferencesHelper;

    public MaxVersionApplicationChangedListener(@NonNull final Context context,
                                                @NonNull final MetricaLogger metricaLogger,
                                                @NonNull final NotificationPreferences notificationPreferences,
                                                @NonNull final ClidManager clidManager,
                                                @NonNull final LocalPreferencesHelper localPreferencesHelper) {
        // Only the application context is kept, so this listener holds no shorter-lived context.
        this.context = context.getApplicationContext();
        this.metricaLogger = metricaLogger;
        this.notificationPreferences = notificationPreferences;
        this.clidManager = clidManager;
        this.localPreferencesHelper = localPreferencesHelper;
    }

    @Override
    @WorkerThread
    public void onMaxVersionApplicationChanged(@NonNull final String packageName,
                                               @NonNull final String type,
                                               @Nullable final String chosenApplication) {
        // Only the bar type for this app's own package matters; changes for other packages or
        // entry point types are ignored.
        if (!"bar".equals(type) || !clidManager.getOwnPackageName().equals(packageName)) {
            return;
        }
        final LocalPreferences localPreferences = localPreferencesHelper.getMigratedPreferences();
        final String previousApplication = localPreferences.getPrevMaxVersionApplication();
        // TextUtils.equals treats two nulls as equal, so going from no choice to no choice is also
        // a no-op.
        if (TextUtils.equals(previousApplication, chosenApplication)) {
            return;
        }
        // Stored before the side effects, so a second call with the same choice returns early even
        // if the restart or hide below throws.
        localPreferences.setPrevMaxVersionApplication(chosenApplication);
        Log.d("[SL:MaxVersionApplicationChangedListener]",
                "Bar application changed from " + previousApplication + " to " + chosenApplication);

        final boolean showHere = context.getPackageName().equals(chosenApplication);
        // The reported flag is true only when the bar moves to this app and notifications are
        // enabled here.
        metricaLogger.reportBarApplicationChanged(chosenApplication,
                showHere && notificationPreferences.isNotificationEnabled());
        if (showHere) {
            NotificationStarterHelper.restartOnApplicationChanged(context, chosenApplication);
        } else {
            NotificationStarterHelper.hideNotification(context);
        }
    }
}
