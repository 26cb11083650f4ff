/*
 * Creates DeletePhonishForeverUseCase instances for dagger's Factory interface. get() resolves the
 * dispatchers, the DisablePhonishRequest and the environment data mapper providers in that order.
 * newInstance then builds a new use case from the three values on every call.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.DisablePhonishRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeletePhonishForeverUseCase_Factory implements Factory<DeletePhonishForeverUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<DisablePhonishRequest> disablePhonishRequestProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  public DeletePhonishForeverUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DisablePhonishRequest> disablePhonishRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.disablePhonishRequestProvider = disablePhonishRequestProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public DeletePhonishForeverUseCase get() {
    // Evaluation is left to right, so a throwing request provider skips the mapper lookup and
    // yields no object.
    return newInstance(dispatchersProvider.get(), disablePhonishRequestProvider.get(), environmentDataMapperProvider.get());
  }

  public static DeletePhonishForeverUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DisablePhonishRequest> disablePhonishRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new DeletePhonishForeverUseCase_Factory(dispatchersProvider, disablePhonishRequestProvider, environmentDataMapperProvider);
  }

  /**
   * Constructs the use case straight from the three resolved dependencies, in the same positions
   * as get().
   */
  public static DeletePhonishForeverUseCase newInstance(CoroutineDispatchers dispatchers,
      DisablePhonishRequest disablePhonishRequest, EnvironmentDataMapper environmentDataMapper) {
    return new DeletePhonishForeverUseCase(dispatchers, disablePhonishRequest, environmentDataMapper);
  }
}
