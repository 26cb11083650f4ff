/*
 * Writes the given view model factory into a TicketListDialogFragment's package-visible field,
 * with no checks.
 */
package ru.yandex.rasp.ui.tickets;

public abstract class TicketListDialogFragment_MembersInjector {
  public static void injectViewModelFactory(TicketListDialogFragment instance,
      TicketListViewModelFactory viewModelFactory) {
    instance.ticketListViewModelFactory = viewModelFactory;
  }
}
