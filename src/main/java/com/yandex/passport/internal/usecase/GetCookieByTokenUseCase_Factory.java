/*
 * Produces GetCookieByTokenUseCase objects from five providers covering dispatchers, account
 * retrieval, the cookie request, environment mapping and a reporter. create yields the factory,
 * get resolves each provider once and hands the values to newInstance, and newInstance runs the
 * constructor. The factory keeps only the provider references and builds nothing until get is
 * called.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.GetCookieByTokenRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.CookieByTokenReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Factory it doubles as the Provider through which this use case is injected.
 */
public final class GetCookieByTokenUseCase_Factory implements Factory<GetCookieByTokenUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<GetCookieByTokenRequest> getCookieByTokenRequestProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  private final Provider<CookieByTokenReporter> cookieByTokenReporterProvider;

  /**
   * Stores the five providers untouched; none is called and none is checked for null at this
   * point.
   */
  public GetCookieByTokenUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<GetCookieByTokenRequest> getCookieByTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<CookieByTokenReporter> cookieByTokenReporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.getCookieByTokenRequestProvider = getCookieByTokenRequestProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
    this.cookieByTokenReporterProvider = cookieByTokenReporterProvider;
  }

  @Override
  public GetCookieByTokenUseCase get() {
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), getCookieByTokenRequestProvider.get(), environmentDataMapperProvider.get(), cookieByTokenReporterProvider.get());
  }

  public static GetCookieByTokenUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<GetCookieByTokenRequest> getCookieByTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<CookieByTokenReporter> cookieByTokenReporterProvider) {
    return new GetCookieByTokenUseCase_Factory(dispatchersProvider, retrieverProvider, getCookieByTokenRequestProvider, environmentDataMapperProvider, cookieByTokenReporterProvider);
  }

  /**
   * Useful for building the use case by hand, for example with test doubles, since it needs no
   * providers; argument order follows the constructor.
   */
  public static GetCookieByTokenUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, GetCookieByTokenRequest getCookieByTokenRequest,
      EnvironmentDataMapper environmentDataMapper, CookieByTokenReporter cookieByTokenReporter) {
    return new GetCookieByTokenUseCase(dispatchers, retriever, getCookieByTokenRequest, environmentDataMapper, cookieByTokenReporter);
  }
}
