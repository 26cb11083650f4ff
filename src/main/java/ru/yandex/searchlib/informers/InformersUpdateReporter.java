/*
 * Sends the start and result events of one informer update to metrics. The constructor fixes the
 * context of the update: the force and background flags, whether a network is available, the app
 * standby bucket name and a fresh UUID. Because these are captured once, both events carry the
 * same values and can be matched by id.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.NetworkUtil;
import ru.yandex.searchlib.util.Utils;

class InformersUpdateReporter {

    @NonNull
    private MetricaLogger metricaLogger;

    private boolean networkAvailable;

    private boolean force;

    @NonNull
    private String deviceId;

    @NonNull
    private String updateId;

    private boolean background;

    InformersUpdateReporter(@NonNull final Context context,
                            final boolean force,
                            final boolean background) {
        this.force = force;
        this.background = background;
        metricaLogger = SearchLibInternalCommon.getMetricaLogger();
        networkAvailable = NetworkUtil.isNetworkAvailable(context);
        // Despite the field name, this stores the app standby bucket name.
        deviceId = DeviceUtils.getAppStandbyBucketName(context);
        // A new id is made for each instance, so one reporter stands for one update run and should
        // serve only its start and result.
        updateId = Utils.generateUuid();
    }

    final void reportStart() {
        metricaLogger.reportInformersUpdateStarted(updateId, background, force, networkAvailable, deviceId);
    }

    final void reportResult(final int result) {
        metricaLogger.reportInformersUpdated(updateId, background, force, networkAvailable, deviceId,
                resultToString(result));
    }

    @NonNull
    private static String resultToString(final int result) {
        // Maps result codes to metric labels; for example, 2 gives delayed and 5 gives skipped.
        // Any code outside 0 to 5 is sent as unknown.
        switch (result) {
            case 0:
                return "retrieved";
            case 1:
                return "from_cache";
            case 2:
                return "delayed";
            case 3:
                return "add_to_queue";
            case 4:
                return "failed";
            case 5:
                return "skipped";
            default:
                return "unknown";
        }
    }
}
