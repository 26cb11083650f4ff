/*
 * Builds StartRegistrationUseCase objects from six dependencies: a LoginController, CommonErrors,
 * an SmsCodeSendingUseCase, dispatchers, a SuggestedLanguageUseCase and a
 * ValidatePhoneNumberRequest. create and the constructor only capture the providers. get resolves
 * them in that order and hands the results to newInstance, which calls the constructor
 * positionally. Its SMS, language and error dependency types are also used by the
 * RequestSmsUseCase and StartAuthorizationUseCase factories.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest;
import com.yandex.passport.internal.ui.CommonErrors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartRegistrationUseCase_Factory implements Factory<StartRegistrationUseCase> {
  private final Provider<LoginController> loginControllerProvider;

  private final Provider<CommonErrors> commonErrorsProvider;

  /**
   * Another use case injected as a dependency; each get pulls one from here, so whether
   * registrations share it depends on the provider supplied.
   */
  private final Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  /**
   * Held as a provider, so the request object is obtained for each built use case rather than once
   * when the factory is created.
   */
  private final Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider;

  public StartRegistrationUseCase_Factory(Provider<LoginController> loginControllerProvider,
      Provider<CommonErrors> commonErrorsProvider,
      Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.commonErrorsProvider = commonErrorsProvider;
    this.smsCodeSendingUseCaseProvider = smsCodeSendingUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.validatePhoneNumberRequestProvider = validatePhoneNumberRequestProvider;
  }

  @Override
  public StartRegistrationUseCase get() {
    // Providers are read left to right in newInstance's parameter order, with dispatchers fourth.
    // All six parameter types differ, so swapping two arguments here fails to compile instead of
    // silently passing the wrong object.
    return newInstance(loginControllerProvider.get(), commonErrorsProvider.get(), smsCodeSendingUseCaseProvider.get(), dispatchersProvider.get(), suggestedLanguageUseCaseProvider.get(), validatePhoneNumberRequestProvider.get());
  }

  public static StartRegistrationUseCase_Factory create(
      Provider<LoginController> loginControllerProvider,
      Provider<CommonErrors> commonErrorsProvider,
      Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider) {
    return new StartRegistrationUseCase_Factory(loginControllerProvider, commonErrorsProvider, smsCodeSendingUseCaseProvider, dispatchersProvider, suggestedLanguageUseCaseProvider, validatePhoneNumberRequestProvider);
  }

  public static StartRegistrationUseCase newInstance(LoginController loginController,
      CommonErrors commonErrors, SmsCodeSendingUseCase smsCodeSendingUseCase,
      CoroutineDispatchers dispatchers, SuggestedLanguageUseCase suggestedLanguageUseCase,
      ValidatePhoneNumberRequest validatePhoneNumberRequest) {
    return new StartRegistrationUseCase(loginController, commonErrors, smsCodeSendingUseCase, dispatchers, suggestedLanguageUseCase, validatePhoneNumberRequest);
  }
}
