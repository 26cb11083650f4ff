/*
 * Picks the notification starter once per process and shares it through a static volatile field
 * guarded by double-checked locking. The first call decides for every later caller:
 * JobScheduler-capable devices get the Api21 starter built from the notification config, others
 * get the Api15 starter.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Utils;

public class DefaultNotificationStarterProvider implements NotificationStarterProvider {
    @Nullable
    private static volatile NotificationStarter sCachedStarter = null;

    @NonNull
    @Override
    public NotificationStarter getStarter(@NonNull Context context) {
        // The unsynchronized check avoids locking on every call once the starter exists. The
        // second check inside the lock stops two threads that both saw null from each building a
        // starter.
        if (sCachedStarter == null) {
            synchronized (DefaultNotificationStarterProvider.class) {
                if (sCachedStarter == null) {
                    if (Utils.canUseJobScheduler(context)) {
                        sCachedStarter = new NotificationStarterApi21(
                                SearchLibInternalCommon.getNotificationConfig());
                    } else {
                        sCachedStarter = new NotificationStarterApi15();
                    }
                }
            }
        }
        return sCachedStarter;
    }
}
