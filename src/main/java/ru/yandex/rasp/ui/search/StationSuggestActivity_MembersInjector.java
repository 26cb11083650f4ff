/*
 * Assigns each injected dependency of StationSuggestActivity to its package-visible field, with
 * one static method per field, so the fields can be filled without a constructor.
 */
package ru.yandex.rasp.ui.search;

import ru.yandex.rasp.util.PermissionHelper;
import ru.yandex.rasp.util.ZoneManager;

public abstract class StationSuggestActivity_MembersInjector {
  public static void injectViewModelFactory(StationSuggestActivity instance,
      StationSuggestViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectZoneManager(StationSuggestActivity instance, ZoneManager zoneManager) {
    instance.zoneManager = zoneManager;
  }

  public static void injectPermissionHelper(StationSuggestActivity instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
