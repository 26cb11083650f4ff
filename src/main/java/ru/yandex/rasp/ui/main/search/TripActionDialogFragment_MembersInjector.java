/*
 * Two static setters write a view-model factory and a notification router straight into a
 * TripActionDialogFragment's fields, with no checks and no required order.
 */
package ru.yandex.rasp.ui.main.search;

import ru.yandex.rasp.navigation.NotificationRouter;

public abstract class TripActionDialogFragment_MembersInjector {
    public static void injectViewModelFactory(TripActionDialogFragment instance, TripActionDialogViewModelFactory tripActionDialogViewModelFactory) {
        instance.viewModelFactory = tripActionDialogViewModelFactory;
    }

    public static void injectNotificationRouter(TripActionDialogFragment instance, NotificationRouter notificationRouter) {
        instance.notificationRouter = notificationRouter;
    }
}
