/*
 * Sets TripSearchFragment's viewModelFactory field by direct assignment, overwriting any earlier
 * value.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen;

public abstract class TripSearchFragment_MembersInjector {
  public static void injectViewModelFactory(TripSearchFragment instance,
      TripSearchViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
