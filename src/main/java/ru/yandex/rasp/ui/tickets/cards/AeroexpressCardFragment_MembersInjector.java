/*
 * Writes the given factory into an AeroexpressCardFragment's package-visible field directly,
 * without checking the value or the instance.
 */
package ru.yandex.rasp.ui.tickets.cards;

public abstract class AeroexpressCardFragment_MembersInjector {
  public static void injectViewModelFactory(AeroexpressCardFragment instance,
      AeroexpressCardViewModelFactory aeroexpressCardViewModelFactory) {
    instance.aeroexpressCardViewModelFactory = aeroexpressCardViewModelFactory;
  }
}
