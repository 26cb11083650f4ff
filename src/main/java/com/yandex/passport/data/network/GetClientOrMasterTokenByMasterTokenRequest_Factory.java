/*
 * Builds GetClientOrMasterTokenByMasterTokenRequest objects from seven injected providers:
 * dispatchers, the retrying OkHttp use case, the backend reporter wrapper, a response transformer,
 * a result transformer, the request factory and a MasterTokenTombstoneManager. The constructor and
 * create() only store the providers. On get(), each provider is resolved once and the seven values
 * go through newInstance to the request's constructor in exactly that order, so one get() yields
 * one new request object. It is the only factory in this package listing that takes both a
 * response and a result transformer.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientOrMasterTokenByMasterTokenRequest_Factory implements Factory<GetClientOrMasterTokenByMasterTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> reporterWrapperProvider;

  /**
   * The response transformer is resolved separately from the result transformer below. Both are
   * nested types of the request class, and each has its own provider.
   */
  private final Provider<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider;

  /**
   * Same MasterTokenTombstoneManager type that GetCodeByMasterTokenRequest_Factory injects. Here
   * it is the seventh and last constructor argument.
   */
  private final Provider<MasterTokenTombstoneManager> tombstoneManagerProvider;

  public GetClientOrMasterTokenByMasterTokenRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpUseCaseProvider = okHttpUseCaseProvider;
    this.reporterWrapperProvider = reporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.tombstoneManagerProvider = tombstoneManagerProvider;
  }

  @Override
  public GetClientOrMasterTokenByMasterTokenRequest get() {
    // All seven providers are queried left to right on each call. If one throws, the ones after it
    // are never asked and no request is built.
    return newInstance(dispatchersProvider.get(), okHttpUseCaseProvider.get(), reporterWrapperProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get(), tombstoneManagerProvider.get());
  }

  public static GetClientOrMasterTokenByMasterTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> okHttpUseCaseProvider,
      Provider<BackendReporterWrapper> reporterWrapperProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetClientOrMasterTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> tombstoneManagerProvider) {
    // Allocates a new factory per call.
    return new GetClientOrMasterTokenByMasterTokenRequest_Factory(dispatchersProvider, okHttpUseCaseProvider, reporterWrapperProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider, tombstoneManagerProvider);
  }

  /**
   * Takes resolved dependencies in the same seven-argument order that get() supplies, so the two
   * construction paths cannot diverge.
   */
  public static GetClientOrMasterTokenByMasterTokenRequest newInstance(
      CoroutineDispatchers dispatchers, RetryingOkHttpUseCase okHttpUseCase,
      BackendReporterWrapper reporterWrapper,
      GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer responseTransformer,
      GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer resultTransformer,
      GetClientOrMasterTokenByMasterTokenRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager tombstoneManager) {
    return new GetClientOrMasterTokenByMasterTokenRequest(dispatchers, okHttpUseCase, reporterWrapper, responseTransformer, resultTransformer, requestFactory, tombstoneManager);
  }
}
