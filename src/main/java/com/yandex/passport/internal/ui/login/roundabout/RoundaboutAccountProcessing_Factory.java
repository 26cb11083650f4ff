/*
 * Supplies RoundaboutAccountProcessing to Dagger by combining the coroutine dispatchers with a
 * RoundaboutAdapter. Both dependencies stay behind providers until get() is called, so nothing is
 * resolved when the factory is built, and each get() yields a fresh processing object through
 * newInstance.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutAccountProcessing_Factory implements Factory<RoundaboutAccountProcessing> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RoundaboutAdapter> adapterProvider;

  public RoundaboutAccountProcessing_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RoundaboutAdapter> adapterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public RoundaboutAccountProcessing get() {
    // The adapter comes from its own provider. Whether it is the same adapter instance that
    // RoundaboutInnerUi receives depends on how the component scopes that provider, not on this
    // factory.
    return newInstance(dispatchersProvider.get(), adapterProvider.get());
  }

  public static RoundaboutAccountProcessing_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<RoundaboutAdapter> adapterProvider) {
    return new RoundaboutAccountProcessing_Factory(dispatchersProvider, adapterProvider);
  }

  public static RoundaboutAccountProcessing newInstance(CoroutineDispatchers dispatchers,
      RoundaboutAdapter adapter) {
    return new RoundaboutAccountProcessing(dispatchers, adapter);
  }
}
