/*
 * Static helpers for the informers update flow. They filter requested informer ids by settings and
 * announce update start, completion and cancellation as broadcasts limited to the app's own
 * package. Completion and cancellation first start the notification without rendering when the
 * notification config enables it; start does not.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.util.CollectionUtils;

class InformerDataUpdateHelper {

    @Nullable
    static Set<String> filterEnabled(@Nullable final InformersSettings informersSettings,
                                     @Nullable final Collection<String> idsCollection) {
        // Returns null, never an empty set, when settings are null, ids are null or empty, or no
        // id is enabled. Example: ids [a, b, c] with only b enabled give {b}.
        Set<String> result = null;

        if (informersSettings != null) {
            if (!CollectionUtils.isNullOrEmpty(idsCollection)) {
                for (String informerId : idsCollection) {
                    if (informersSettings.isInformerEnabled(informerId)) {
                        if (result == null) {
                            // Created on the first enabled id and sized to the whole input, so it
                            // never has to grow.
                            result = new HashSet<>(idsCollection.size());
                        }

                        result.add(informerId);
                    }
                }
            }
        }

        return result;
    }

    static void sendUpdateStarted(@NonNull final Context context) {
        context.sendBroadcast(
            new Intent("ru.yandex.searchlib.informers.INFORMERS_UPDATE_STARTED")
                .setPackage(context.getPackageName())
        );
    }

    static void sendUpdated(@NonNull final Context context) {
        // The notification is started before the broadcast is sent.
        InformerDataUpdateHelper.showNotificationIfNeeded(context);

        context.sendBroadcast(
            new Intent("ru.yandex.searchlib.informers.INFORMERS_UPDATED")
                .setPackage(context.getPackageName())
        );
    }

    static void sendUpdateCancelled(@NonNull final Context context) {
        InformerDataUpdateHelper.showNotificationIfNeeded(context);

        context.sendBroadcast(
            new Intent("ru.yandex.searchlib.informers.INFORMERS_UPDATE_CANCELLED")
                .setPackage(context.getPackageName())
        );
    }

    private static void showNotificationIfNeeded(@NonNull final Context context) {
        if (SearchLibInternalCommon.getNotificationConfig().isNotificationEnabled()) {
            NotificationStarterHelper.startNotificationWithoutRender(context);
        }
    }
}
