/*
 * Builds the parameter map shared by every measurement event. It holds the fixed buildNumber
 * string, the manufacturer and model joined by a space, and the OS release, with "unknown" when
 * the release is null.
 */
package ru.yandex.rasp.util.histograms;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

abstract class BaseMeasureRecorder {

    Map buildCommonParams() {
        Map params = new HashMap(5);
        params.put("buildNumber", String.valueOf(35000056));
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        params.put("deviceName", deviceName);
        String osVersion = Build.VERSION.RELEASE;
        params.put("osVersion", osVersion == null ? "unknown" : osVersion);
        return params;
    }
}
