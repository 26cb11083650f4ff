/*
 * Dagger members injector that writes an update executor and a notification helper directly into
 * an UpdateFavoritesWorker's fields, one field per method.
 */
package ru.yandex.rasp.api.workers;

import ru.yandex.rasp.util.NotificationHelper;

public abstract class UpdateFavoritesWorker_MembersInjector {
  public static void injectExecutor(UpdateFavoritesWorker instance,
      UpdateFavoriteExecutor executor) {
    instance.executor = executor;
  }

  public static void injectNotificationHelper(UpdateFavoritesWorker instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
