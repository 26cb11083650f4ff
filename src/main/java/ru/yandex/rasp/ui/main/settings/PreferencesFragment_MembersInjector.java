/*
 * Static setters that each assign one dependency to a field of a PreferencesFragment instance,
 * used during onAttach when the application component injects the fragment.
 */
package ru.yandex.rasp.ui.main.settings;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.navigation.RecognitionRouterHelper;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.am.PassportViewModelFactory;

/**
 * Declared abstract and holding only static methods, so it is never instantiated.
 */
public abstract class PreferencesFragment_MembersInjector {
  /**
   * Each setter writes its argument with no null check, so a null argument leaves that field null
   * until another injection runs.
   */
  public static void injectDebugFeatureManager(PreferencesFragment instance,
      DebugFeatureManagerImpl debugFeatureManager) {
    instance.debugFeatureManager = debugFeatureManager;
  }

  public static void injectNotificationHelper(PreferencesFragment instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectNotificationRouter(PreferencesFragment instance,
      NotificationRouter notificationRouter) {
    instance.notificationRouter = notificationRouter;
  }

  public static void injectPassportInteractor(PreferencesFragment instance,
      PassportInteractor passportInteractor) {
    instance.passportInteractor = passportInteractor;
  }

  public static void injectPassportViewModelFactory(PreferencesFragment instance,
      PassportViewModelFactory passportViewModelFactory) {
    instance.passportViewModelFactory = passportViewModelFactory;
  }

  public static void injectPreferencesBus(PreferencesFragment instance,
      PreferencesBus preferencesBus) {
    instance.preferencesBus = preferencesBus;
  }

  public static void injectPreferencesViewModelFactory(PreferencesFragment instance,
      PreferencesViewModelFactory preferencesViewModelFactory) {
    instance.preferencesViewModelFactory = preferencesViewModelFactory;
  }

  public static void injectRecognitionRouterHelper(PreferencesFragment instance,
      RecognitionRouterHelper recognitionRouterHelper) {
    instance.recognitionRouterHelper = recognitionRouterHelper;
  }

  /**
   * Sets the zone source that logAccountSettings reads for the zone id it reports.
   */
  public static void injectZoneManager(PreferencesFragment instance, ZoneManager zoneManager) {
    instance.zoneManager = zoneManager;
  }
}
