/*
 * Fills two fields of a NotificationsChangesActiveSubscriptionsFragment after the fragment already
 * exists: its view model factory and its PassportInteractor. injectMembers resolves each provider
 * once per call and hands the values to the static setters. Those setters can also be called on
 * their own.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.yandex.rasp.util.am.PassportInteractor;

public final class NotificationsChangesActiveSubscriptionsFragment_MembersInjector implements MembersInjector<NotificationsChangesActiveSubscriptionsFragment> {
  private final Provider<NotificationsChangesActiveSubscriptionViewModelFactory> viewModelFactoryProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  public NotificationsChangesActiveSubscriptionsFragment_MembersInjector(
      Provider<NotificationsChangesActiveSubscriptionViewModelFactory> viewModelFactoryProvider,
      Provider<PassportInteractor> passportInteractorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.passportInteractorProvider = passportInteractorProvider;
  }

  @Override
  public void injectMembers(NotificationsChangesActiveSubscriptionsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPassportInteractor(instance, passportInteractorProvider.get());
  }

  public static void injectViewModelFactory(
      NotificationsChangesActiveSubscriptionsFragment instance,
      NotificationsChangesActiveSubscriptionViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPassportInteractor(NotificationsChangesActiveSubscriptionsFragment instance,
      PassportInteractor passportInteractor) {
    instance.passportInteractor = passportInteractor;
  }
}
