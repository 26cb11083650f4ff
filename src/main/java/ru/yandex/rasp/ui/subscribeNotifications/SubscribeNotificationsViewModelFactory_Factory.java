/*
 * Dagger factory for SubscribeNotificationsViewModelFactory. It holds one Provider per constructor
 * argument, and on each get it asks every provider for a value and builds a new factory from them.
 * Whether those values are shared or fresh depends on each provider's binding, not on this class.
 * The static create wraps the providers, while newInstance builds straight from ready values and
 * is what get delegates to.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.interactors.SubscribeNotificationsInteractor;
import ru.yandex.rasp.interactors.SupUserLoginInteractor;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class SubscribeNotificationsViewModelFactory_Factory implements Factory<SubscribeNotificationsViewModelFactory> {
  private final Provider<SubscribeNotificationsInteractor> subscribeInteractorProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<SupUserLoginInteractor> supUserLoginInteractorProvider;

  private final Provider<TipsManager> tipsManagerProvider;

  public SubscribeNotificationsViewModelFactory_Factory(
      Provider<SubscribeNotificationsInteractor> subscribeInteractorProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<SupUserLoginInteractor> supUserLoginInteractorProvider,
      Provider<TipsManager> tipsManagerProvider) {
    this.subscribeInteractorProvider = subscribeInteractorProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.supUserLoginInteractorProvider = supUserLoginInteractorProvider;
    this.tipsManagerProvider = tipsManagerProvider;
  }

  @Override
  public SubscribeNotificationsViewModelFactory get() {
    // Providers are read in constructor order on every call, and nothing is cached, so two calls
    // return two distinct factories.
    return newInstance(subscribeInteractorProvider.get(), passportInteractorProvider.get(), supUserLoginInteractorProvider.get(), tipsManagerProvider.get());
  }

  /**
   * Only stores the providers; none of them is queried until get runs.
   */
  public static SubscribeNotificationsViewModelFactory_Factory create(
      Provider<SubscribeNotificationsInteractor> subscribeInteractorProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<SupUserLoginInteractor> supUserLoginInteractorProvider,
      Provider<TipsManager> tipsManagerProvider) {
    return new SubscribeNotificationsViewModelFactory_Factory(subscribeInteractorProvider, passportInteractorProvider, supUserLoginInteractorProvider, tipsManagerProvider);
  }

  /**
   * Plain constructor call, shared by get and direct callers so both build the factory the same
   * way.
   */
  public static SubscribeNotificationsViewModelFactory newInstance(
      SubscribeNotificationsInteractor subscribeInteractor, PassportInteractor passportInteractor,
      SupUserLoginInteractor supUserLoginInteractor, TipsManager tipsManager) {
    return new SubscribeNotificationsViewModelFactory(subscribeInteractor, passportInteractor, supUserLoginInteractor, tipsManager);
  }
}
