/*
 * Answers two device questions with debug logging: whether the package manager reports one named
 * system feature, and whether a version and state pair equals one fixed pair. A flag in
 * NotificationConfig can switch the feature check off entirely.
 */
package ru.yandex.searchlib.util;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.notification.NotificationConfig;

public final class YPhoneHelper {

    private static final String YANDEX_PHONE_FEATURE = "com.yandex.software.yphone";
    private static final String LOG_TAG = "[SL:YPhoneHelper]";

    /**
     * True only for appVersion 5 with state 2; the context is not read.
     */
    public static boolean isBarManuallyInstalled(@NonNull Context context, int appVersion,
                                                 int state) {
        if (Log.isEnabled()) {
            Log.debug(LOG_TAG, "Checking for YandexPhoneBarManualInstall");
        }
        final boolean result = appVersion == 5 && state == 2;
        if (Log.isEnabled()) {
            Log.debug(LOG_TAG, String.format("Checking for bar manually installed... %s", result));
        }
        return result;
    }

    private static boolean hasYPhoneFeature(@NonNull final Context context) {
        final boolean result = context.getPackageManager()
                                                  .hasSystemFeature(YANDEX_PHONE_FEATURE);
        if (Log.isEnabled()) {
            Log.debug(LOG_TAG, String.format("Checking for \"%s\"... %s", YANDEX_PHONE_FEATURE, result));
        }
        return result;
    }

    /**
     * When the config flag disables the check, false is returned without querying the package
     * manager.
     */
    public static boolean isYPhoneDevice(@NonNull final Context context,
                                         @NonNull final NotificationConfig config) {
        if (config.isYPhoneCheckDisabled()) {
            if (Log.isEnabled()) {
                Log.debug(LOG_TAG, String.format("Checking for \"%s\"... %s", YANDEX_PHONE_FEATURE, "disabled by flag"));
            }
            return false;
        }
        return hasYPhoneFeature(context);
    }
}
