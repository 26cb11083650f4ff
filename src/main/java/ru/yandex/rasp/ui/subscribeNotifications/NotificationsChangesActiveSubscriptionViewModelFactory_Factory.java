/*
 * Supplies NotificationsChangesActiveSubscriptionViewModelFactory objects to Dagger. It pulls a
 * PassportInteractor, a NotificationsChangesActiveSubscribeInteractor and a SubscriptionBus from
 * three providers and passes them to the factory's constructor. create only stores the providers,
 * and nothing is resolved until get is called. Each get call builds a new factory instance from
 * whatever the providers return at that moment.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.interactors.NotificationsChangesActiveSubscribeInteractor;
import ru.yandex.rasp.subscription.SubscriptionBus;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class NotificationsChangesActiveSubscriptionViewModelFactory_Factory implements Factory<NotificationsChangesActiveSubscriptionViewModelFactory> {
  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<NotificationsChangesActiveSubscribeInteractor> interactorProvider;

  private final Provider<SubscriptionBus> busProvider;

  public NotificationsChangesActiveSubscriptionViewModelFactory_Factory(
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<NotificationsChangesActiveSubscribeInteractor> interactorProvider,
      Provider<SubscriptionBus> busProvider) {
    this.passportInteractorProvider = passportInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.busProvider = busProvider;
  }

  @Override
  public NotificationsChangesActiveSubscriptionViewModelFactory get() {
    // The three values go in by position (passport, interactor, bus), so this order must match the
    // constructor's parameter order.
    return newInstance(passportInteractorProvider.get(), interactorProvider.get(), busProvider.get());
  }

  public static NotificationsChangesActiveSubscriptionViewModelFactory_Factory create(
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<NotificationsChangesActiveSubscribeInteractor> interactorProvider,
      Provider<SubscriptionBus> busProvider) {
    return new NotificationsChangesActiveSubscriptionViewModelFactory_Factory(passportInteractorProvider, interactorProvider, busProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the factory without any
   * providers.
   */
  public static NotificationsChangesActiveSubscriptionViewModelFactory newInstance(
      PassportInteractor passportInteractor,
      NotificationsChangesActiveSubscribeInteractor interactor, SubscriptionBus bus) {
    return new NotificationsChangesActiveSubscriptionViewModelFactory(passportInteractor, interactor, bus);
  }
}
