/*
 * Writes the supplied factory straight into the fragment's viewModelFactory field.
 */
package ru.yandex.rasp.ui.tariffs;

public abstract class TariffsFragment_MembersInjector {
  public static void injectViewModelFactory(
      TariffsFragment instance, TariffsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
