/*
 * Supplies RequestSmsUseCase objects, typed by a BaseTrack subtype T, from six stored providers. T
 * exists only at compile time: create lets the caller fix it, and get builds the same kind of
 * object whatever T is. get resolves every provider at call time and hands the results to
 * newInstance, which passes them to the constructor in one fixed order.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.ui.CommonErrors;
import com.yandex.passport.internal.ui.domik.BaseTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Providers are kept as given with no null checks, so a null provider shows up as a
 * NullPointerException only when get runs.
 */
public final class RequestSmsUseCase_Factory<T extends BaseTrack> implements Factory<RequestSmsUseCase<T>> {
  private final Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

  private final Provider<ContextUtils> contextUtilsProvider;

  private final Provider<CommonErrors> commonErrorsProvider;

  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public RequestSmsUseCase_Factory(Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<ContextUtils> contextUtilsProvider, Provider<CommonErrors> commonErrorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.smsCodeSendingUseCaseProvider = smsCodeSendingUseCaseProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.commonErrorsProvider = commonErrorsProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.countrySuggestionUseCaseProvider = countrySuggestionUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public RequestSmsUseCase<T> get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: SMS
    // sending, context utilities, common errors, suggested language, country suggestion,
    // dispatchers. A provider that throws stops the build before the later ones are called.
    return newInstance(smsCodeSendingUseCaseProvider.get(), contextUtilsProvider.get(), commonErrorsProvider.get(), suggestedLanguageUseCaseProvider.get(), countrySuggestionUseCaseProvider.get(), dispatchersProvider.get());
  }

  public static <T extends BaseTrack> RequestSmsUseCase_Factory<T> create(
      Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<ContextUtils> contextUtilsProvider, Provider<CommonErrors> commonErrorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new RequestSmsUseCase_Factory<>(smsCodeSendingUseCaseProvider, contextUtilsProvider, commonErrorsProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, dispatchersProvider);
  }

  /**
   * Static so callers that already hold all six dependencies can build the use case without
   * providers; the arguments go to the constructor in the order received.
   */
  public static <T extends BaseTrack> RequestSmsUseCase<T> newInstance(
      SmsCodeSendingUseCase smsCodeSendingUseCase, ContextUtils contextUtils,
      CommonErrors commonErrors, SuggestedLanguageUseCase suggestedLanguageUseCase,
      CountrySuggestionUseCase countrySuggestionUseCase, CoroutineDispatchers dispatchers) {
    return new RequestSmsUseCase<>(smsCodeSendingUseCase, contextUtils, commonErrors, suggestedLanguageUseCase, countrySuggestionUseCase, dispatchers);
  }
}
