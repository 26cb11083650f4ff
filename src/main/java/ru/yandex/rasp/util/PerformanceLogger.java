/*
 * Times three kinds of operation (suggest UI, cached trip search and network trip search) and
 * reports each duration to analytics. A start method stores the current elapsedRealtime under its
 * type in startTimes. The matching end method reads that value, adds the elapsed seconds and the
 * query or route to the common device parameters, reports the event and removes the entry. Each
 * type keeps one pending start, so start must come before end, and a second start overwrites the
 * first.
 */
package ru.yandex.rasp.util;

import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.rasp.util.histograms.PerformanceEvent;

import timber.log.Timber;

public abstract class PerformanceLogger {

    public static void endUiEvent(String query, int resultsCount) {
        Long startTime = startTimes.get(TYPE_UI);
        // An end with no pending start, including a second end after the entry was removed, only
        // logs and reports nothing.
        if (startTime == null) {
            Timber.d("Start time is absent");
            return;
        }

        Map<String, String> params = getCommonParams();

        long endTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so wall-clock changes don't affect the difference; 1530 ms
        // becomes 1.53 seconds.
        double timestamp = toSeconds(endTime - startTime);
        params.put("time", String.valueOf(timestamp));
        params.put("query", query);
        params.put("resultsCount", String.valueOf(resultsCount));

        AnalyticsUtil.reportEvent(PerformanceEvent.Ui.suggestAppearEvent, params);

        // Removing the entry turns a later end without a new start into a no-op.
        startTimes.remove(TYPE_UI);
    }

    public static void endCacheEvent(String from, String to) {
        Long startTime = startTimes.get(TYPE_CACHE);
        if (startTime == null) {
            Timber.d("Start time is absent");
            return;
        }

        Map<String, String> params = getCommonParams();

        long endTime = SystemClock.elapsedRealtime();
        double timestamp = toSeconds(endTime - startTime);
        params.put("time", String.valueOf(timestamp));
        // A null from or to shows up as "null" in the text, because String.format prints it that
        // way.
        params.put("requestDescription", String.format("From: %s, to: %s", from, to));

        AnalyticsUtil.reportEvent(PerformanceEvent.Cache.tripSearchCacheEvent, params);

        startTimes.remove(TYPE_CACHE);
    }

    public static void endNetworkEvent(String from, String to) {
        Long startTime = startTimes.get(TYPE_NETWORK);
        if (startTime == null) {
            Timber.d("Start time is absent");
            return;
        }

        Map<String, String> params = getCommonParams();

        long endTime = SystemClock.elapsedRealtime();
        double timestamp = toSeconds(endTime - startTime);
        params.put("time", String.valueOf(timestamp));
        params.put("requestDescription", String.format("From: %s, to: %s", from, to));

        AnalyticsUtil.reportEvent(PerformanceEvent.Network.tripSearchNetworkEvent, params);

        startTimes.remove(TYPE_NETWORK);
    }

    public static void startUiEvent() {
        // Overwrites any pending UI start, so only the latest start is measured.
        startTimes.put(TYPE_UI, SystemClock.elapsedRealtime());
    }

    public static void startCacheEvent() {
        startTimes.put(TYPE_CACHE, SystemClock.elapsedRealtime());
    }

    public static void startNetworkEvent() {
        startTimes.put(TYPE_NETWORK, SystemClock.elapsedRealtime());
    }

    private static final int TYPE_UI = 1;
    private static final int TYPE_CACHE = 2;
    private static final int TYPE_NETWORK = 3;

    /**
     * Static state shared by every caller; SparseArray is not thread-safe, so starts and ends must
     * happen on one thread or be synchronized by the caller.
     */
    private static SparseArray<Long> startTimes = new SparseArray<>();

    private static long startTime = SystemClock.elapsedRealtime();
    private static int buildNumber = 35000056;
    private static String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
    private static String osVersion = Build.VERSION.RELEASE;

    private static double toSeconds(long millis) {
        return millis / 1000.0;
    }

    private static Map<String, String> getCommonParams() {
        // A fresh map for each event, so extra keys added by one report never leak into another.
        Map<String, String> params = new HashMap<>(5);
        params.put("buildNumber", String.valueOf(buildNumber));
        params.put("deviceName", deviceName);
        // A null Build.VERSION.RELEASE is replaced with "unknown", and the replacement is then
        // kept for later calls.
        osVersion = osVersion == null ? "unknown" : osVersion;
        params.put("osVersion", osVersion);
        return params;
    }

}
