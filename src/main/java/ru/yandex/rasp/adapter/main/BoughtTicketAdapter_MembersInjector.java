/*
 * Dagger members-injection helper that writes a TicketsExpirationHelper straight into the
 * adapter's field, so that field cannot be private.
 */
package ru.yandex.rasp.adapter.main;

import dagger.MembersInjector;

import ru.yandex.rasp.model.helpers.TicketsExpirationHelper;

public final class BoughtTicketAdapter_MembersInjector implements MembersInjector<BoughtTicketAdapter> {
    public static void injectTicketsExpirationHelper(BoughtTicketAdapter boughtTicketAdapter, TicketsExpirationHelper ticketsExpirationHelper) {
        boughtTicketAdapter.ticketsExpirationHelper = ticketsExpirationHelper;
    }
}
