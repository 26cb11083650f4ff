/*
 * Dagger members injector that sets the ReminderInteractor field directly on an
 * AlarmPermissionDialogFragment instance.
 */
package ru.yandex.rasp.ui.dialog;

import ru.yandex.rasp.interactors.ReminderInteractor;

public abstract class AlarmPermissionDialogFragment_MembersInjector {
  public static void injectReminderInteractor(AlarmPermissionDialogFragment instance,
      ReminderInteractor reminderInteractor) {
    instance.reminderInteractor = reminderInteractor;
  }
}
