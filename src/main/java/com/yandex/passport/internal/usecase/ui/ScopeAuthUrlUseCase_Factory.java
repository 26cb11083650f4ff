/*
 * Builds ScopeAuthUrlUseCase for Dagger from five providers: dispatchers, a
 * GetAuthorizationUrlUseCase, a UiLanguageProvider, a ClientTokenDroppingWrapper and a
 * ScopeUrlUseCase. The ScopeUrlUseCase dependency is the type that ScopeUrlUseCase_Factory in this
 * package builds from dispatchers, a UI language provider and a BaseUrlDispatcher. get() resolves
 * all five at call time, and newInstance forwards them positionally to the constructor.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScopeAuthUrlUseCase_Factory implements Factory<ScopeAuthUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetAuthorizationUrlUseCase> authorizationUrlUseCaseProvider;

  /**
   * Holds a provider of UiLanguageProvider. The field carries the type's own name, so calling
   * get() on it yields the language provider object itself, not a language value.
   */
  private final Provider<UiLanguageProvider> uiLanguageProvider;

  private final Provider<ClientTokenDroppingWrapper> tokenDroppingWrapperProvider;

  private final Provider<ScopeUrlUseCase> scopeUrlUseCaseProvider;

  public ScopeAuthUrlUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAuthorizationUrlUseCase> authorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<ClientTokenDroppingWrapper> tokenDroppingWrapperProvider,
      Provider<ScopeUrlUseCase> scopeUrlUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.authorizationUrlUseCaseProvider = authorizationUrlUseCaseProvider;
    this.uiLanguageProvider = uiLanguageProvider;
    this.tokenDroppingWrapperProvider = tokenDroppingWrapperProvider;
    this.scopeUrlUseCaseProvider = scopeUrlUseCaseProvider;
  }

  /**
   * No instance is cached here. Every call constructs a new use case from what the five providers
   * return.
   */
  @Override
  public ScopeAuthUrlUseCase get() {
    return newInstance(dispatchersProvider.get(), authorizationUrlUseCaseProvider.get(), uiLanguageProvider.get(), tokenDroppingWrapperProvider.get(), scopeUrlUseCaseProvider.get());
  }

  public static ScopeAuthUrlUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAuthorizationUrlUseCase> authorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<ClientTokenDroppingWrapper> tokenDroppingWrapperProvider,
      Provider<ScopeUrlUseCase> scopeUrlUseCaseProvider) {
    return new ScopeAuthUrlUseCase_Factory(dispatchersProvider, authorizationUrlUseCaseProvider, uiLanguageProvider, tokenDroppingWrapperProvider, scopeUrlUseCaseProvider);
  }

  public static ScopeAuthUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      GetAuthorizationUrlUseCase authorizationUrlUseCase, UiLanguageProvider uiLanguageProvider,
      ClientTokenDroppingWrapper tokenDroppingWrapper, ScopeUrlUseCase scopeUrlUseCase) {
    return new ScopeAuthUrlUseCase(dispatchers, authorizationUrlUseCase, uiLanguageProvider, tokenDroppingWrapper, scopeUrlUseCase);
  }
}
