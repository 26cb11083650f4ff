/*
 * Supplies RequestSmsUseCase for any track type T that extends BaseTrack. Six providers are stored
 * at construction: an SmsCodeSendingUseCase, ContextUtils, CommonErrors, a
 * SuggestedLanguageUseCase, a CountrySuggestionUseCase and dispatchers. get() resolves them in
 * that order and passes them to newInstance, which calls the generic constructor. The
 * SmsCodeSendingUseCase type is the one that SmsCodeSendingUseCase_Factory in this package builds.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.ui.CommonErrors;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * T appears only in the produced type. Java erases it at run time, so the same provider wiring
 * serves every BaseTrack subtype, and the code that calls create chooses T.
 */
public final class RequestSmsUseCase_Factory<T extends BaseTrack> implements Factory<RequestSmsUseCase<T>> {
  private final Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

  private final Provider<ContextUtils> contextUtilsProvider;

  private final Provider<CommonErrors> errorsProvider;

  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

  private final Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;

  /**
   * Dispatchers come last here, unlike most factories in this package, so the positional argument
   * order in get() and newInstance differs from those files.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public RequestSmsUseCase_Factory(Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<ContextUtils> contextUtilsProvider, Provider<CommonErrors> errorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    this.smsCodeSendingUseCaseProvider = smsCodeSendingUseCaseProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.errorsProvider = errorsProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.countrySuggestionUseCaseProvider = countrySuggestionUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * A new RequestSmsUseCase is built on each call.
   */
  @Override
  public RequestSmsUseCase<T> get() {
    return newInstance(smsCodeSendingUseCaseProvider.get(), contextUtilsProvider.get(), errorsProvider.get(), suggestedLanguageUseCaseProvider.get(), countrySuggestionUseCaseProvider.get(), dispatchersProvider.get());
  }

  /**
   * Static entry point with the same parameters as the constructor. Because T is declared on the
   * method, the caller's target type fixes the track type.
   */
  public static <T extends BaseTrack> RequestSmsUseCase_Factory<T> create(
      Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider,
      Provider<ContextUtils> contextUtilsProvider, Provider<CommonErrors> errorsProvider,
      Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider,
      Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider,
      Provider<CoroutineDispatchers> dispatchersProvider) {
    return new RequestSmsUseCase_Factory<T>(smsCodeSendingUseCaseProvider, contextUtilsProvider, errorsProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, dispatchersProvider);
  }

  public static <T extends BaseTrack> RequestSmsUseCase<T> newInstance(
      SmsCodeSendingUseCase smsCodeSendingUseCase, ContextUtils contextUtils, CommonErrors errors,
      SuggestedLanguageUseCase suggestedLanguageUseCase,
      CountrySuggestionUseCase countrySuggestionUseCase, CoroutineDispatchers dispatchers) {
    return new RequestSmsUseCase<T>(smsCodeSendingUseCase, contextUtils, errors, suggestedLanguageUseCase, countrySuggestionUseCase, dispatchers);
  }
}
