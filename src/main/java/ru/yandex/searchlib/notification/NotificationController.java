/*
 * Base class for posting and removing the bar notification. performUpdate is the main path, run on
 * a worker thread. It migrates legacy preferences, optionally resets preferences, and then either
 * cancels the notification or initializes informers and calls the subclass's showBar.
 * showNotification and cancelNotifications are paired: posting enables BarMarkerService and the
 * connectivity receiver, and cancelling disables both. Which IDs get cancelled comes from the
 * last-posted IDs kept in the migrated preferences.
 */
package ru.yandex.searchlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.BasePreferencesManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.compat.PreferencesMigration;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.ApplicationUtils;
import ru.yandex.searchlib.util.Log;

public abstract class NotificationController {
    @NonNull
    private final NotificationPreferences preferences;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final InformersUpdater informersUpdater;
    @Nullable
    private final String notificationTag;
    @NonNull
    private final LocalPreferencesHelper preferencesHelper;

    public NotificationController(@NonNull NotificationPreferences preferences,
            @NonNull ClidManager clidManager,
            @NonNull InformersUpdater informersUpdater,
            @NonNull LocalPreferencesHelper preferencesHelper) {
        // The public constructor fixes the tag to "SEARCHLIB_BAR", the same tag
        // cancelNotifications uses.
        this(preferences, clidManager, informersUpdater, "SEARCHLIB_BAR", preferencesHelper);
    }

    NotificationController(@NonNull NotificationPreferences preferences,
            @NonNull ClidManager clidManager,
            @NonNull InformersUpdater informersUpdater,
            @Nullable String notificationTag,
            @NonNull LocalPreferencesHelper preferencesHelper) {
        this.preferences = preferences;
        this.clidManager = clidManager;
        this.informersUpdater = informersUpdater;
        this.notificationTag = notificationTag;
        this.preferencesHelper = preferencesHelper;
    }

    public void removeNotifications(@NonNull Context context) {
        // Cancels every stored last-posted ID and hides none.
        cancelNotifications(context, getNotificationIds(), Collections.<Integer>emptyList());
    }

    protected void cancelNotifications(@NonNull Context context,
                                       @NonNull Collection<Integer> notificationIds,
                                       @NonNull Collection<Integer> hiddenNotificationIds) {
        // removeAll changes the collection passed in. Callers must therefore hand over a
        // collection that may be modified, which in removeNotifications is the set from
        // getLastPostedNotificationIds.
        notificationIds.removeAll(hiddenNotificationIds);
        for (int id : notificationIds) {
            try {
                Log.d("[SL:NotificationController]", context.getPackageName() + " CANCEL notification");
                Context appContext = context.getApplicationContext();
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Each ID is cancelled both without a tag and with "SEARCHLIB_BAR", because
                // showNotification accepts either a null or a named tag.
                notificationManager.cancel(id);
                notificationManager.cancel("SEARCHLIB_BAR", id);
                // The components are disabled inside the loop, so an empty ID set leaves them
                // enabled. Each ID has its own try, so one failure does not stop the rest.
                ApplicationUtils.setComponentEnabled(appContext, BarMarkerService.class, false);
                NotificationConnectivityBroadcastReceiver.setReceiverEnabled(appContext, false);
            } catch (Exception e) {
                Log.e("[SL:NotificationController]", "", e);
            }
        }
    }

    /**
     * Called by performUpdate after informersUpdater.initialize. Any exception it throws is caught
     * there and reported, not propagated.
     */
    @WorkerThread
    protected abstract void showBar(@NonNull Context context);

    @NonNull
    @VisibleForTesting
    Set<Integer> getNotificationIds() {
        return preferencesHelper.getMigratedPreferences().getLastPostedNotificationIds();
    }

    @NonNull
    protected LocalPreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    /**
     * A failed notify is reported but does not stop the steps that follow. The reboot session id
     * is removed after being read, so a draw is logged at most once per stored boot, with -1
     * meaning no boot was recorded.
     */
    @WorkerThread
    protected void showNotification(@NonNull Context context, @NonNull Notification notification,
            @Nullable String notificationTag, int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(notificationTag, notificationId, notification);
        } catch (Exception e) {
            String message = "NotificationManager.notify() in NotificationController.showNotification()";
            SearchLibInternalCommon.getMetricaLogger().reportError(message, e);
        }
        long sessionId = SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                .getLong("key_notification_draw_after_reboot_session_id", -1L);
        SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences()
                .removeKey("key_notification_draw_after_reboot_session_id");
        if (sessionId != -1L) {
            RebootStatistics.logDrawAfterReboot(sessionId, "draw");
        }
        // Posting re-enables BarMarkerService and the connectivity receiver that
        // cancelNotifications disables.
        ApplicationUtils.setComponentEnabled(context, BarMarkerService.class, true);
        NotificationConnectivityBroadcastReceiver.setReceiverEnabled(context, true);
    }

    @WorkerThread
    void performUpdate(@NonNull final Context context, boolean updatePreferences, boolean forceUpdateNotification) {
        try {
            migratePreferences();

            ClidManager clidManager = SearchLibInternalCommon.getClidManager();
            String packageName = context.getPackageName();

            if (Log.isEnabled()) {
                Log.d("[SL:NotificationController]", packageName + " process " + clidManager.getActiveBarApplication());
            }
            if (updatePreferences) {
                preferences.resetPreferencesIfNeeded();
            }

            boolean needRemoveNotification = NotificationStarterHelper
                    .hasClidablePackages(context.getApplicationContext())
                    || !SearchLibInternalCommon.getShowBarChecker().shouldShowBar(packageName);
            if (needRemoveNotification) {
                Log.d("[SL:NotificationController]", "Notification is not needed. Cancel");
                removeNotifications(context);
                return;
            }

            if (forceUpdateNotification) {
                Log.d("[SL:NotificationController]", "Notification force update. Cancel");
                removeNotifications(context);
            }
            // When the bar is disabled, a NOTIFICATION_UPDATE broadcast is sent to this app's own
            // package. setPackage restricts delivery to that package.
            if (SearchLibInternalCommon.isBarDisabled()) {
                String appContextPackage = context.getApplicationContext().getPackageName();
                context.sendBroadcast(new Intent(appContextPackage + ".NOTIFICATION_UPDATE")
                        .setPackage(appContextPackage));
            }

            // The inner try keeps a showBar failure from skipping awaitInitialization below.
            try {
                Log.d("[SL:NotificationController]", context.getPackageName() + " SHOW notification");
                informersUpdater.initialize(context);
                showBar(context);
            } catch (Exception e) {
                SearchLibInternalCommon.getMetricaLogger().reportError("Can't show notification", e);
            }

            SearchLibInternalCommon.awaitInitialization();
        } catch (InterruptedException | OutOfMemoryError e) {
            SearchLibInternalCommon.logException(e);
        }
    }

    @VisibleForTesting
    @WorkerThread
    void migratePreferences() {
        PreferencesMigration preferencesMigration = new PreferencesMigration(preferences);
        NotificationPreferences.Editor editor = preferences.edit();
        ClidManager clidManager = this.clidManager;
        BasePreferencesManager preferencesManager = SearchLibInternalCommon.getPreferencesManager();
        if (preferencesManager.contains("notification-enabled")) {
            if (!preferencesManager.getBoolean("notification-enabled", true)) {
                editor.setNotificationEnabled(clidManager, false, -1);
            }
            preferencesManager.remove("notification-enabled");
        }
        preferencesMigration.migrate(editor);
        editor.apply();
    }
}
