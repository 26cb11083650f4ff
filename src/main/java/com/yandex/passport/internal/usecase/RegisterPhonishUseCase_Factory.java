/*
 * Builds RegisterPhonishUseCase objects for Dagger. It pulls a CoroutineDispatchers and a
 * RegisterPhonishRequest from the two stored providers and passes them to the use case
 * constructor. create wraps the providers in a factory, get resolves them at call time, and
 * newInstance is the plain constructor call that get delegates to.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.RegisterPhonishRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPhonishUseCase_Factory implements Factory<RegisterPhonishUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RegisterPhonishRequest> requestProvider;

  public RegisterPhonishUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RegisterPhonishRequest> requestProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public RegisterPhonishUseCase get() {
    // Each call asks both providers again and constructs a new use case, since this factory caches
    // nothing; whether the dependencies are shared between calls depends on what the providers
    // return.
    return newInstance(dispatchersProvider.get(), requestProvider.get());
  }

  public static RegisterPhonishUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RegisterPhonishRequest> requestProvider) {
    return new RegisterPhonishUseCase_Factory(dispatchersProvider, requestProvider);
  }

  public static RegisterPhonishUseCase newInstance(CoroutineDispatchers dispatchers,
      RegisterPhonishRequest request) {
    return new RegisterPhonishUseCase(dispatchers, request);
  }
}
