/*
 * Builds DeletePhonishForeverUseCase objects for Dagger from a dispatchers provider and a
 * DisablePhonishRequest provider. Each get() resolves both and constructs a new use case through
 * newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.DisablePhonishRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeletePhonishForeverUseCase_Factory implements Factory<DeletePhonishForeverUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<DisablePhonishRequest> requestProvider;

  public DeletePhonishForeverUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DisablePhonishRequest> requestProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public DeletePhonishForeverUseCase get() {
    // The request is fetched only after the dispatchers. A failure in either provider means get()
    // throws instead of returning a partly built use case.
    return newInstance(dispatchersProvider.get(), requestProvider.get());
  }

  public static DeletePhonishForeverUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DisablePhonishRequest> requestProvider) {
    return new DeletePhonishForeverUseCase_Factory(dispatchersProvider, requestProvider);
  }

  public static DeletePhonishForeverUseCase newInstance(CoroutineDispatchers dispatchers,
      DisablePhonishRequest request) {
    // Arguments follow the DeletePhonishForeverUseCase constructor order and must be kept in step
    // with it.
    return new DeletePhonishForeverUseCase(dispatchers, request);
  }
}
