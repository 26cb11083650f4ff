/*
 * Supplies AuthorizeByCodeUseCase instances through the dagger Factory interface. Six providers
 * are captured when the factory is made and stay untouched until get() is called. get() then
 * resolves each provider once and forwards the results to newInstance, which calls the use case
 * constructor. A new use case is built on every get(), while any sharing of its dependencies is up
 * to the providers. Compared with the cookie factory, the list has no token action reporter, and
 * the code request provider takes the place of the cookie request provider.
 */
package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.token.GetMasterTokenByCodeRequest;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeByCodeUseCase_Factory implements Factory<AuthorizeByCodeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider;

  private final Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider;

  private final Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;

  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  /**
   * The constructor assigns fields and does nothing else. A null provider is accepted here and
   * only fails with a NullPointerException inside get().
   */
  public AuthorizeByCodeUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.checkLocationIdUseCaseProvider = checkLocationIdUseCaseProvider;
    this.fetchAndSaveModernAccountUseCaseProvider = fetchAndSaveModernAccountUseCaseProvider;
    this.getMasterTokenByCodeRequestProvider = getMasterTokenByCodeRequestProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public AuthorizeByCodeUseCase get() {
    // The six providers are called in argument order, dispatchers first and environment data
    // mapper last. An exception from one provider stops the later ones from being called and
    // leaves nothing constructed.
    return newInstance(dispatchersProvider.get(), checkLocationIdUseCaseProvider.get(), fetchAndSaveModernAccountUseCaseProvider.get(), getMasterTokenByCodeRequestProvider.get(), masterCredentialsProviderProvider.get(), environmentDataMapperProvider.get());
  }

  /**
   * Static entry point with the same parameters and the same result as calling the constructor.
   */
  public static AuthorizeByCodeUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<CheckLocationIdUseCase> checkLocationIdUseCaseProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new AuthorizeByCodeUseCase_Factory(dispatchersProvider, checkLocationIdUseCaseProvider, fetchAndSaveModernAccountUseCaseProvider, getMasterTokenByCodeRequestProvider, masterCredentialsProviderProvider, environmentDataMapperProvider);
  }

  /**
   * Constructs the use case directly from resolved objects. The parameter order here is the order
   * that get() must follow.
   */
  public static AuthorizeByCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      CheckLocationIdUseCase checkLocationIdUseCase,
      FetchAndSaveModernAccountUseCase fetchAndSaveModernAccountUseCase,
      GetMasterTokenByCodeRequest getMasterTokenByCodeRequest,
      MasterCredentialsProvider masterCredentialsProvider,
      EnvironmentDataMapper environmentDataMapper) {
    return new AuthorizeByCodeUseCase(dispatchers, checkLocationIdUseCase, fetchAndSaveModernAccountUseCase, getMasterTokenByCodeRequest, masterCredentialsProvider, environmentDataMapper);
  }
}
