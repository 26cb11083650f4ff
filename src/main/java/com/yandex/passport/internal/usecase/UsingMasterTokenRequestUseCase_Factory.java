/*
 * Supplies UsingMasterTokenRequestUseCase objects, parameterized by a params type bounded by
 * UsingMasterTokenParams and an unbounded result type. Only dispatchers and a
 * MasterTokenTombstoneManager are injected. The caller of create or newInstance fixes both type
 * arguments, which do not change what get builds because generics are erased at run time.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager;
import com.yandex.passport.internal.network.backend.UsingMasterTokenParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsingMasterTokenRequestUseCase_Factory<TParams extends UsingMasterTokenParams, TResult> implements Factory<UsingMasterTokenRequestUseCase<TParams, TResult>> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Resolved on every get, so each built use case receives whatever tombstone manager the provider
   * returns at that moment.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  public UsingMasterTokenRequestUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  @Override
  public UsingMasterTokenRequestUseCase<TParams, TResult> get() {
    // Each call builds a new use case from the two freshly resolved providers, dispatchers first.
    return newInstance(dispatchersProvider.get(), masterTokenTombstoneManagerProvider.get());
  }

  public static <TParams extends UsingMasterTokenParams, TResult> UsingMasterTokenRequestUseCase_Factory<TParams, TResult> create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new UsingMasterTokenRequestUseCase_Factory<>(dispatchersProvider, masterTokenTombstoneManagerProvider);
  }

  public static <TParams extends UsingMasterTokenParams, TResult> UsingMasterTokenRequestUseCase<TParams, TResult> newInstance(
      CoroutineDispatchers dispatchers, MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new UsingMasterTokenRequestUseCase<>(dispatchers, masterTokenTombstoneManager);
  }
}
