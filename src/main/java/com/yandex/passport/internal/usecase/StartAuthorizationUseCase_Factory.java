/*
 * Builds StartAuthorizationUseCase objects from a LoginController, CommonErrors, a
 * SuggestedLanguageUseCase and dispatchers. Unlike most factories here, dispatchers come last in
 * the argument list. The order in get and newInstance is therefore login controller, errors,
 * language, dispatchers. Providers are only stored at construction and are resolved again on every
 * get.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.ui.CommonErrors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartAuthorizationUseCase_Factory implements Factory<StartAuthorizationUseCase> {
  private final Provider<LoginController> loginControllerProvider;

  private final Provider<CommonErrors> commonErrorsProvider;

  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public StartAuthorizationUseCase_Factory(Provider<LoginController> loginControllerProvider,
      Provider<CommonErrors> commonErrorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.commonErrorsProvider = commonErrorsProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public StartAuthorizationUseCase get() {
    // Each call resolves all four providers left to right and returns a new use case; a provider
    // that throws prevents the later ones from being called.
    return newInstance(loginControllerProvider.get(), commonErrorsProvider.get(), suggestedLanguageUseCaseProvider.get(), dispatchersProvider.get());
  }

  public static StartAuthorizationUseCase_Factory create(
      Provider<LoginController> loginControllerProvider,
      Provider<CommonErrors> commonErrorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new StartAuthorizationUseCase_Factory(loginControllerProvider, commonErrorsProvider, suggestedLanguageUseCaseProvider, dispatchersProvider);
  }

  /**
   * Direct construction path for callers that already hold the four dependencies.
   */
  public static StartAuthorizationUseCase newInstance(LoginController loginController,
      CommonErrors commonErrors, SuggestedLanguageUseCase suggestedLanguageUseCase,
      CoroutineDispatchers dispatchers) {
    return new StartAuthorizationUseCase(loginController, commonErrors, suggestedLanguageUseCase, dispatchers);
  }
}
