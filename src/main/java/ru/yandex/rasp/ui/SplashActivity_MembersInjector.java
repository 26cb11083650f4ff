/*
 * Static setters that fill SplashActivity's injected fields: the passport interactor, the debug
 * feature manager, the zone manager and the ticket polling manager. Each setter writes one field
 * directly. Those fields therefore cannot be private, and they stay null until these setters are
 * called.
 */
package ru.yandex.rasp.ui;

import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.selling.TicketPollingManager;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;

public abstract class SplashActivity_MembersInjector {
    public static void injectPassportInteractor(SplashActivity instance,
                                                PassportInteractor passportInteractor) {
        instance.passportInteractor = passportInteractor;
    }

    public static void injectDebugFeatureManager(SplashActivity instance, DebugFeatureManager debugFeatureManager) {
        instance.debugFeatureManager = debugFeatureManager;
    }

    public static void injectZoneManager(SplashActivity instance, ZoneManager zoneManager) {
        instance.zoneManager = zoneManager;
    }

    public static void injectTicketPollingManager(SplashActivity ins, TicketPollingManager mTicketPollingManager) {
        ins.ticketPollingManager = mTicketPollingManager;
    }
}
