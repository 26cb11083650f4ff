/*
 * Reports widget auto-install analytics through MetricaLogger: whether installing is possible on
 * this device and how an install attempt ended.
 */
package ru.yandex.searchlib.stat;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AutoInstallStat {

    @NonNull
    private final MetricaLogger metricaLogger;

    public AutoInstallStat(@NonNull final MetricaLogger metricaLogger) {
        this.metricaLogger = metricaLogger;
    }

    public void reportInstallAvailability(@Nullable final String defaultLauncher,
                                          final boolean installAvailable) {
        // Capacity 5 matches the five keys; default_launcher is left out when null or empty, so
        // the event then has four keys plus the three common ones sendEvent adds.
        final ParamsBuilder params = metricaLogger.newParams(5)
                .put("vendor", Build.MANUFACTURER)
                .put("device", Build.MODEL)
                .put("android_version", Build.VERSION.RELEASE)
                .putIf("default_launcher", defaultLauncher, !TextUtils.isEmpty(defaultLauncher))
                .put("install_available", installAvailable);
        metricaLogger.sendEvent("searchlib_widget_install_availability", params);
    }

    public void reportInstallResult(@NonNull final String widgetClass,
                                    final int mode,
                                    final int resultCode) {
        // mode and resultCode are sent as raw ints, not mapped to names.
        final ParamsBuilder params = metricaLogger.newParams(3)
                .put("widget_class", widgetClass)
                .put("mode", mode)
                .put("result", resultCode);
        metricaLogger.sendEvent("searchlib_widget_install_result", params);
    }
}
