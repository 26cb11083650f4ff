/*
 * Dagger members injector that assigns a NotificationHelper straight into the dialog's field.
 */
package ru.yandex.rasp.ui.dialog;

import ru.yandex.rasp.util.NotificationHelper;

public abstract class AskForFullscreenNotificationPermissionDialog_MembersInjector {
  public static void injectNotificationHelper(AskForFullscreenNotificationPermissionDialog instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
