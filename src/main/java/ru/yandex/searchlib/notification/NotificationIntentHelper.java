/*
 * Builds the intents that start or poke the notification service and reads their boolean extras. A
 * start intent carries start=true plus the update-preferences and force-update flags. A no-start
 * intent carries only start=false, so both flags read as false from it.
 */
package ru.yandex.searchlib.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationIntentHelper {
    private static boolean getFlag(@Nullable Intent intent, @Nullable String flagName) {
        // A null intent or an absent extra yields false.
        return intent != null && intent.getBooleanExtra(flagName, false);
    }

    public static boolean isForceUpdate(@Nullable Intent intent) {
        return getFlag(intent, "force_update_notification");
    }

    public static boolean isUpdatePreferences(@Nullable Intent intent) {
        return getFlag(intent, "update_preferences");
    }

    @NonNull
    public static Intent createStartIntent(@NonNull Context context,
                                           @NonNull Class serviceClass,
                                           @Nullable String targetPackage, boolean updatePreferences,
                                           boolean forceUpdateNotification) {
        // The target counts as external only when a package is given and it differs from the
        // caller's. For example, target "a.b" called from "c.d" is external, while null is always
        // local.
        boolean isTargetExternal = targetPackage != null && !targetPackage.equals(context.getPackageName());
        ComponentName component = isTargetExternal
                ? new ComponentName(targetPackage, serviceClass.getCanonicalName())
                : new ComponentName(context, serviceClass);
        Intent result = new Intent()
                .setComponent(component)
                .putExtra("start", true)
                .putExtra("update_preferences", updatePreferences)
                .putExtra("force_update_notification", forceUpdateNotification);
        if (isTargetExternal) {
            // Without this flag, a stopped external package would not receive the intent.
            result.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        return result;

    }

    @NonNull
    public static Intent createNoStartIntent(@NonNull Context context,
                                             @NonNull Class serviceClass) {
        return new Intent(context, serviceClass)
                .putExtra("start", false);
    }
}
