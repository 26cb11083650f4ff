/*
 * Writes the given view model factory into PurchaseErrorDialogFragment's package-visible field;
 * the fragment reads it when it builds its view model.
 */
package ru.yandex.rasp.ui.view;

public abstract class PurchaseErrorDialogFragment_MembersInjector {
  public static void injectViewModelFactory(PurchaseErrorDialogFragment instance,
      PurchaseErrorDialogViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
