/*
 * Assigns the fragment's five injected dependencies to its public fields, one static setter per
 * dependency, used by the application component's inject call in onCreate.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.util.IntervalTrainsHelper;
import ru.yandex.rasp.util.SubscriptionStateInformer;
import ru.yandex.rasp.util.am.PassportInteractor;

/**
 * Abstract and made only of static methods, so callers use it without an instance.
 */
public abstract class SubscribeNotificationsFormFragment_MembersInjector {
    /**
     * Each setter stores the value as given, with no checks, replacing any earlier value.
     */
    public static void injectViewModelFactory(
            SubscribeNotificationsFormFragment instance,
            SubscribeNotificationsViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectIntervalTrainsHelper(
            SubscribeNotificationsFormFragment instance,
            IntervalTrainsHelper intervalTrainsHelper) {
        instance.intervalTrainsHelper = intervalTrainsHelper;
    }

    public static void injectPassportInteractor(
            SubscribeNotificationsFormFragment instance,
            PassportInteractor passportInteractor) {
        instance.passportInteractor = passportInteractor;
    }

    public static void injectAnalyticsAppInfo(
            SubscribeNotificationsFormFragment instance,
            AnalyticsAppInfo analyticsAppInfo) {
        instance.analyticsAppInfo = analyticsAppInfo;
    }

    public static void injectSubscriptionStateInformer(
            SubscribeNotificationsFormFragment instance,
            SubscriptionStateInformer subscriptionStateInformer) {
        instance.subscriptionStateInformer = subscriptionStateInformer;
    }
}
