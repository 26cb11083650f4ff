/*
 * Decides whether this device may show the bar or install it, by running a fixed list of matchers
 * per question. A matcher that throws counts as a ban: the error is logged and reported to the
 * metrica logger, and true is returned. A match also returns true at once, so later matchers in
 * the array are not run. isBarBannedOnYPhone is a separate check that combines the YPhone test
 * with the enabling flag and the manual-install state passed in by the caller.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.YPhoneHelper;

/**
 * Device checks that ban the bar or its installation.
 */
public final class DeviceBan {
    // NOTE: These matchers would be applied to all devices
    private static final DeviceMatcher[] barMatchers = {
            new AlcatelPop2Matcher(),
            new YandexPhoneBarManualInstall(),
    };

    /**
     * Returns true only when the caller is enabling the bar, the device is a YPhone, and
     * YPhoneHelper reports that the bar was not manually installed for the given status and source
     * codes. For example, enabling=false always yields false unless the YPhone lookup itself
     * throws.
     */
    public static boolean isBarBannedOnYPhone(@NonNull Context context, boolean enabling,
                                              boolean rom,
                                              int statusCode,
                                              int classicKey, int sourceCode) {
        boolean isYPhone;
        // If the YPhone lookup fails, the bar is treated as banned, so a broken check never lets
        // the bar be enabled.
        try {
            isYPhone = YPhoneHelper.isYPhoneDevice(context, SearchLibInternalCommon.getNotificationConfig());
        } catch (Exception e) {
            String message = "Checking is failed for bar enabling banned on YPhone";
            Log.e("[SL:DeviceBan]", message, e);
            SearchLibInternalCommon.getMetricaLogger().reportError("Check banned bar on YPhone failed", e);
            return true;
        }

        // The && chain stops early, so the manual-install lookup runs only when enabling is true
        // and the device is a YPhone.
        boolean banned = enabling
                && isYPhone
                && !YPhoneHelper.isBarManuallyInstalled(context, statusCode, sourceCode);

        if (Log.isEnabled()) {
            Log.d("[SL:DeviceBan]",
                    String.format("Checking for bar enabling banned on YPhone... %s", banned));
        }

        return banned;
    }

    /**
     * Unlike barMatchers, this list holds the plain YPhone matcher. On a YPhone, installation is
     * therefore blocked even when the bar counts as manually installed.
     */
    private static final DeviceMatcher[] installMatchers = {
            new AlcatelPop2Matcher(),
            new YandexCarHeadunit(),
            new YandexPhone(),
    };

    /**
     * Walks barMatchers in array order. It returns true on the first match or the first exception,
     * and false only when every matcher returns false.
     */
    public static boolean isBarDisabledOnDevice(@NonNull Context context) {
        for (DeviceMatcher matcher : barMatchers) {
            boolean matches;
            try {
                matches = matcher.matches(context);
            } catch (Exception e) {
                String message = "Bar is disabled on device because matching of " +
                        matcher + " is failed";
                Log.e("[SL:DeviceBan]", message, e);
                SearchLibInternalCommon.getMetricaLogger().reportError("Check banned device for show bar failed", e);
                return true;
            }
            if (matches) {
                Log.i("[SL:DeviceBan]", "Bar is disabled on device because of " +
                        matcher + " matcher");
                return true;
            }
        }
        return false;
    }

    /**
     * Same loop as isBarDisabledOnDevice, but over installMatchers and with its own log and report
     * messages.
     */
    public static boolean isInstallDisabledOnDevice(@NonNull Context context) {
        for (DeviceMatcher matcher : installMatchers) {
            boolean matches;
            try {
                matches = matcher.matches(context);
            } catch (Exception e) {
                String message = "Installation is disabled on device because matching of " +
                        matcher + " is failed";
                Log.e("[SL:DeviceBan]", message, e);
                SearchLibInternalCommon.getMetricaLogger().reportError("Check for installation on banned device failed", e);
                return true;
            }
            if (matches) {
                Log.i("[SL:DeviceBan]", "Installation is disabled on device because of " +
                        matcher + " matcher");
                return true;
            }
        }
        return false;
    }

    /**
     * Each implementation answers for the current device. It may throw, and callers treat a throw
     * as a ban.
     */
    interface DeviceMatcher {
        boolean matches(@NonNull Context context);
    }

    /**
     * Matches any device that YPhoneHelper identifies as a YPhone under the current notification
     * config. It is also the base for the manual-install variant below.
     */
    @VisibleForTesting
    static class YandexPhone implements DeviceMatcher {

        @Override
        public boolean matches(@NonNull Context context) {
            return YPhoneHelper.isYPhoneDevice(context, SearchLibInternalCommon.getNotificationConfig());
        }
    }

    /**
     * Matches a YPhone only when the bar cannot be enabled there, that is, when it was not
     * manually installed according to the status and source codes stored in notification
     * preferences.
     */
    @VisibleForTesting
    static final class YandexPhoneBarManualInstall extends YandexPhone {

        @Override
        public final boolean matches(@NonNull Context context) {
            if (Log.isEnabled()) {
                Log.d("[SL:DeviceBan]", "Checking for YandexPhoneBarManualInstall");
            }

            // Returns early for devices that are not YPhones, so the preference lookup only
            // happens on YPhones.
            if (!super.matches(context)) {
                return false;
            }

            NotificationPreferences prefs = SearchLibInternalCommon.getNotificationPreferences();

            boolean canBeEnabled = YPhoneHelper.isBarManuallyInstalled(context,
                    prefs.getStatusCode(1), prefs.getSourceCode(1));
            if (Log.isEnabled()) {
                Log.d("[SL:DeviceBan]",
                        String.format("Checking for bar can be enabled ... %s", canBeEnabled));
            }
            return !canBeEnabled;
        }
    }

    /**
     * Matches a single model on API 19 by brand and model prefix. toString gives the label used in
     * DeviceBan's log messages.
     */
    @VisibleForTesting
    static final class AlcatelPop2Matcher implements DeviceMatcher {

        @Override
        public final boolean matches(@NonNull Context context) {
            // The brand comparison ignores case, and Build.MODEL is null-checked before
            // startsWith. A device with no model string simply does not match.
            boolean matches =
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT &&
                            "TCL".equalsIgnoreCase(Build.BRAND) &&
                            Build.MODEL != null && Build.MODEL.startsWith("5042");
            if (Log.isEnabled()) {
                Log.d("[SL:DeviceBan]", String.format("Checking for Alcaltel POP2 (TCL 5042D)... %s", matches));
            }
            return matches;
        }

        /**
         * String concatenation in the DeviceBan log messages calls this method. The other matchers
         * keep the default Object representation.
         */
        @Override
        public final String toString() {
            return "TCL 5042";
        }
    }

    /**
     * Matches devices whose PackageManager reports the named system feature.
     */
    @VisibleForTesting
    static final class YandexCarHeadunit implements DeviceMatcher {
        @Override
        public final boolean matches(@NonNull Context context) {
            String targetFeature = "android.hardware.type.yap";
            boolean hasTargetFeature = context.getPackageManager().hasSystemFeature(targetFeature);
            if (Log.isEnabled()) {
                Log.d("[SL:DeviceBan]",
                        String.format("Checking for \"%s\"... %s", targetFeature, hasTargetFeature));
            }
            return hasTargetFeature;
        }
    }
}
