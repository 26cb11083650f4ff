/*
 * Supplies SuggestedLanguageUseCase instances from five providers: coroutine dispatchers, a UI
 * language provider, the suggested-language request, a reporter and an environment data mapper.
 * get() resolves all five once per call and hands them to newInstance, which builds a new use case
 * each time. create and the constructor only store the providers. None of them is called until
 * get() runs.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.data.network.SuggestedLanguageRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.SuggestedLanguageReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestedLanguageUseCase_Factory implements Factory<SuggestedLanguageUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<UiLanguageProvider> languageProvider;

  private final Provider<SuggestedLanguageRequest> requestProvider;

  private final Provider<SuggestedLanguageReporter> reporterProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  /**
   * Only assigns the fields, so a misbound provider is noticed only when get() first calls it.
   */
  public SuggestedLanguageUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<SuggestedLanguageRequest> requestProvider,
      Provider<SuggestedLanguageReporter> reporterProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.languageProvider = languageProvider;
    this.requestProvider = requestProvider;
    this.reporterProvider = reporterProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SuggestedLanguageUseCase get() {
    // Resolves the providers left to right in field order; the reporter comes before the mapper
    // here, matching the constructor.
    return newInstance(dispatchersProvider.get(), languageProvider.get(), requestProvider.get(), reporterProvider.get(), mapperProvider.get());
  }

  public static SuggestedLanguageUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<UiLanguageProvider> languageProvider,
      Provider<SuggestedLanguageRequest> requestProvider,
      Provider<SuggestedLanguageReporter> reporterProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    return new SuggestedLanguageUseCase_Factory(dispatchersProvider, languageProvider, requestProvider, reporterProvider, mapperProvider);
  }

  /**
   * languageProvider here is a UiLanguageProvider object, not a javax.inject.Provider. It is
   * forwarded unchanged to the use case constructor.
   */
  public static SuggestedLanguageUseCase newInstance(CoroutineDispatchers dispatchers,
      UiLanguageProvider languageProvider, SuggestedLanguageRequest request,
      SuggestedLanguageReporter reporter, EnvironmentDataMapper mapper) {
    return new SuggestedLanguageUseCase(dispatchers, languageProvider, request, reporter, mapper);
  }
}
