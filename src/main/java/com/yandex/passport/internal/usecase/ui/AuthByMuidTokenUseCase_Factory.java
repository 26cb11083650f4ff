/*
 * Provides AuthByMuidTokenUseCase instances for dagger's Factory interface. Seven providers are
 * stored up front and each is asked once per get(). The results go to newInstance, which calls the
 * constructor and returns a new object on every call. In this factory the environment data mapper
 * comes before the master credentials provider and the reporter comes last, which is a different
 * order from the cookie factory. The order of arguments therefore has to be read from this file,
 * not copied from that one.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.GetMasterTokenByMemberTokenRequest;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthByMuidTokenUseCase_Factory implements Factory<AuthByMuidTokenUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider;

  private final Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider;

  private final Provider<GetMasterTokenByMemberTokenRequest> getMasterTokenByMemberTokenRequestProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  /**
   * The field name masterCredentialsProvider holds the provider of a MasterCredentialsProvider,
   * not the credentials provider itself. Calling get() on it returns the instance.
   */
  private final Provider<MasterCredentialsProvider> masterCredentialsProvider;

  private final Provider<TokenActionReporter> tokenActionReporterProvider;

  /**
   * Assignment only: no provider is invoked or null-checked until get() runs.
   */
  public AuthByMuidTokenUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByMemberTokenRequest> getMasterTokenByMemberTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider,
      Provider<TokenActionReporter> tokenActionReporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.checkLocationIdUseCaseProvider = checkLocationIdUseCaseProvider;
    this.fetchAndSaveModernAccountUseCaseProvider = fetchAndSaveModernAccountUseCaseProvider;
    this.getMasterTokenByMemberTokenRequestProvider = getMasterTokenByMemberTokenRequestProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
    this.masterCredentialsProvider = masterCredentialsProvider;
    this.tokenActionReporterProvider = tokenActionReporterProvider;
  }

  @Override
  public AuthByMuidTokenUseCase get() {
    // The providers are asked left to right. If the member token request provider, the fourth one,
    // throws, the mapper, credentials and reporter providers are never called. This argument order
    // must mirror newInstance, where the mapper sits in fifth place and the credentials provider
    // in sixth.
    return newInstance(dispatchersProvider.get(), checkLocationIdUseCaseProvider.get(), fetchAndSaveModernAccountUseCaseProvider.get(), getMasterTokenByMemberTokenRequestProvider.get(), environmentDataMapperProvider.get(), masterCredentialsProvider.get(), tokenActionReporterProvider.get());
  }

  /**
   * Static equivalent of the constructor that takes the same seven providers in the same order.
   */
  public static AuthByMuidTokenUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByMemberTokenRequest> getMasterTokenByMemberTokenRequestProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProvider,
      Provider<TokenActionReporter> tokenActionReporterProvider) {
    return new AuthByMuidTokenUseCase_Factory(dispatchersProvider, checkLocationIdUseCaseProvider, fetchAndSaveModernAccountUseCaseProvider, getMasterTokenByMemberTokenRequestProvider, environmentDataMapperProvider, masterCredentialsProvider, tokenActionReporterProvider);
  }

  /**
   * Constructs the use case from already resolved objects. get() funnels through this method, so
   * changes to the parameter list must be matched in get() and in create().
   */
  public static AuthByMuidTokenUseCase newInstance(CoroutineDispatchers dispatchers,
      CheckLocationIdUseCase checkLocationIdUseCase,
      FetchAndSaveModernAccountUseCase fetchAndSaveModernAccountUseCase,
      GetMasterTokenByMemberTokenRequest getMasterTokenByMemberTokenRequest,
      EnvironmentDataMapper environmentDataMapper,
      MasterCredentialsProvider masterCredentialsProvider,
      TokenActionReporter tokenActionReporter) {
    return new AuthByMuidTokenUseCase(dispatchers, checkLocationIdUseCase, fetchAndSaveModernAccountUseCase, getMasterTokenByMemberTokenRequest, environmentDataMapper, masterCredentialsProvider, tokenActionReporter);
  }
}
