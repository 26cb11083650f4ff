/*
 * Builds StartRegistrationUseCase for Dagger from seven providers: a LoginController,
 * CommonErrors, an SmsCodeSendingUseCase, dispatchers, a SuggestedLanguageUseCase, a
 * ValidatePhoneNumberRequest and an EnvironmentDataMapper. The SmsCodeSendingUseCase is the type
 * that SmsCodeSendingUseCase_Factory in this package builds from its own request, application
 * details and mapper dependencies. get() resolves all seven in field order, and newInstance passes
 * them positionally to the constructor.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.ValidatePhoneNumberRequest;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.ui.CommonErrors;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartRegistrationUseCase_Factory implements Factory<StartRegistrationUseCase> {
  /**
   * Named without the Provider suffix but holds a Provider. Calling get() on it returns the
   * LoginController.
   */
  private final Provider<LoginController> loginController;

  private final Provider<CommonErrors> errorsProvider;

  private final Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

  /**
   * Dispatchers sit fourth in this constructor, between the SMS use case and the language use
   * case. Callers of create and newInstance must not assume the first or last position that other
   * factories here use.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final Provider<ValidatePhoneNumberRequest> requestProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  public StartRegistrationUseCase_Factory(Provider<LoginController> loginController,
      Provider<CommonErrors> errorsProvider,
      Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<ValidatePhoneNumberRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    this.loginController = loginController;
    this.errorsProvider = errorsProvider;
    this.smsCodeSendingUseCaseProvider = smsCodeSendingUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.requestProvider = requestProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Each call resolves all seven providers and builds a new use case. Nothing is cached between
   * calls.
   */
  @Override
  public StartRegistrationUseCase get() {
    return newInstance(loginController.get(), errorsProvider.get(), smsCodeSendingUseCaseProvider.get(), dispatchersProvider.get(), suggestedLanguageUseCaseProvider.get(), requestProvider.get(), mapperProvider.get());
  }

  public static StartRegistrationUseCase_Factory create(Provider<LoginController> loginController,
      Provider<CommonErrors> errorsProvider,
      Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<ValidatePhoneNumberRequest> requestProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    return new StartRegistrationUseCase_Factory(loginController, errorsProvider, smsCodeSendingUseCaseProvider, dispatchersProvider, suggestedLanguageUseCaseProvider, requestProvider, mapperProvider);
  }

  /**
   * EnvironmentDataMapper is also a dependency of RegisterPhonishUseCase and
   * SmsCodeSendingUseCase, as their factories in this package show.
   */
  public static StartRegistrationUseCase newInstance(LoginController loginController,
      CommonErrors errors, SmsCodeSendingUseCase smsCodeSendingUseCase,
      CoroutineDispatchers dispatchers, SuggestedLanguageUseCase suggestedLanguageUseCase,
      ValidatePhoneNumberRequest request, EnvironmentDataMapper mapper) {
    return new StartRegistrationUseCase(loginController, errors, smsCodeSendingUseCase, dispatchers, suggestedLanguageUseCase, request, mapper);
  }
}
