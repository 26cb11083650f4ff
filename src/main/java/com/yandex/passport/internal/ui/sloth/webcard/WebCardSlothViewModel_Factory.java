/*
 * Builds WebCardSlothViewModel objects for Dagger from two providers, one for
 * GetAuthorizationUrlUseCase and one for UiLanguageProvider. get() resolves both and passes them
 * to newInstance, which calls the constructor, so each get() yields a new view model. Code that
 * already holds both dependencies can call newInstance directly and skip the providers.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebCardSlothViewModel_Factory implements Factory<WebCardSlothViewModel> {
  private final Provider<GetAuthorizationUrlUseCase> useCaseProvider;

  private final Provider<UiLanguageProvider> languageProvider;

  public WebCardSlothViewModel_Factory(Provider<GetAuthorizationUrlUseCase> useCaseProvider,
      Provider<UiLanguageProvider> languageProvider) {
    this.useCaseProvider = useCaseProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public WebCardSlothViewModel get() {
    // Java evaluates arguments left to right, so the use case is fetched before the language
    // provider. If either provider throws, no view model is built.
    return newInstance(useCaseProvider.get(), languageProvider.get());
  }

  public static WebCardSlothViewModel_Factory create(
      Provider<GetAuthorizationUrlUseCase> useCaseProvider,
      Provider<UiLanguageProvider> languageProvider) {
    return new WebCardSlothViewModel_Factory(useCaseProvider, languageProvider);
  }

  public static WebCardSlothViewModel newInstance(GetAuthorizationUrlUseCase useCase,
      UiLanguageProvider languageProvider) {
    // The argument order here must match the view model constructor; a change to that constructor
    // needs this call and get() updated together.
    return new WebCardSlothViewModel(useCase, languageProvider);
  }
}
