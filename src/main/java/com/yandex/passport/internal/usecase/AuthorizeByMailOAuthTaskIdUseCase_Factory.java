/*
 * Builds AuthorizeByMailOAuthTaskIdUseCase objects for Dagger from three providers: dispatchers,
 * FetchAndSaveMasterAccountUseCase and GetMasterTokenByMailishSocialTaskIdRequest. get() resolves
 * them left to right and passes them to newInstance, which constructs a new use case. The
 * master-account dependency is itself the product of FetchAndSaveMasterAccountUseCase_Factory,
 * which in turn needs FetchMasterAccountUseCase_Factory. Resolving this use case can therefore
 * pull in that whole chain.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByMailishSocialTaskIdRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeByMailOAuthTaskIdUseCase_Factory implements Factory<AuthorizeByMailOAuthTaskIdUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Can be served by FetchAndSaveMasterAccountUseCase_Factory, whose own get() resolves a
   * FetchMasterAccountUseCase before building its result.
   */
  private final Provider<FetchAndSaveMasterAccountUseCase> masterAccountUseCaseProvider;

  private final Provider<GetMasterTokenByMailishSocialTaskIdRequest> requestProvider;

  public AuthorizeByMailOAuthTaskIdUseCase_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchAndSaveMasterAccountUseCase> masterAccountUseCaseProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest> requestProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.masterAccountUseCaseProvider = masterAccountUseCaseProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public AuthorizeByMailOAuthTaskIdUseCase get() {
    // Order of lookup is dispatchers, then the master-account use case, then the request. If the
    // request provider throws, the first two are already built but the use case is not.
    return newInstance(dispatchersProvider.get(), masterAccountUseCaseProvider.get(), requestProvider.get());
  }

  public static AuthorizeByMailOAuthTaskIdUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<FetchAndSaveMasterAccountUseCase> masterAccountUseCaseProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest> requestProvider) {
    return new AuthorizeByMailOAuthTaskIdUseCase_Factory(dispatchersProvider, masterAccountUseCaseProvider, requestProvider);
  }

  public static AuthorizeByMailOAuthTaskIdUseCase newInstance(CoroutineDispatchers dispatchers,
      FetchAndSaveMasterAccountUseCase masterAccountUseCase,
      GetMasterTokenByMailishSocialTaskIdRequest request) {
    // The parameter order must stay in step with the AuthorizeByMailOAuthTaskIdUseCase
    // constructor.
    return new AuthorizeByMailOAuthTaskIdUseCase(dispatchers, masterAccountUseCase, request);
  }
}
