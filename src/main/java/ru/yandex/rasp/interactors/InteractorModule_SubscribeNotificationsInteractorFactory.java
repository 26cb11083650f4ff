/*
 * Builds a SubscribeNotificationsInteractor from nine dependencies through
 * InteractorModule.createSubscribeNotificationsInteractor. The constructor and create only keep
 * the module and the nine providers. get resolves each provider at call time and hands the
 * instances to the static provideSubscribeNotificationsInteractor. That method invokes the module
 * and turns a null result into a NullPointerException. Two of the inputs, TripsInteractor and
 * ScheduledChangesInteractor, are interactors themselves, so each get also resolves their
 * providers, which may start further construction.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.subscription.SubscriptionBus;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.SubscribeNotificationsUtil;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_SubscribeNotificationsInteractorFactory implements Factory<SubscribeNotificationsInteractor> {
  /**
   * The module that does the construction; the static method below calls it on every get.
   */
  private final InteractorModule module;

  /**
   * The Provider fields below are each read once per get, in the order they are declared. That is
   * also the parameter order of the module method, from passportInteractor to tipsManager.
   */
  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<TripsInteractor> tripsInteractorProvider;

  private final Provider<ScheduledChangesInteractor> scheduledChangesInteractorProvider;

  private final Provider<SubscribeNotificationsUtil> subscribeNotificationsUtilProvider;

  private final Provider<StationDao> stationDaoProvider;

  private final Provider<ScheduleChangeDao> scheduleChangeDaoProvider;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<SubscriptionBus> subscriptionBusProvider;

  private final Provider<TipsManager> tipsManagerProvider;

  /**
   * Stores the module and the providers without checks, so a null provider shows up as a failure
   * only at get, not here.
   */
  public InteractorModule_SubscribeNotificationsInteractorFactory(InteractorModule module,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<ScheduledChangesInteractor> scheduledChangesInteractorProvider,
      Provider<SubscribeNotificationsUtil> subscribeNotificationsUtilProvider,
      Provider<StationDao> stationDaoProvider,
      Provider<ScheduleChangeDao> scheduleChangeDaoProvider,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<SubscriptionBus> subscriptionBusProvider,
      Provider<TipsManager> tipsManagerProvider) {
    this.module = module;
    this.passportInteractorProvider = passportInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.scheduledChangesInteractorProvider = scheduledChangesInteractorProvider;
    this.subscribeNotificationsUtilProvider = subscribeNotificationsUtilProvider;
    this.stationDaoProvider = stationDaoProvider;
    this.scheduleChangeDaoProvider = scheduleChangeDaoProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.subscriptionBusProvider = subscriptionBusProvider;
    this.tipsManagerProvider = tipsManagerProvider;
  }

  @Override
  public SubscribeNotificationsInteractor get() {
    // The arguments are evaluated left to right, so a provider that throws stops the remaining
    // providers and the module call. No instance is kept, so the next get resolves every provider
    // again and calls the module again.
    return provideSubscribeNotificationsInteractor(module, passportInteractorProvider.get(), tripsInteractorProvider.get(), scheduledChangesInteractorProvider.get(), subscribeNotificationsUtilProvider.get(), stationDaoProvider.get(), scheduleChangeDaoProvider.get(), retrofitFactoryProvider.get(), subscriptionBusProvider.get(), tipsManagerProvider.get());
  }

  /**
   * A static counterpart of the constructor with the same ten parameters in the same order; it
   * only constructs and returns the factory.
   */
  public static InteractorModule_SubscribeNotificationsInteractorFactory create(
      InteractorModule module, Provider<PassportInteractor> passportInteractorProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<ScheduledChangesInteractor> scheduledChangesInteractorProvider,
      Provider<SubscribeNotificationsUtil> subscribeNotificationsUtilProvider,
      Provider<StationDao> stationDaoProvider,
      Provider<ScheduleChangeDao> scheduleChangeDaoProvider,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<SubscriptionBus> subscriptionBusProvider,
      Provider<TipsManager> tipsManagerProvider) {
    return new InteractorModule_SubscribeNotificationsInteractorFactory(module, passportInteractorProvider, tripsInteractorProvider, scheduledChangesInteractorProvider, subscribeNotificationsUtilProvider, stationDaoProvider, scheduleChangeDaoProvider, retrofitFactoryProvider, subscriptionBusProvider, tipsManagerProvider);
  }

  /**
   * Takes ready instances rather than providers, so code that has already resolved the
   * dependencies can build the interactor directly with the same null check as get.
   */
  public static SubscribeNotificationsInteractor provideSubscribeNotificationsInteractor(
      InteractorModule instance, PassportInteractor passportInteractor,
      TripsInteractor tripsInteractor, ScheduledChangesInteractor scheduledChangesInteractor,
      SubscribeNotificationsUtil subscribeNotificationsUtil, StationDao stationDao,
      ScheduleChangeDao scheduleChangeDao, RetrofitFactory retrofitFactory,
      SubscriptionBus subscriptionBus, TipsManager tipsManager) {
    // checkNotNullFromProvides returns the module's result unchanged unless it is null, in which
    // case it throws a NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.createSubscribeNotificationsInteractor(passportInteractor, tripsInteractor, scheduledChangesInteractor, subscribeNotificationsUtil, stationDao, scheduleChangeDao, retrofitFactory, subscriptionBus, tipsManager));
  }
}
