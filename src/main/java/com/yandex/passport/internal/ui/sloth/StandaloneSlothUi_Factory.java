/*
 * Creates a StandaloneSlothUi around a StandaloneSlothSlabProvider: get() resolves the slab
 * provider from its Provider and passes it to newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.ui.sloth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandaloneSlothUi_Factory implements Factory<StandaloneSlothUi> {
  private final Provider<StandaloneSlothSlabProvider> slabProvider;

  public StandaloneSlothUi_Factory(Provider<StandaloneSlothSlabProvider> slabProvider) {
    this.slabProvider = slabProvider;
  }

  @Override
  public StandaloneSlothUi get() {
    // A new StandaloneSlothUi per call; the slab provider is resolved here, not when the factory
    // is created.
    return newInstance(slabProvider.get());
  }

  public static StandaloneSlothUi_Factory create(Provider<StandaloneSlothSlabProvider> slabProvider) {
    return new StandaloneSlothUi_Factory(slabProvider);
  }

  public static StandaloneSlothUi newInstance(StandaloneSlothSlabProvider slabProvider) {
    return new StandaloneSlothUi(slabProvider);
  }
}
