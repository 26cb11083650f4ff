/*
 * Produces ScopeUrlUseCase objects for Dagger out of five dependencies: dispatchers, the
 * authorization-URL use case, a UI language provider, a base URL dispatcher and a client token
 * dropping interactor. create or the constructor captures the providers, which are resolved only
 * when get runs. The resolved values then go through newInstance into the use case constructor,
 * and the factory holds no other state.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor;
import com.yandex.passport.internal.network.BaseUrlDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScopeUrlUseCase_Factory implements Factory<ScopeUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  /**
   * The doubled name comes from the dependency type UiLanguageProvider being wrapped in a
   * Provider.
   */
  private final Provider<UiLanguageProvider> uiLanguageProviderProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;

  public ScopeUrlUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.clientTokenDroppingInteractorProvider = clientTokenDroppingInteractorProvider;
  }

  @Override
  public ScopeUrlUseCase get() {
    // Every call yields a fresh ScopeUrlUseCase, with the five providers queried left to right.
    return newInstance(dispatchersProvider.get(), getAuthorizationUrlUseCaseProvider.get(), uiLanguageProviderProvider.get(), baseUrlDispatcherProvider.get(), clientTokenDroppingInteractorProvider.get());
  }

  public static ScopeUrlUseCase_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider) {
    return new ScopeUrlUseCase_Factory(dispatchersProvider, getAuthorizationUrlUseCaseProvider, uiLanguageProviderProvider, baseUrlDispatcherProvider, clientTokenDroppingInteractorProvider);
  }

  /**
   * Lets code that already has the five objects build the use case directly, skipping the
   * providers.
   */
  public static ScopeUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase,
      UiLanguageProvider uiLanguageProvider, BaseUrlDispatcher baseUrlDispatcher,
      ClientTokenDroppingInteractor clientTokenDroppingInteractor) {
    return new ScopeUrlUseCase(dispatchers, getAuthorizationUrlUseCase, uiLanguageProvider, baseUrlDispatcher, clientTokenDroppingInteractor);
  }
}
