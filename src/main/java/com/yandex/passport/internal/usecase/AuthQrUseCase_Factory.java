/*
 * Builds AuthQrUseCase objects for Dagger from four providers: dispatchers, UrlRestorer,
 * PersonProfileHelper and ClientTokenDroppingInteractor. get() resolves each provider and passes
 * the results, in the same order, to newInstance, which constructs a new use case.
 * AuthQrUseCase_Retrying_Factory in this same package takes a Provider<AuthQrUseCase>, so use
 * cases built here can feed that retrying wrapper.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.UrlRestorer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthQrUseCase_Factory implements Factory<AuthQrUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UrlRestorer> restorerProvider;

  private final Provider<PersonProfileHelper> helperProvider;

  private final Provider<ClientTokenDroppingInteractor> interactorProvider;

  public AuthQrUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> restorerProvider, Provider<PersonProfileHelper> helperProvider,
      Provider<ClientTokenDroppingInteractor> interactorProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.restorerProvider = restorerProvider;
    this.helperProvider = helperProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AuthQrUseCase get() {
    // Arguments are evaluated left to right, so the providers are queried as dispatchers,
    // restorer, helper, interactor. If the third one throws, the first two have already been
    // resolved, but no use case is created.
    return newInstance(dispatchersProvider.get(), restorerProvider.get(), helperProvider.get(), interactorProvider.get());
  }

  public static AuthQrUseCase_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> restorerProvider, Provider<PersonProfileHelper> helperProvider,
      Provider<ClientTokenDroppingInteractor> interactorProvider) {
    return new AuthQrUseCase_Factory(dispatchersProvider, restorerProvider, helperProvider, interactorProvider);
  }

  /**
   * The parameter order mirrors the AuthQrUseCase constructor. Any reordering there must be
   * matched here and in get().
   */
  public static AuthQrUseCase newInstance(CoroutineDispatchers dispatchers, UrlRestorer restorer,
      PersonProfileHelper helper, ClientTokenDroppingInteractor interactor) {
    return new AuthQrUseCase(dispatchers, restorer, helper, interactor);
  }
}
