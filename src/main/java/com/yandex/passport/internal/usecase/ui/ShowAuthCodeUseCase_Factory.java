/*
 * Constructs ShowAuthCodeUseCase for Dagger from four providers: dispatchers, a UrlRestorer, a
 * GetAuthorizationUrlUseCase and a UiLanguageProvider. It shares the UrlRestorer type with
 * PicturePushUrlUseCase_Factory, and the authorization URL and UI language types with
 * ScopeAuthUrlUseCase_Factory. get() resolves all four when called.
 * ShowAuthCodeUseCase_Retrying_Factory takes a ShowAuthCodeUseCase through its own provider.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.network.UrlRestorer;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowAuthCodeUseCase_Factory implements Factory<ShowAuthCodeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UrlRestorer> restorerProvider;

  private final Provider<GetAuthorizationUrlUseCase> authorizationUrlUseCaseProvider;

  private final Provider<UiLanguageProvider> uiLanguageProvider;

  public ShowAuthCodeUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UrlRestorer> restorerProvider,
      Provider<GetAuthorizationUrlUseCase> authorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.restorerProvider = restorerProvider;
    this.authorizationUrlUseCaseProvider = authorizationUrlUseCaseProvider;
    this.uiLanguageProvider = uiLanguageProvider;
  }

  /**
   * Each call resolves the four providers anew and constructs a separate use case. Sharing one
   * instance would have to come from the provider that wraps this factory.
   */
  @Override
  public ShowAuthCodeUseCase get() {
    return newInstance(dispatchersProvider.get(), restorerProvider.get(), authorizationUrlUseCaseProvider.get(), uiLanguageProvider.get());
  }

  public static ShowAuthCodeUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<UrlRestorer> restorerProvider,
      Provider<GetAuthorizationUrlUseCase> authorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProvider) {
    return new ShowAuthCodeUseCase_Factory(dispatchersProvider, restorerProvider, authorizationUrlUseCaseProvider, uiLanguageProvider);
  }

  /**
   * The arguments follow constructor order: dispatchers, restorer, authorization URL use case, UI
   * language provider.
   */
  public static ShowAuthCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      UrlRestorer restorer, GetAuthorizationUrlUseCase authorizationUrlUseCase,
      UiLanguageProvider uiLanguageProvider) {
    return new ShowAuthCodeUseCase(dispatchers, restorer, authorizationUrlUseCase, uiLanguageProvider);
  }
}
