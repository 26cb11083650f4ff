/*
 * Creates activity, broadcast and service PendingIntents with the caller's flags, adding the
 * immutable flag on API 23 and later.
 */
package ru.yandex.searchlib.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PendingIntentHelper {

    @NonNull
    public static PendingIntent getActivityIntent(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, withImmutableFlag(flags));
    }

    @Nullable
    public static PendingIntent getBroadcastIntent(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, withImmutableFlag(flags));
    }

    @Nullable
    public static PendingIntent getServiceIntent(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags) {
        return PendingIntent.getService(context, requestCode, intent, withImmutableFlag(flags));
    }

    private static int withImmutableFlag(int flags) {
        // The literal is the flag named in the inline comment, ORed into the caller's flags: on
        // API 23 and later, FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT plus immutable. Older
        // versions get the flags unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                flags | /*PendingIntent.FLAG_IMMUTABLE*/ 67108864 : flags;
    }
}
