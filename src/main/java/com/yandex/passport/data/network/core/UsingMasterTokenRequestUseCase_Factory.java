/*
 * Supplies UsingMasterTokenRequestUseCase objects built from a CoroutineDispatchers and a
 * MasterTokenTombstoneManager. create wraps the two providers and newInstance takes ready values.
 * get joins the two by resolving both providers and calling newInstance, so each call yields a new
 * use case.
 */
package com.yandex.passport.data.network.core;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * One factory serves every request: the use case takes its params' and result's types on each
 * execute call.
 */
public final class UsingMasterTokenRequestUseCase_Factory implements Factory<UsingMasterTokenRequestUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  public UsingMasterTokenRequestUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  public static UsingMasterTokenRequestUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new UsingMasterTokenRequestUseCase_Factory(dispatchersProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * Builds the use case from ready values without any Provider, passing them in the constructor's
   * argument order.
   */
  public static UsingMasterTokenRequestUseCase newInstance(
      CoroutineDispatchers dispatchers, MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new UsingMasterTokenRequestUseCase(dispatchers, masterTokenTombstoneManager);
  }

  @Override
  public UsingMasterTokenRequestUseCase get() {
    // The dispatchers are resolved before the tombstone manager, following Java's left-to-right
    // argument evaluation. The factory keeps neither value after the call.
    return newInstance(dispatchersProvider.get(), masterTokenTombstoneManagerProvider.get());
  }
}
