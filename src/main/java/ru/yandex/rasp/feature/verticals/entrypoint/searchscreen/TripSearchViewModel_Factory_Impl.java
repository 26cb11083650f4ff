/*
 * Adapts TripSearchViewModel_Factory to the TripSearchViewModel.Factory interface, which is the
 * type injected into TripSearchFragment.
 */
package ru.yandex.rasp.feature.verticals.entrypoint.searchscreen;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TripSearchViewModel_Factory_Impl implements TripSearchViewModel.Factory {
  private final TripSearchViewModel_Factory delegateFactory;

  TripSearchViewModel_Factory_Impl(TripSearchViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TripSearchViewModel create() {
    return delegateFactory.createViewModel();
  }

  public static Provider<TripSearchViewModel.Factory> create(
      TripSearchViewModel_Factory delegateFactory) {
    // Wraps the adapter in a provider whose get returns this single adapter every time.
    return InstanceFactory.create(new TripSearchViewModel_Factory_Impl(delegateFactory));
  }
}
