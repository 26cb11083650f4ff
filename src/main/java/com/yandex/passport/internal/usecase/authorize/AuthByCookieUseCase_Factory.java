/*
 * Builds AuthByCookieUseCase objects on demand under the dagger Factory contract. The constructor,
 * or the static create(), only stores seven javax.inject providers and calls none of them. get()
 * then asks each provider for one value and passes the seven values to newInstance, which runs the
 * use case constructor. Each get() call yields a new use case object. Whether its dependencies are
 * shared between calls depends on how the providers passed in behave.
 */
package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.token.GetMasterTokenByCookieRequest;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthByCookieUseCase_Factory implements Factory<AuthByCookieUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider;

  private final Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider;

  private final Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;

  private final Provider<TokenActionReporter> tokenActionReporterProvider;

  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  /**
   * Only stores the providers, so nothing is resolved at construction time. No argument is
   * null-checked: a null provider shows up as a NullPointerException at the first get(), not here.
   */
  public AuthByCookieUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider,
      Provider<TokenActionReporter> tokenActionReporterProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.checkLocationIdUseCaseProvider = checkLocationIdUseCaseProvider;
    this.fetchAndSaveModernAccountUseCaseProvider = fetchAndSaveModernAccountUseCaseProvider;
    this.getMasterTokenByCookieRequestProvider = getMasterTokenByCookieRequestProvider;
    this.tokenActionReporterProvider = tokenActionReporterProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public AuthByCookieUseCase get() {
    // Java evaluates these arguments left to right, so the dispatchers provider is asked first and
    // the environment data mapper provider last. If, for example, the fourth provider throws, the
    // last three are never called and no use case is built. Arguments are matched to newInstance
    // by position, and the seven types all differ, so a misordered call would not compile.
    return newInstance(dispatchersProvider.get(), checkLocationIdUseCaseProvider.get(), fetchAndSaveModernAccountUseCaseProvider.get(), getMasterTokenByCookieRequestProvider.get(), tokenActionReporterProvider.get(), masterCredentialsProviderProvider.get(), environmentDataMapperProvider.get());
  }

  /**
   * Static equivalent of the constructor that produces the same factory from the same seven
   * providers, in the same order.
   */
  public static AuthByCookieUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider,
      Provider<TokenActionReporter> tokenActionReporterProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new AuthByCookieUseCase_Factory(dispatchersProvider, checkLocationIdUseCaseProvider, fetchAndSaveModernAccountUseCaseProvider, getMasterTokenByCookieRequestProvider, tokenActionReporterProvider, masterCredentialsProviderProvider, environmentDataMapperProvider);
  }

  /**
   * Builds the use case from ready instances with no providers involved. get() relies on this
   * method, and any caller that already holds the seven objects can use it directly.
   */
  public static AuthByCookieUseCase newInstance(CoroutineDispatchers dispatchers,
      CheckLocationIdUseCase checkLocationIdUseCase,
      FetchAndSaveModernAccountUseCase fetchAndSaveModernAccountUseCase,
      GetMasterTokenByCookieRequest getMasterTokenByCookieRequest,
      TokenActionReporter tokenActionReporter,
      MasterCredentialsProvider masterCredentialsProvider,
      EnvironmentDataMapper environmentDataMapper) {
    return new AuthByCookieUseCase(dispatchers, checkLocationIdUseCase, fetchAndSaveModernAccountUseCase, getMasterTokenByCookieRequest, tokenActionReporter, masterCredentialsProvider, environmentDataMapper);
  }
}
