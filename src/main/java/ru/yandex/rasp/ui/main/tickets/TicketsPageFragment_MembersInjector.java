/*
 * Holds three static setters that each write one dependency into a TicketsPageFragment field: the
 * debug feature manager, the view-model factory and the recognition router helper. None of them
 * check for null, and they can be called in any order.
 */
package ru.yandex.rasp.ui.main.tickets;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.navigation.RecognitionRouterHelper;
import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModelFactory;

public abstract class TicketsPageFragment_MembersInjector {

    public static void injectDebugFeatureManager(TicketsPageFragment instance,
                                                 DebugFeatureManagerImpl debugFeatureManager) {
        instance.debugFeatureManagerImpl = debugFeatureManager;
    }

    /**
     * Stores the same factory type that TicketsFragment receives.
     */
    public static void injectViewModelFactory(TicketsPageFragment instance,
                                              BoughtTicketViewModelFactory.Factory factory) {
        instance.factoryOfViewModelFactory = factory;
    }

    public static void injectRecognitionRouterHelper(
            TicketsPageFragment instance,
            RecognitionRouterHelper recognitionRouterHelper) {
        instance.recognitionRouterHelper = recognitionRouterHelper;
    }
}
