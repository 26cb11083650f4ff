/*
 * Builds AuthQrUseCase.Retrying objects for Dagger from a dispatchers provider and a provider of
 * the plain AuthQrUseCase. Each get() resolves both and constructs a new Retrying around that
 * AuthQrUseCase.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthQrUseCase_Retrying_Factory implements Factory<AuthQrUseCase.Retrying> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Can be backed by AuthQrUseCase_Factory, so obtaining a Retrying also runs that factory's
   * four-provider lookup.
   */
  private final Provider<AuthQrUseCase> authQrUseCaseProvider;

  public AuthQrUseCase_Retrying_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AuthQrUseCase> authQrUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.authQrUseCaseProvider = authQrUseCaseProvider;
  }

  @Override
  public AuthQrUseCase.Retrying get() {
    // Dispatchers are resolved before the inner use case. A failure in either means no Retrying is
    // built.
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
