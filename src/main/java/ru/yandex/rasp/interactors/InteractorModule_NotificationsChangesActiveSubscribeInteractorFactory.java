/*
 * Dagger Factory for NotificationsChangesActiveSubscribeInteractor, built from a StationInteractor
 * and a SubscribeNotificationsInteractor. The constructor and create() only store the module and
 * the two providers. get() resolves both providers and passes them to
 * provideNotificationsChangesActiveSubscribeInteractor. That method calls the module's
 * notificationsChangesActiveSubscribeInteractor and turns a null result into a
 * NullPointerException. Nothing is cached, so every get() returns whatever a fresh module call
 * yields.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorModule_NotificationsChangesActiveSubscribeInteractorFactory implements Factory<NotificationsChangesActiveSubscribeInteractor> {
  private final InteractorModule module;
  private final Provider<StationInteractor> stationInteractorProvider;
  private final Provider<SubscribeNotificationsInteractor> subscribeNotificationsInteractorProvider;

  public InteractorModule_NotificationsChangesActiveSubscribeInteractorFactory(
      InteractorModule module,
      Provider<StationInteractor> stationInteractorProvider,
      Provider<SubscribeNotificationsInteractor> subscribeNotificationsInteractorProvider) {
    this.module = module;
    this.stationInteractorProvider = stationInteractorProvider;
    this.subscribeNotificationsInteractorProvider = subscribeNotificationsInteractorProvider;
  }

  @Override
  public NotificationsChangesActiveSubscribeInteractor get() {
    // The station interactor is fetched before the subscribe-notifications interactor, matching
    // the parameter order of the static provide method.
    return provideNotificationsChangesActiveSubscribeInteractor(module, stationInteractorProvider.get(), subscribeNotificationsInteractorProvider.get());
  }

  public static InteractorModule_NotificationsChangesActiveSubscribeInteractorFactory create(
      InteractorModule module,
      Provider<StationInteractor> stationInteractorProvider,
      Provider<SubscribeNotificationsInteractor> subscribeNotificationsInteractorProvider) {
    return new InteractorModule_NotificationsChangesActiveSubscribeInteractorFactory(module, stationInteractorProvider, subscribeNotificationsInteractorProvider);
  }

  /**
   * Static entry point that needs no factory instance, so the module can be invoked with values
   * that are already resolved instead of providers.
   */
  public static NotificationsChangesActiveSubscribeInteractor provideNotificationsChangesActiveSubscribeInteractor(
      InteractorModule instance,
      StationInteractor stationInteractor,
      SubscribeNotificationsInteractor subscribeNotificationsInteractor) {
    return Preconditions
      .checkNotNull(
        instance.notificationsChangesActiveSubscribeInteractor(
        stationInteractor,
        subscribeNotificationsInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
