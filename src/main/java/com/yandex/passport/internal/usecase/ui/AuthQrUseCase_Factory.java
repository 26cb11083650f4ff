/*
 * Supplies AuthQrUseCase objects for the dagger Factory interface. It stores five providers:
 * dispatchers, a URL restorer, a client token dropping wrapper, an authorization URL use case and
 * a UI language provider. Each get() resolves all five once and passes them to newInstance, which
 * builds a fresh use case.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper;
import com.yandex.passport.internal.network.UrlRestorer;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthQrUseCase_Factory implements Factory<AuthQrUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UrlRestorer> urlRestorerProvider;

  private final Provider<ClientTokenDroppingWrapper> clientTokenDroppingWrapperProvider;

  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  /**
   * The field name describes the UI language source, but the field holds a Provider of
   * UiLanguageProvider that yields one instance per get().
   */
  private final Provider<UiLanguageProvider> uiLanguageProvider;

  public AuthQrUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> urlRestorerProvider,
      Provider<ClientTokenDroppingWrapper> clientTokenDroppingWrapperProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.urlRestorerProvider = urlRestorerProvider;
    this.clientTokenDroppingWrapperProvider = clientTokenDroppingWrapperProvider;
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.uiLanguageProvider = uiLanguageProvider;
  }

  @Override
  public AuthQrUseCase get() {
    // Providers are called in argument order, with the UI language provider last. A failure in any
    // of them prevents both the remaining lookups and construction.
    return newInstance(dispatchersProvider.get(), urlRestorerProvider.get(), clientTokenDroppingWrapperProvider.get(), getAuthorizationUrlUseCaseProvider.get(), uiLanguageProvider.get());
  }

  public static AuthQrUseCase_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> urlRestorerProvider,
      Provider<ClientTokenDroppingWrapper> clientTokenDroppingWrapperProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    return new AuthQrUseCase_Factory(dispatchersProvider, urlRestorerProvider, clientTokenDroppingWrapperProvider, getAuthorizationUrlUseCaseProvider, uiLanguageProvider);
  }

  /**
   * Builds the use case directly from five resolved objects, in the same positions get() uses.
   */
  public static AuthQrUseCase newInstance(CoroutineDispatchers dispatchers, UrlRestorer urlRestorer,
      ClientTokenDroppingWrapper clientTokenDroppingWrapper,
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase, UiLanguageProvider uiLanguageProvider) {
    return new AuthQrUseCase(dispatchers, urlRestorer, clientTokenDroppingWrapper, getAuthorizationUrlUseCase, uiLanguageProvider);
  }
}
