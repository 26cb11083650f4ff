/*
 * Static setters that put each of ten dependencies into a matching field of a
 * SuburbsTripSearchFragment instance, one method per dependency. Each method writes its argument
 * straight into the field with no null check, so whatever the caller passes, including null, is
 * what the fragment holds. The methods share no state and none calls another, so they can run in
 * any order. A field stays unset until its own method has run.
 */
package ru.yandex.rasp.ui.main.search;

import ru.yandex.rasp.credistory.CredistoryManager;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.interactors.TeaserInteractor;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;

/**
 * The class is abstract and has only static methods. Because it assigns the fragment's fields
 * directly, those fields must be visible within this package.
 */
public abstract class SuburbsTripSearchFragment_MembersInjector {
    /**
     * The factory goes into the field viewModelFactory, not into a field named after the method.
     */
    public static void injectSearchViewModelFactory(SuburbsTripSearchFragment instance, SearchViewModelFactory searchViewModelFactory) {
        instance.viewModelFactory = searchViewModelFactory;
    }

    public static void injectNotificationRouter(SuburbsTripSearchFragment instance, NotificationRouter notificationRouter) {
        instance.notificationRouter = notificationRouter;
    }

    public static void injectZoneManager(SuburbsTripSearchFragment instance, ZoneManager zoneManager) {
        instance.zoneManager = zoneManager;
    }

    public static void injectTipsManager(SuburbsTripSearchFragment instance, TipsManager tipsManager) {
        instance.tipsManager = tipsManager;
    }

    public static void injectRetrofitFactory(SuburbsTripSearchFragment instance, RetrofitFactory retrofitFactory) {
        instance.retrofitFactory = retrofitFactory;
    }

    public static void injectTeaserInteractor(SuburbsTripSearchFragment instance, TeaserInteractor teaserInteractor) {
        instance.teaserInteractor = teaserInteractor;
    }

    /**
     * The method name and the field name differ: the ServerSettingsInteractor is stored in the
     * field serverSettings.
     */
    public static void injectServerSettingsInteractor(SuburbsTripSearchFragment instance, ServerSettingsInteractor serverSettingsInteractor) {
        instance.serverSettings = serverSettingsInteractor;
    }

    public static void injectCredistoryManager(SuburbsTripSearchFragment instance, CredistoryManager credistoryManager) {
        instance.credistoryManager = credistoryManager;
    }

    public static void injectPassportInteractor(SuburbsTripSearchFragment instance, PassportInteractor passportInteractor) {
        instance.passportInteractor = passportInteractor;
    }

    /**
     * The parameter has the concrete type DebugFeatureManagerImpl, so callers must pass that class
     * or a subclass of it.
     */
    public static void injectDebugFeatureManager(SuburbsTripSearchFragment instance, DebugFeatureManagerImpl debugFeatureManager) {
        instance.debugFeatureManager = debugFeatureManager;
    }
}
