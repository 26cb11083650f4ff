/*
 * Supplies StartAuthorizationUseCase to Dagger from providers of a LoginController, CommonErrors,
 * a SuggestedLanguageUseCase and dispatchers. The constructor and the static create only store
 * them. get() resolves each one when called and passes them to newInstance, which invokes the use
 * case constructor. The first three dependency types also appear in
 * StartRegistrationUseCase_Factory, and the CommonErrors and SuggestedLanguageUseCase types also
 * appear in RequestSmsUseCase_Factory.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.ui.CommonErrors;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartAuthorizationUseCase_Factory implements Factory<StartAuthorizationUseCase> {
  /**
   * This field lacks the Provider suffix but is a Provider, so get() must be called on it to
   * obtain the LoginController.
   */
  private final Provider<LoginController> loginController;

  private final Provider<CommonErrors> errorsProvider;

  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public StartAuthorizationUseCase_Factory(Provider<LoginController> loginController,
      Provider<CommonErrors> errorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.loginController = loginController;
    this.errorsProvider = errorsProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public StartAuthorizationUseCase get() {
    return newInstance(loginController.get(), errorsProvider.get(), suggestedLanguageUseCaseProvider.get(), dispatchersProvider.get());
  }

  public static StartAuthorizationUseCase_Factory create(Provider<LoginController> loginController,
      Provider<CommonErrors> errorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new StartAuthorizationUseCase_Factory(loginController, errorsProvider, suggestedLanguageUseCaseProvider, dispatchersProvider);
  }

  /**
   * Dispatchers are the last parameter here, unlike most factories in this package, so the
   * argument order must follow this signature.
   */
  public static StartAuthorizationUseCase newInstance(LoginController loginController,
      CommonErrors errors, SuggestedLanguageUseCase suggestedLanguageUseCase,
      CoroutineDispatchers dispatchers) {
    return new StartAuthorizationUseCase(loginController, errors, suggestedLanguageUseCase, dispatchers);
  }
}
