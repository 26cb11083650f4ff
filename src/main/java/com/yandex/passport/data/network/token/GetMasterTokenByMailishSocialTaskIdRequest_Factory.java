/*
 * Assembles GetMasterTokenByMailishSocialTaskIdRequest objects from seven dependencies. These are
 * coroutine dispatchers, a RetryingOkHttpUseCase, a BackendReporterWrapper, the request's nested
 * ResponseTransformer, ResultTransformer and RequestFactory, and the MasterTokenTombstoneManager.
 * The dependency list has the same shape as the code, cookie and device code request factories in
 * this package. create captures the providers, and get resolves every one of them per call.
 * newInstance passes the values to the constructor, so the constructor, create and newInstance
 * must keep one parameter order.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByMailishSocialTaskIdRequest_Factory implements Factory<GetMasterTokenByMailishSocialTaskIdRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Supplies the RetryingOkHttpUseCase that the request receives as its second constructor
   * argument.
   */
  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  /**
   * Supplies the BackendReporterWrapper, the third constructor argument; like every provider here,
   * it is asked only in get.
   */
  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  /**
   * Provides the request's nested ResponseTransformer. Whether each request gets its own
   * transformer depends on whether this provider returns new objects or a scoped one.
   */
  private final Provider<GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer> responseTransformerProvider;

  /**
   * Provides the nested ResultTransformer, passed fifth to the constructor, right after the
   * ResponseTransformer.
   */
  private final Provider<GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer> resultTransformerProvider;

  /**
   * Provides the nested RequestFactory, passed sixth to the constructor.
   */
  private final Provider<GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory> RequestFactoryProvider;

  /**
   * Holds the MasterTokenTombstoneManager provider, the same type injected into the other master
   * token requests and UsingMasterTokenRequestUseCase. A scoped provider lets all of them share
   * one manager.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  /**
   * Only records the providers; no dependency is created until get is called.
   */
  public GetMasterTokenByMailishSocialTaskIdRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory> RequestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.RequestFactoryProvider = RequestFactoryProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  /**
   * Static wrapper around the constructor, taking the providers in the same order as the fields
   * that get reads.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory> RequestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new GetMasterTokenByMailishSocialTaskIdRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, resultTransformerProvider, RequestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * Builds the request from ready values through a direct constructor call, with arguments in the
   * constructor's order.
   */
  public static GetMasterTokenByMailishSocialTaskIdRequest newInstance(
      CoroutineDispatchers dispatchers, RetryingOkHttpUseCase retryingOkHttpUseCase,
      BackendReporterWrapper backendReporterWrapper, GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer responseTransformer,
      GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer resultTransformer, GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory RequestFactory,
      MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new GetMasterTokenByMailishSocialTaskIdRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, RequestFactory, masterTokenTombstoneManager);
  }

  @Override
  public GetMasterTokenByMailishSocialTaskIdRequest get() {
    // Resolves the seven providers left to right and builds a new
    // GetMasterTokenByMailishSocialTaskIdRequest each call, keeping no reference to it. If any
    // provider throws, the exception propagates and the constructor is never reached.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), RequestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }
}
