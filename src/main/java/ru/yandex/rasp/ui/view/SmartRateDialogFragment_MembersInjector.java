/*
 * Writes the given view model factory into SmartRateDialogFragment's package-visible field, which
 * the fragment uses when it builds its view model.
 */
package ru.yandex.rasp.ui.view;

public abstract class SmartRateDialogFragment_MembersInjector {
  public static void injectViewModelFactory(SmartRateDialogFragment instance,
      SmartRateViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
