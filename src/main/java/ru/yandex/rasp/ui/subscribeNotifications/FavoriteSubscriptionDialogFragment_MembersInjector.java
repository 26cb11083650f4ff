/*
 * Assigns the view-model factory into FavoriteSubscriptionDialogFragment's field; it must run
 * before the fragment uses that factory.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

public abstract class FavoriteSubscriptionDialogFragment_MembersInjector {

    public static void injectViewModelFactory(FavoriteSubscriptionDialogFragment instance, FavoriteSubscriptionDialogViewModelFactory viewModelFactory) {
        instance.favoriteSubscriptionDialogViewModelFactory = viewModelFactory;
    }
}
