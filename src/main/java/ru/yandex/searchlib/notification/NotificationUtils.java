/*
 * Reports whether the app's notifications and its notification channels are enabled. Channel
 * checks need API 26. Below that level, getChannelsStatusJson returns null and
 * isChannelEnabledOrLegacy reports true. A channel that does not exist counts as enabled, because
 * only a channel whose importance is IMPORTANCE_NONE is treated as off.
 */
package ru.yandex.searchlib.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    public static boolean areNotificationsEnabled(@NonNull final Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Nullable
    public static String getChannelsStatusJson(@NonNull final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final List<String> channels = Arrays.asList(
                    "searchlib_channel",
                    "searchlib_channel_personal",
                    "searchlib_channel_personal_min_priority",
                    "searchlib_channel_update_status");

            final NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final JSONObject jsonObject = new JSONObject();
            for (final String channel : channels) {
                final boolean isEnabled = isChannelEnabled(manager.getNotificationChannel(channel));
                try {
                    jsonObject.put(channel, isEnabled);
                } catch (final JSONException ignore) {
                }
            }
            return jsonObject.toString();
        }

        return null;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static boolean isChannelEnabled(@Nullable final NotificationChannel notificationChannel) {
        // Example: a channel with IMPORTANCE_LOW gives true, one set to IMPORTANCE_NONE gives
        // false, and null gives true.
        return notificationChannel == null
                || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static boolean isChannelIdEnabled(@NonNull final Context context,
                                             @Nullable final String channelId) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return isChannelEnabled(notificationManager.getNotificationChannel(channelId));
    }

    public static boolean isChannelEnabledOrLegacy(@NonNull final Context context,
                                                   @Nullable final String channelId) {
        // Short-circuits before API 26, so isChannelIdEnabled, which needs API 26, is only called
        // on newer systems.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || isChannelIdEnabled(context, channelId);
    }
}
