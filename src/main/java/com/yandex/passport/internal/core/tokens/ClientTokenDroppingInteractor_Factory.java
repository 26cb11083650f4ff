/*
 * Dagger Factory for ClientTokenDroppingInteractor, which is built from a DatabaseHelper, an
 * EventReporter, a PushSubscriber and a PushSubscriptionScheduler. The factory keeps only their
 * providers; each get() asks all four once and returns a new interactor, so sharing of those
 * dependencies is decided by how the providers are bound, not here. The static helpers either wrap
 * providers into a factory or build an interactor from finished objects.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.push.PushSubscriber;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTokenDroppingInteractor_Factory implements Factory<ClientTokenDroppingInteractor> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<PushSubscriber> pushSubscriberProvider;

  private final Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider;

  public ClientTokenDroppingInteractor_Factory(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<PushSubscriber> pushSubscriberProvider,
      Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.pushSubscriberProvider = pushSubscriberProvider;
    this.pushSubscriptionSchedulerProvider = pushSubscriptionSchedulerProvider;
  }

  @Override
  public ClientTokenDroppingInteractor get() {
    // Arguments follow the constructor order, database helper first and push scheduler last.
    return new ClientTokenDroppingInteractor(
        databaseHelperProvider.get(),
        eventReporterProvider.get(),
        pushSubscriberProvider.get(),
        pushSubscriptionSchedulerProvider.get());
  }

  /**
   * Stores the providers without resolving any of them.
   */
  public static ClientTokenDroppingInteractor_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<PushSubscriber> pushSubscriberProvider,
      Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider) {
    return new ClientTokenDroppingInteractor_Factory(
        databaseHelperProvider,
        eventReporterProvider,
        pushSubscriberProvider,
        pushSubscriptionSchedulerProvider);
  }

  /**
   * Used when the four dependencies are already at hand; no provider is involved.
   */
  public static ClientTokenDroppingInteractor newClientTokenDroppingInteractor(
      DatabaseHelper databaseHelper,
      EventReporter eventReporter,
      PushSubscriber pushSubscriber,
      PushSubscriptionScheduler pushSubscriptionScheduler) {
    return new ClientTokenDroppingInteractor(
        databaseHelper,
        eventReporter,
        pushSubscriber,
        pushSubscriptionScheduler);
  }
}
