/*
 * Static helpers that write each injected dependency into its matching field of
 * TripThreadActivity, one field per method; they depend on those fields being public or
 * package-visible in the same package.
 */
package ru.yandex.rasp.ui.thread;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.credistory.CredistoryManager;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.util.AlarmManagerSender;
import ru.yandex.rasp.util.ExternalDeepLinkHelper;
import ru.yandex.rasp.util.ZoneManager;

public abstract class TripThreadActivity_MembersInjector {
    /**
     * The factory arrives as Object and is cast, so a value of any other type throws
     * ClassCastException here.
     */
    public static void injectViewModelFactory(TripThreadActivity instance, Object viewModelFactory) {
        instance.viewModelFactory = (TripThreadViewModelFactory) viewModelFactory;
    }

    public static void injectNotificationRouter(TripThreadActivity instance, NotificationRouter notificationRouter) {
        instance.notificationRouter = notificationRouter;
    }

    public static void injectAlarmManagerSender(TripThreadActivity instance, AlarmManagerSender alarmManagerSender) {
        instance.alarmManagerSender = alarmManagerSender;
    }

    public static void injectZoneManager(TripThreadActivity instance, ZoneManager zoneManager) {
        instance.zoneManager = zoneManager;
    }

    public static void injectDebugFeatureManager(TripThreadActivity instance, DebugFeatureManagerImpl debugFeatureManager) {
        instance.debugFeatureManager = debugFeatureManager;
    }

    public static void injectCredistoryManager(TripThreadActivity instance, CredistoryManager credistoryManager) {
        instance.credistoryManager = credistoryManager;
    }

    public static void injectAnalyticsAppInfo(TripThreadActivity instance, AnalyticsAppInfo analyticsAppInfo) {
        instance.analyticsAppInfo = analyticsAppInfo;
    }

    public static void injectDeepLinkHelper(TripThreadActivity instance, ExternalDeepLinkHelper deepLinkHelper) {
        instance.deepLinkHelper = deepLinkHelper;
    }
}
