/*
 * Static helpers that store each dependency directly into the matching package-visible field of a
 * MainActivity, one field per method and without null checks. The class is abstract with only
 * static members, so it is used without instances. These must run before the activity reads those
 * fields.
 */
package ru.yandex.rasp.ui.main;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.ui.main.contextual.ContextualMode;
import ru.yandex.rasp.util.AlarmManagerSender;
import ru.yandex.rasp.util.am.PassportInteractor;

public abstract class MainActivity_MembersInjector {
    public static void injectContextualMode(MainActivity instance, ContextualMode contextualMode) {
        instance.contextualMode = contextualMode;
    }

    public static void injectViewModelFactory(MainActivity instance, MainViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectAlarmManagerSender(MainActivity instance, AlarmManagerSender alarmManagerSender) {
        instance.alarmManagerSender = alarmManagerSender;
    }

    public static void injectDebugFeatureManager(MainActivity instance, DebugFeatureManagerImpl debugFeatureManager) {
        instance.debugFeatureManager = debugFeatureManager;
    }

    public static void injectPassportInteractor(MainActivity instance, PassportInteractor passportInteractor) {
        instance.passportInteractor = passportInteractor;
    }
}
