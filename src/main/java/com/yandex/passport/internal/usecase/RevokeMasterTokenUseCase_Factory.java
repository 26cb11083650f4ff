/*
 * Supplies RevokeMasterTokenUseCase instances for dependency injection by keeping one Provider per
 * constructor dependency and resolving all seven only when get() is called. The public constructor
 * and the static create method only capture the providers. newInstance holds the single call to
 * the use case constructor, so get() and any caller that already holds the seven objects build the
 * use case the same way. The TryGetMasterCredentialsByAccount passed in here is itself produced by
 * TryGetMasterCredentialsByAccount_Factory, and both of those use cases take a
 * MasterCredentialsProvider.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.RevokeMasterTokenRequest;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevokeMasterTokenUseCase_Factory implements Factory<RevokeMasterTokenUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RevokeMasterTokenRequest> requestProvider;

  /**
   * Despite the field name, this supplies a TryGetMasterCredentialsByAccount helper, not an
   * account object.
   */
  private final Provider<TryGetMasterCredentialsByAccount> accountProvider;

  private final Provider<MasterCredentialsProvider> credentialsProvider;

  private final Provider<TokenActionReporter> reporterProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  private final Provider<ClientTokenDroppingInteractor> interactorProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get()
   * runs; no argument is checked for null here.
   */
  public RevokeMasterTokenUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RevokeMasterTokenRequest> requestProvider,
      Provider<TryGetMasterCredentialsByAccount> accountProvider,
      Provider<MasterCredentialsProvider> credentialsProvider,
      Provider<TokenActionReporter> reporterProvider,
      Provider<EnvironmentDataMapper> mapperProvider,
      Provider<ClientTokenDroppingInteractor> interactorProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.accountProvider = accountProvider;
    this.credentialsProvider = credentialsProvider;
    this.reporterProvider = reporterProvider;
    this.mapperProvider = mapperProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public RevokeMasterTokenUseCase get() {
    // Each call resolves all seven providers once, left to right in field order, and builds a
    // fresh use case; whether the resolved dependencies are shared between calls depends only on
    // how each Provider is bound.
    return newInstance(dispatchersProvider.get(), requestProvider.get(), accountProvider.get(), credentialsProvider.get(), reporterProvider.get(), mapperProvider.get(), interactorProvider.get());
  }

  public static RevokeMasterTokenUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RevokeMasterTokenRequest> requestProvider,
      Provider<TryGetMasterCredentialsByAccount> accountProvider,
      Provider<MasterCredentialsProvider> credentialsProvider,
      Provider<TokenActionReporter> reporterProvider,
      Provider<EnvironmentDataMapper> mapperProvider,
      Provider<ClientTokenDroppingInteractor> interactorProvider) {
    return new RevokeMasterTokenUseCase_Factory(dispatchersProvider, requestProvider, accountProvider, credentialsProvider, reporterProvider, mapperProvider, interactorProvider);
  }

  /**
   * Arguments are passed positionally in the use case constructor's order; credentialsProvider
   * here is a MasterCredentialsProvider object, not a javax.inject.Provider.
   */
  public static RevokeMasterTokenUseCase newInstance(CoroutineDispatchers dispatchers,
      RevokeMasterTokenRequest request, TryGetMasterCredentialsByAccount account,
      MasterCredentialsProvider credentialsProvider, TokenActionReporter reporter,
      EnvironmentDataMapper mapper, ClientTokenDroppingInteractor interactor) {
    return new RevokeMasterTokenUseCase(dispatchers, request, account, credentialsProvider, reporter, mapper, interactor);
  }
}
