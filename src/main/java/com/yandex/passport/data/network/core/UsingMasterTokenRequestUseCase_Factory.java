package com.yandex.passport.data.network.core;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * One factory serves any TParams and TResult pair. The type arguments are erased at runtime, and
 * the UsingMasterTokenParams bound is checked only at compile time.
 */
public final class UsingMasterTokenRequestUseCase_Factory<TParams extends UsingMasterTokenParams, TResult> implements Factory<UsingMasterTokenRequestUseCase<TParams, TResult>> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  public UsingMasterTokenRequestUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  public static <TParams extends UsingMasterTokenParams, TResult> UsingMasterTokenRequestUseCase_Factory<TParams, TResult> create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new UsingMasterTokenRequestUseCase_Factory<>(dispatchersProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * Static, so a caller picks TParams and TResult at the call site. Neither dependency varies with
   * them.
   */
  public static <TParams extends UsingMasterTokenParams, TResult> UsingMasterTokenRequestUseCase<TParams, TResult> newInstance(
      CoroutineDispatchers dispatchers, MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new UsingMasterTokenRequestUseCase<>(dispatchers, masterTokenTombstoneManager);
  }

  @Override
  public UsingMasterTokenRequestUseCase<TParams, TResult> get() {
    // The dispatchers provider is called before the tombstone manager provider. A failure in the
    // first skips the second.
    return newInstance(dispatchersProvider.get(), masterTokenTombstoneManagerProvider.get());
  }
}
