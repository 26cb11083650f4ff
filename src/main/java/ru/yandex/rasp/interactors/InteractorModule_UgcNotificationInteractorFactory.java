/*
 * Dagger Factory for UgcNotificationInteractor, fed by an AlarmManagerSender, a UgcAppreciateDao
 * and a LocationManager. The constructor and create() store the module and the three providers.
 * get() resolves all three and calls provideUgcNotificationInteractor, which invokes the module's
 * ugcNotificationInteractor and rejects a null result with NullPointerException. The
 * UgcAppreciateDao here is the type DaoModule_UgcAppreciateDaoFactory produces, and
 * UgcFormInteractor uses the same DAO type to record completed entries.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.data.Dao.UgcAppreciateDao;
import ru.yandex.rasp.util.AlarmManagerSender;
import ru.yandex.rasp.util.UgcNotificationInteractor;
import ru.yandex.rasp.util.location.LocationManager;

public final class InteractorModule_UgcNotificationInteractorFactory implements Factory<UgcNotificationInteractor> {
  private final InteractorModule module;
  private final Provider<AlarmManagerSender> alarmSenderProvider;
  /**
   * The DAO is requested from this provider only inside get().
   */
  private final Provider<UgcAppreciateDao> ugcAppreciateDaoProvider;
  private final Provider<LocationManager> locationManagerProvider;

  public InteractorModule_UgcNotificationInteractorFactory(
      InteractorModule module,
      Provider<AlarmManagerSender> alarmSenderProvider,
      Provider<UgcAppreciateDao> ugcAppreciateDaoProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.alarmSenderProvider = alarmSenderProvider;
    this.ugcAppreciateDaoProvider = ugcAppreciateDaoProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public UgcNotificationInteractor get() {
    // Arguments go by position in the order the static provide method declares: alarm sender,
    // appreciate DAO, then location manager.
    return provideUgcNotificationInteractor(module, alarmSenderProvider.get(), ugcAppreciateDaoProvider.get(), locationManagerProvider.get());
  }

  public static InteractorModule_UgcNotificationInteractorFactory create(
      InteractorModule module,
      Provider<AlarmManagerSender> alarmSenderProvider,
      Provider<UgcAppreciateDao> ugcAppreciateDaoProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new InteractorModule_UgcNotificationInteractorFactory(module, alarmSenderProvider, ugcAppreciateDaoProvider, locationManagerProvider);
  }

  public static UgcNotificationInteractor provideUgcNotificationInteractor(
      InteractorModule instance,
      AlarmManagerSender alarmManagerSender,
      UgcAppreciateDao ugcAppreciateDao,
      LocationManager locationManager) {
    return Preconditions
      .checkNotNull(
        instance.ugcNotificationInteractor(
        alarmManagerSender,
        ugcAppreciateDao,
        locationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
