/*
 * Sets the two injected fields of ScheduleChangesFragment; the application component calls these
 * from its inject(fragment).
 */
package ru.yandex.rasp.ui.schedulechanges;

import ru.yandex.rasp.util.am.PassportInteractor;

public abstract class ScheduleChangesFragment_MembersInjector {
  public static void injectViewModelFactory(ScheduleChangesFragment instance, Object viewModelFactory) {
    // The factory arrives as Object and is cast, so any other type fails here with
    // ClassCastException.
    instance.viewModelFactory = (ScheduleChangesViewModelFactory) viewModelFactory;
  }

  public static void injectPassportInteractor(ScheduleChangesFragment instance, PassportInteractor passportInteractor) {
    instance.passportInteractor = passportInteractor;
  }
}
