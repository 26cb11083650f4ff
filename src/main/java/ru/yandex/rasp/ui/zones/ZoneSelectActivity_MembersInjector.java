/*
 * Sets the two injected fields of ZoneSelectActivity directly, one static method per field, which
 * needs those fields to be non-private.
 */
package ru.yandex.rasp.ui.zones;

import ru.yandex.rasp.util.ZoneManager;

public abstract class ZoneSelectActivity_MembersInjector {

  public static void injectZoneManager(ZoneSelectActivity instance, ZoneManager zoneManager) {
    instance.zoneManager = zoneManager;
  }

  public static void injectViewModelFactory(ZoneSelectActivity instance,
      ZoneSelectViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
