/*
 * Exposes TrainTripSearchViewModel_Factory through the TrainTripSearchViewModel.Factory interface
 * that TrainsTripSearchFragment receives, forwarding create to createViewModel.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TrainTripSearchViewModel_Factory_Impl implements TrainTripSearchViewModel.Factory {
  private final TrainTripSearchViewModel_Factory delegateFactory;

  TrainTripSearchViewModel_Factory_Impl(TrainTripSearchViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TrainTripSearchViewModel create() {
    return delegateFactory.createViewModel();
  }

  public static Provider<TrainTripSearchViewModel.Factory> create(
      TrainTripSearchViewModel_Factory delegateFactory) {
    // The constructor is package-private, so code outside the package gets the adapter only
    // through this method, as a provider that keeps returning the one adapter.
    return InstanceFactory.create(new TrainTripSearchViewModel_Factory_Impl(delegateFactory));
  }
}
