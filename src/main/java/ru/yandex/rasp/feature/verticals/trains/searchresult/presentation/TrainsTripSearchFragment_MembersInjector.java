/*
 * Injects the train search fragment's viewModelFactory by plain field assignment, replacing any
 * value it already holds.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation;

public abstract class TrainsTripSearchFragment_MembersInjector {
  public static void injectViewModelFactory(TrainsTripSearchFragment instance,
      TrainTripSearchViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
