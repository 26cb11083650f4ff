/*
 * Gives Dagger a CheckLocationIdUseCase built from dispatchers, a GetConfigUseCase and a
 * ConfigStorage. The three providers are held until get(), which resolves them in that order and
 * passes them to newInstance, the plain constructor call.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.config.GetConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckLocationIdUseCase_Factory implements Factory<CheckLocationIdUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Another use case is injected here through its provider, so it is created only when this
   * factory's get() runs.
   */
  private final Provider<GetConfigUseCase> getConfigUseCaseProvider;

  private final Provider<ConfigStorage> storageProvider;

  public CheckLocationIdUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider, Provider<ConfigStorage> storageProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getConfigUseCaseProvider = getConfigUseCaseProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public CheckLocationIdUseCase get() {
    // A new CheckLocationIdUseCase comes back from every call, with dependencies taken in
    // declaration order.
    return newInstance(dispatchersProvider.get(), getConfigUseCaseProvider.get(), storageProvider.get());
  }

  public static CheckLocationIdUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetConfigUseCase> getConfigUseCaseProvider, Provider<ConfigStorage> storageProvider) {
    return new CheckLocationIdUseCase_Factory(dispatchersProvider, getConfigUseCaseProvider, storageProvider);
  }

  /**
   * Allows direct construction when the config use case and storage are already available.
   */
  public static CheckLocationIdUseCase newInstance(CoroutineDispatchers dispatchers,
      GetConfigUseCase getConfigUseCase, ConfigStorage configStorage) {
    return new CheckLocationIdUseCase(dispatchers, getConfigUseCase, configStorage);
  }
}
