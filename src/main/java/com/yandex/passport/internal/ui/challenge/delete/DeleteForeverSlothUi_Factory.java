/*
 * Dagger factory that wraps a DeleteForeverSlothSlabProvider, taken from its provider, in a new
 * DeleteForeverSlothUi.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteForeverSlothUi_Factory implements Factory<DeleteForeverSlothUi> {
  private final Provider<DeleteForeverSlothSlabProvider> slabProviderProvider;

  public DeleteForeverSlothUi_Factory(
      Provider<DeleteForeverSlothSlabProvider> slabProviderProvider) {
    this.slabProviderProvider = slabProviderProvider;
  }

  @Override
  public DeleteForeverSlothUi get() {
    // The slab provider is requested on every call, and each call returns a new
    // DeleteForeverSlothUi.
    return newInstance(slabProviderProvider.get());
  }

  public static DeleteForeverSlothUi_Factory create(
      Provider<DeleteForeverSlothSlabProvider> slabProviderProvider) {
    return new DeleteForeverSlothUi_Factory(slabProviderProvider);
  }

  public static DeleteForeverSlothUi newInstance(DeleteForeverSlothSlabProvider slabProvider) {
    return new DeleteForeverSlothUi(slabProvider);
  }
}
