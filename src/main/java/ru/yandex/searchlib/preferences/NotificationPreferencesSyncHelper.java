/*
 * Runs the one-time notification preferences reset and then calls the listener. The first-time
 * flag is checked on the caller's thread and again inside a background task. The reset runs only
 * when the clid manager reports provider state 1. Otherwise the task waits for the clid manager's
 * ready event and starts over, or calls back at once when the widget is unavailable. After the
 * reset the flag is cleared, so later calls go straight to the callback.
 */
package ru.yandex.searchlib.preferences;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;

public final class NotificationPreferencesSyncHelper {
    public static void syncNotificationPreferences(@NonNull final ClidManager clidManager,
                                                   @NonNull final SyncListener listener) {
        final LocalPreferences localPreferences =
                SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences();
        if (localPreferences.isFirstTimeNotificationPreferencesSync()) {
            Log.d("[SL:NotificationPreferencesSyncHelper]", "Start to update notification preferences.");
            SearchLibInternalCommon.getBackgroundExecutor().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the background thread because another queued task
                            // may have finished the reset since the first check.
                            if (localPreferences.isFirstTimeNotificationPreferencesSync()) {
                                try {
                                    if (clidManager.getProviderState() != 1) {
                                        Log.d("[SL:NotificationPreferencesSyncHelper]", "Clid manager is not ready. Postpone sync");
                                        // Without an available widget, the callback runs with no
                                        // reset and the flag stays true, so a later call tries
                                        // again.
                                        if (!SearchLibInternalCommon.isWidgetAvailable()) {
                                            Log.d("[SL:NotificationPreferencesSyncHelper]", "Bar is not activated. "
                                                    + "Clid Manager will not sync, so we launch callback");
                                            listener.onSyncFinished();
                                            return;
                                        }
                                        clidManager.addReadyStateListener(new ClidManager.OnReadyStateListener() {
                                            @Override
                                            @WorkerThread
                                            public void onReady() {
                                                // The listener removes itself before retrying so it
                                                // fires once, and the retry goes back through every
                                                // check, the first-time flag included.
                                                clidManager.removeReadyStateListener(this);
                                                syncNotificationPreferences(clidManager, listener);
                                            }
                                        });
                                        return;
                                    }
                                } catch (InterruptedException e) {
                                }
                                Log.d("[SL:NotificationPreferencesSyncHelper]", "Updating notification preferences");
                                // The flag is cleared only after resetPreferences returns, so an
                                // exception there leaves the sync pending.
                                SearchLibInternalCommon.resetPreferences();
                                localPreferences.setFirstTimeNotificationPreferencesSync(false);
                            } else {
                                Log.d("[SL:NotificationPreferencesSyncHelper]", "Notification preferences was already updated in another thread.");
                            }
                            Log.d("[SL:NotificationPreferencesSyncHelper]", "Launch callback");
                            // On this path the callback runs on the background executor; when no
                            // sync is needed it runs on the caller's thread.
                            listener.onSyncFinished();
                        }
                    }
            );
        } else {
            Log.d("[SL:NotificationPreferencesSyncHelper]", "No need to update notification preferences. Just launch callback");
            listener.onSyncFinished();
        }
    }

    public interface SyncListener {

        void onSyncFinished();
    }
}
