/*
 * Sets the fragment's injected dependencies, with one static method per field. Each method writes
 * the given object straight into a TripSearchFragment field without checks, so a null argument
 * leaves that field null, and a later call replaces the earlier value. The methods are independent
 * and can run in any order, but all of them must run before the fragment uses those fields. The
 * fields cannot be private, because these assignments are made from another class in the same
 * package.
 */
package ru.yandex.rasp.ui.main.search;

import ru.yandex.rasp.interactors.TeaserInteractor;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class TripSearchFragment_MembersInjector {
    public static void injectRouter(TripSearchFragment tripSearchFragment,
            NotificationRouter router) {
        // The method is named for a router, but it fills notificationRouter; renaming that field
        // means changing this assignment.
        tripSearchFragment.notificationRouter = router;
    }

    public static void injectPassportInteractor(TripSearchFragment tripSearchFragment,
            PassportInteractor passportInteractor) {
        tripSearchFragment.passportInteractor = passportInteractor;
    }

    public static void injectViewModelFactory(TripSearchFragment tripSearchFragment,
            SearchViewModelFactory searchViewModelFactory) {
        tripSearchFragment.viewModelFactory = searchViewModelFactory;
    }

    public static void injectServerSettingsInteractor(TripSearchFragment tripSearchFragment,
            ServerSettingsInteractor serverSettingsInteractor) {
        tripSearchFragment.serverSettingsInteractor = serverSettingsInteractor;
    }

    public static void injectTeaserInteractor(TripSearchFragment tripSearchFragment,
            TeaserInteractor teaserInteractor) {
        tripSearchFragment.teaserInteractor = teaserInteractor;
    }

    public static void injectTipsManager(TripSearchFragment tripSearchFragment,
            TipsManager tipsManager) {
        tripSearchFragment.tipsManager = tipsManager;
    }

    public static void injectZoneManager(TripSearchFragment tripSearchFragment,
            ZoneManager zoneManager) {
        tripSearchFragment.zoneManager = zoneManager;
    }
}
