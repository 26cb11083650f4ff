/*
 * Static helpers that each assign one dependency into a field of
 * FavoriteAddWithSubscriptionDialogFragment: the view-model factory, the notification router, the
 * passport helper and the subscription state informer. Each method only writes its field and
 * returns, so callers must run them before the fragment reads those fields; their order among
 * themselves does not matter.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.util.SubscriptionStateInformer;
import ru.yandex.rasp.util.am.PassportHelper;

public abstract class FavoriteAddWithSubscriptionDialogFragment_MembersInjector {

    public static void injectViewModelFactory(FavoriteAddWithSubscriptionDialogFragment instance, FavoriteAddWithNotificationDialogViewModelFactory viewModelFactory) {
        instance.favoriteAddWithNotificationDialogViewModelFactory = viewModelFactory;
    }

    public static void injectRouter(FavoriteAddWithSubscriptionDialogFragment instance, NotificationRouter router) {
        instance.notificationRouter = router;
    }

    public static void injectPassportHelper(FavoriteAddWithSubscriptionDialogFragment instance, PassportHelper helper) {
        instance.passportHelper = helper;
    }

    public static void injectStateInformer(FavoriteAddWithSubscriptionDialogFragment instance, SubscriptionStateInformer informer) {
        instance.subscriptionStateInformer = informer;
    }
}
