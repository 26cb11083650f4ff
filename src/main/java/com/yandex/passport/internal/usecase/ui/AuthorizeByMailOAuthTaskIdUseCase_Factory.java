/*
 * Produces AuthorizeByMailOAuthTaskIdUseCase instances through dagger's Factory interface. Five
 * providers are stored: dispatchers, a use case that fetches and saves an account, a request that
 * obtains a master token from a task id, a master credentials provider and an environment data
 * mapper. Nothing is resolved at construction. get() asks each provider once, in that order, and
 * newInstance turns the values into a new use case. Unlike the cookie and code factories, this one
 * takes no location id check use case.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.token.GetMasterTokenByMailishSocialTaskIdRequest;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeByMailOAuthTaskIdUseCase_Factory implements Factory<AuthorizeByMailOAuthTaskIdUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider;

  private final Provider<GetMasterTokenByMailishSocialTaskIdRequest> getMasterTokenByMailishSocialTaskIdRequestProvider;

  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  /**
   * Only copies the providers into fields. A null provider passes silently here and throws at the
   * first get().
   */
  public AuthorizeByMailOAuthTaskIdUseCase_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest> getMasterTokenByMailishSocialTaskIdRequestProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.fetchAndSaveModernAccountUseCaseProvider = fetchAndSaveModernAccountUseCaseProvider;
    this.getMasterTokenByMailishSocialTaskIdRequestProvider = getMasterTokenByMailishSocialTaskIdRequestProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public AuthorizeByMailOAuthTaskIdUseCase get() {
    // Left-to-right evaluation means the task id request provider is asked third. If it throws,
    // the credentials and mapper providers are skipped and no object is returned.
    return newInstance(dispatchersProvider.get(), fetchAndSaveModernAccountUseCaseProvider.get(), getMasterTokenByMailishSocialTaskIdRequestProvider.get(), masterCredentialsProviderProvider.get(), environmentDataMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor, equivalent in every respect.
   */
  public static AuthorizeByMailOAuthTaskIdUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchAndSaveModernAccountUseCase> fetchAndSaveModernAccountUseCaseProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest> getMasterTokenByMailishSocialTaskIdRequestProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new AuthorizeByMailOAuthTaskIdUseCase_Factory(dispatchersProvider, fetchAndSaveModernAccountUseCaseProvider, getMasterTokenByMailishSocialTaskIdRequestProvider, masterCredentialsProviderProvider, environmentDataMapperProvider);
  }

  /**
   * Constructs the use case directly from five ready objects. Its parameter order is the contract
   * that get() must follow.
   */
  public static AuthorizeByMailOAuthTaskIdUseCase newInstance(CoroutineDispatchers dispatchers,
      FetchAndSaveModernAccountUseCase fetchAndSaveModernAccountUseCase,
      GetMasterTokenByMailishSocialTaskIdRequest getMasterTokenByMailishSocialTaskIdRequest,
      MasterCredentialsProvider masterCredentialsProvider,
      EnvironmentDataMapper environmentDataMapper) {
    return new AuthorizeByMailOAuthTaskIdUseCase(dispatchers, fetchAndSaveModernAccountUseCase, getMasterTokenByMailishSocialTaskIdRequest, masterCredentialsProvider, environmentDataMapper);
  }
}
