/*
 * Writes the given view model factory into the SellingPartnerFragment field named factory, with no
 * checks.
 */
package ru.yandex.rasp.ui.tickets.sellingpartner;

public abstract class SellingPartnerFragment_MembersInjector {
  public static void injectViewModelFactory(SellingPartnerFragment instance,
      SellingPartnerViewModelFactory factory) {
    instance.factory = factory;
  }
}
