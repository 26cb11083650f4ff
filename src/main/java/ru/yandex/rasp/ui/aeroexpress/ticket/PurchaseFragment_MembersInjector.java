/*
 * Sets the two @Inject fields of PurchaseFragment: each static method assigns one field directly,
 * which works because both fields are public.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import ru.yandex.rasp.util.am.PassportInteractor;

public abstract class PurchaseFragment_MembersInjector {
  public static void injectViewModelFactory(PurchaseFragment instance,
      PurchaseViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPassportInteractor(PurchaseFragment instance,
      PassportInteractor passportInteractor) {
    instance.passportInteractor = passportInteractor;
  }
}
