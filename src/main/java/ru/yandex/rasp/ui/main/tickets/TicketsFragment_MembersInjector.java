/*
 * Sets the view-model factory dependency on a TicketsFragment by writing the given factory
 * straight into its field, with no checks.
 */
package ru.yandex.rasp.ui.main.tickets;

import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModelFactory;

public abstract class TicketsFragment_MembersInjector {
    public static void injectTicketFactory(TicketsFragment instance,
                                      BoughtTicketViewModelFactory.Factory factory) {
        instance.factoryOfViewModelFactory = factory;
    }
}
