/*
 * Builds the nested AuthQrUseCase.Retrying type for dagger's Factory interface. get() resolves a
 * dispatchers value and an AuthQrUseCase from the stored providers, then wraps them in a new
 * Retrying object on every call.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthQrUseCase_Retrying_Factory implements Factory<AuthQrUseCase.Retrying> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AuthQrUseCase> authQrUseCaseProvider;

  public AuthQrUseCase_Retrying_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AuthQrUseCase> authQrUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.authQrUseCaseProvider = authQrUseCaseProvider;
  }

  @Override
  public AuthQrUseCase.Retrying get() {
    // The AuthQrUseCase passed in comes from whatever provider this factory was given, so its
    // lifetime follows that provider, not this factory.
    return newInstance(dispatchersProvider.get(), authQrUseCaseProvider.get());
  }

  public static AuthQrUseCase_Retrying_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AuthQrUseCase> authQrUseCaseProvider) {
    return new AuthQrUseCase_Retrying_Factory(dispatchersProvider, authQrUseCaseProvider);
  }

  public static AuthQrUseCase.Retrying newInstance(CoroutineDispatchers dispatchers,
      AuthQrUseCase authQrUseCase) {
    return new AuthQrUseCase.Retrying(dispatchers, authQrUseCase);
  }
}
