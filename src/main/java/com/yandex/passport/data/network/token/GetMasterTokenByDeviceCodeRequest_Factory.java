/*
 * Assembles GetMasterTokenByDeviceCodeRequest objects from seven dependencies. They are coroutine
 * dispatchers, a RetryingOkHttpUseCase, a BackendReporterWrapper, the request's nested
 * ResponseTransformer, ResultTransformer and RequestFactory, and the MasterTokenTombstoneManager.
 * The nested parts have their own factories in this package, and the RequestFactory one uses a
 * RequestCreator and a CommonBackendQuery. create captures the seven providers, and get resolves
 * them all on each call and passes them through newInstance to the constructor. Any change to the
 * constructor's parameters must therefore be mirrored in all three methods.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByDeviceCodeRequest_Factory implements Factory<GetMasterTokenByDeviceCodeRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Supplies the RetryingOkHttpUseCase; it is asked only inside get, never at construction time.
   */
  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  /**
   * The transformer factories for this request make a new instance on every get, so with unscoped
   * providers no two requests share a transformer.
   */
  private final Provider<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<GetMasterTokenByDeviceCodeRequest.ResultTransformer> resultTransformerProvider;

  /**
   * Supplies the nested RequestFactory, built by its own factory from a RequestCreator and a
   * CommonBackendQuery.
   */
  private final Provider<GetMasterTokenByDeviceCodeRequest.RequestFactory> RequestFactoryProvider;

  /**
   * Holds the MasterTokenTombstoneManager provider. The same type feeds the other master token
   * requests and the use case, so a scoped provider lets them share one manager.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  /**
   * Keeps the providers only; no dependency object exists until the first get.
   */
  public GetMasterTokenByDeviceCodeRequest_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByDeviceCodeRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByDeviceCodeRequest.RequestFactory> RequestFactoryProvider,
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
   * Static counterpart of the constructor, with parameters in the same positions as the fields
   * read later by get.
   */
  public static GetMasterTokenByDeviceCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByDeviceCodeRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByDeviceCodeRequest.RequestFactory> RequestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new GetMasterTokenByDeviceCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, resultTransformerProvider, RequestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * Builds the request from ready values through a direct constructor call, in the constructor's
   * argument order.
   */
  public static GetMasterTokenByDeviceCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase,
      BackendReporterWrapper backendReporterWrapper, GetMasterTokenByDeviceCodeRequest.ResponseTransformer responseTransformer,
      GetMasterTokenByDeviceCodeRequest.ResultTransformer resultTransformer, GetMasterTokenByDeviceCodeRequest.RequestFactory RequestFactory,
      MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new GetMasterTokenByDeviceCodeRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, RequestFactory, masterTokenTombstoneManager);
  }

  @Override
  public GetMasterTokenByDeviceCodeRequest get() {
    // Resolves the seven providers left to right and returns a new
    // GetMasterTokenByDeviceCodeRequest on each call. A provider that throws aborts the call
    // before the constructor runs.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), RequestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }
}
