/*
 * Produces FetchAuthCookieUseCase objects for the dagger Factory interface. Each get() resolves
 * the dispatchers, the GetCookieByTokenUseCase and the WebAmReporter providers in that order.
 * newInstance then builds a new use case from the three values.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.report.reporters.WebAmReporter;
import com.yandex.passport.internal.usecase.GetCookieByTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAuthCookieUseCase_Factory implements Factory<FetchAuthCookieUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetCookieByTokenUseCase> getCookieByTokenUseCaseProvider;

  private final Provider<WebAmReporter> webAmReporterProvider;

  public FetchAuthCookieUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetCookieByTokenUseCase> getCookieByTokenUseCaseProvider,
      Provider<WebAmReporter> webAmReporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getCookieByTokenUseCaseProvider = getCookieByTokenUseCaseProvider;
    this.webAmReporterProvider = webAmReporterProvider;
  }

  @Override
  public FetchAuthCookieUseCase get() {
    // If the cookie use case provider throws, the reporter provider is never asked and nothing is
    // returned.
    return newInstance(dispatchersProvider.get(), getCookieByTokenUseCaseProvider.get(), webAmReporterProvider.get());
  }

  public static FetchAuthCookieUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetCookieByTokenUseCase> getCookieByTokenUseCaseProvider,
      Provider<WebAmReporter> webAmReporterProvider) {
    return new FetchAuthCookieUseCase_Factory(dispatchersProvider, getCookieByTokenUseCaseProvider, webAmReporterProvider);
  }

  /**
   * Builds the use case directly from three ready objects, in the same order that get() uses.
   */
  public static FetchAuthCookieUseCase newInstance(CoroutineDispatchers dispatchers,
      GetCookieByTokenUseCase getCookieByTokenUseCase, WebAmReporter webAmReporter) {
    return new FetchAuthCookieUseCase(dispatchers, getCookieByTokenUseCase, webAmReporter);
  }
}
