/*
 * Supplies DisableAutoLoginUseCase to Dagger from dispatchers and a PreferenceStorage. Both
 * providers are asked only when get() runs, and the use case is constructed through newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisableAutoLoginUseCase_Factory implements Factory<DisableAutoLoginUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<PreferenceStorage> storageProvider;

  public DisableAutoLoginUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PreferenceStorage> storageProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DisableAutoLoginUseCase get() {
    // Dispatchers are resolved before storage. Each call yields a new use case, while the storage
    // object is shared only if its provider is scoped.
    return newInstance(dispatchersProvider.get(), storageProvider.get());
  }

  public static DisableAutoLoginUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PreferenceStorage> storageProvider) {
    return new DisableAutoLoginUseCase_Factory(dispatchersProvider, storageProvider);
  }

  /**
   * Direct construction path for callers that hold both dependencies.
   */
  public static DisableAutoLoginUseCase newInstance(CoroutineDispatchers dispatchers,
      PreferenceStorage preferenceStorage) {
    return new DisableAutoLoginUseCase(dispatchers, preferenceStorage);
  }
}
