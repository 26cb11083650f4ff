/*
 * Supplies a static constructor for ScheduleChangesViewModelFactory, which is package-private.
 * This lets the application component build the factory from its five dependencies.
 */
package ru.yandex.rasp.ui.schedulechanges;

import dagger.internal.Factory;

import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.interactors.ScheduledChangesInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.util.SubscribeNotificationsUtil;
import ru.yandex.rasp.util.am.PassportInteractor;

public abstract class ScheduleChangesViewModelFactory_Factory implements Factory<ScheduleChangesViewModelFactory> {
  /**
   * Passes the arguments through in the same order and adds nothing; the points are set later by
   * the fragment.
   */
  public static ScheduleChangesViewModelFactory newScheduleChangesViewModelFactory(
      ScheduledChangesInteractor scheduledChangesInteractor,
      PassportInteractor passportInteractor, StationInteractor stationInteractor,
      SubscribeNotificationsUtil subscribeNotificationsUtil,
      ScheduleChangeDao scheduleChangeDao) {
    return new ScheduleChangesViewModelFactory(scheduledChangesInteractor, passportInteractor, stationInteractor, subscribeNotificationsUtil, scheduleChangeDao);
  }
}
