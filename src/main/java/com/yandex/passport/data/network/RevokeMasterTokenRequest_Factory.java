/*
 * Builds RevokeMasterTokenRequest objects from seven providers: dispatchers, the retrying OkHttp
 * use case, the backend reporter wrapper, the request's nested ResponseTransformer,
 * ResultTransformer and RequestFactory, and a MasterTokenTombstoneManager. Among the request
 * factories in this package, it is the only one that takes both transformers and the tombstone
 * manager. create() stores the providers unresolved. get() resolves all seven in parameter order
 * and newInstance passes them to the constructor, so each get() call creates a new request object.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses unchecked and rawtypes warnings across the class.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RevokeMasterTokenRequest_Factory implements Factory<RevokeMasterTokenRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  // The factories for ResponseTransformer and ResultTransformer in this package take no
  // dependencies, so these two providers never depend on other bindings through those factories.
  private final Provider<RevokeMasterTokenRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<RevokeMasterTokenRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<RevokeMasterTokenRequest.RequestFactory> requestFactoryProvider;

  // No other request factory in this package takes a MasterTokenTombstoneManager.
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  // Only stores the seven providers; nothing is checked or called, so a missing dependency shows
  // up only on the first get().
  public RevokeMasterTokenRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RevokeMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<RevokeMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<RevokeMasterTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.masterTokenTombstoneManagerProvider = masterTokenTombstoneManagerProvider;
  }

  @Override
  public RevokeMasterTokenRequest get() {
    // Each call reads all seven providers in order, and an exception from any of them leaves get()
    // before the request is constructed.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }

  public static RevokeMasterTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RevokeMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<RevokeMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<RevokeMasterTokenRequest.RequestFactory> requestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new RevokeMasterTokenRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  // The parameter order, with ResponseTransformer, then ResultTransformer, then RequestFactory,
  // then the tombstone manager, must match the RevokeMasterTokenRequest constructor exactly.
  public static RevokeMasterTokenRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      RevokeMasterTokenRequest.ResponseTransformer responseTransformer,
      RevokeMasterTokenRequest.ResultTransformer resultTransformer,
      RevokeMasterTokenRequest.RequestFactory requestFactory,
      MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new RevokeMasterTokenRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, requestFactory, masterTokenTombstoneManager);
  }
}
