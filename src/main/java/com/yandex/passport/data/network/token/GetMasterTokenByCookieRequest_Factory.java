/*
 * Assembles GetMasterTokenByCookieRequest objects from seven dependencies: coroutine dispatchers,
 * a RetryingOkHttpUseCase, a BackendReporterWrapper, three nested parts and the
 * MasterTokenTombstoneManager. The nested parts are the request's ResponseTransformer,
 * ResultTransformer and RequestFactory, whose factories appear in this package. create captures
 * the providers, and get resolves them on each call. newInstance forwards them to the constructor,
 * so the parameter order of create, newInstance and the constructor must stay identical.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_Factory implements Factory<GetMasterTokenByCookieRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Supplies the RetryingOkHttpUseCase; as with every provider here, it is asked only inside get.
   */
  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  /**
   * Both transformer factories for this request return a new object on every get, so an unscoped
   * provider gives each request separate transformers.
   */
  private final Provider<GetMasterTokenByCookieRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider;

  /**
   * Supplies the nested RequestFactory, which its own factory assembles from a RequestCreator and
   * a CommonBackendQuery.
   */
  private final Provider<GetMasterTokenByCookieRequest.RequestFactory> RequestFactoryProvider;

  /**
   * Holds the MasterTokenTombstoneManager provider. The use case and the other master token
   * requests in this package take the same type, so a scoped provider lets them share one manager.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  /**
   * Stores the seven providers and nothing more; resolution is deferred until get.
   */
  public GetMasterTokenByCookieRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByCookieRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByCookieRequest.RequestFactory> RequestFactoryProvider,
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
   * Static constructor wrapper whose parameters line up one-for-one with the fields that get
   * reads.
   */
  public static GetMasterTokenByCookieRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByCookieRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByCookieRequest.RequestFactory> RequestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new GetMasterTokenByCookieRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, resultTransformerProvider, RequestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * Builds the request from ready values with a direct constructor call, in the constructor's own
   * argument order.
   */
  public static GetMasterTokenByCookieRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase,
      BackendReporterWrapper backendReporterWrapper, GetMasterTokenByCookieRequest.ResponseTransformer responseTransformer,
      GetMasterTokenByCookieRequest.ResultTransformer resultTransformer, GetMasterTokenByCookieRequest.RequestFactory RequestFactory,
      MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new GetMasterTokenByCookieRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, RequestFactory, masterTokenTombstoneManager);
  }

  @Override
  public GetMasterTokenByCookieRequest get() {
    // Each call resolves the seven providers in order and returns a new
    // GetMasterTokenByCookieRequest. An exception from any provider stops the call before
    // construction.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), RequestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }
}
