/*
 * Supplies MakeJwtTokenUseCase instances from five providers: dispatchers, accounts retriever, the
 * JWT token request, the environment data mapper and an EbsReporter. create builds the factory,
 * get resolves each provider once per call, and newInstance passes the values in constructor
 * order. Nothing besides the provider references is kept.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.MakeJwtTokenRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.EbsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Doubles as the Provider through which this use case is injected.
 */
public final class MakeJwtTokenUseCase_Factory implements Factory<MakeJwtTokenUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<MakeJwtTokenRequest> makeJwtTokenRequestProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  private final Provider<EbsReporter> ebsReporterProvider;

  /**
   * Only records the providers; none is resolved or validated here.
   */
  public MakeJwtTokenUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<MakeJwtTokenRequest> makeJwtTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<EbsReporter> ebsReporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.makeJwtTokenRequestProvider = makeJwtTokenRequestProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
    this.ebsReporterProvider = ebsReporterProvider;
  }

  @Override
  public MakeJwtTokenUseCase get() {
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), makeJwtTokenRequestProvider.get(), environmentDataMapperProvider.get(), ebsReporterProvider.get());
  }

  public static MakeJwtTokenUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<MakeJwtTokenRequest> makeJwtTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<EbsReporter> ebsReporterProvider) {
    return new MakeJwtTokenUseCase_Factory(dispatchersProvider, retrieverProvider, makeJwtTokenRequestProvider, environmentDataMapperProvider, ebsReporterProvider);
  }

  /**
   * Allows direct construction from resolved dependencies, for example in tests.
   */
  public static MakeJwtTokenUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, MakeJwtTokenRequest makeJwtTokenRequest,
      EnvironmentDataMapper environmentDataMapper, EbsReporter ebsReporter) {
    return new MakeJwtTokenUseCase(dispatchers, retriever, makeJwtTokenRequest, environmentDataMapper, ebsReporter);
  }
}
