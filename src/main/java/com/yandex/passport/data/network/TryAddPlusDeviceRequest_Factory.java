/*
 * Builds TryAddPlusDeviceRequest objects from seven dependencies: dispatchers, the retrying HTTP
 * use case, the backend reporter wrapper, the request's nested RequestFactory, ResponseTransformer
 * and ResultTransformer, and a UsingMasterTokenRequestUseCase. The factory holds one provider per
 * dependency and defers every lookup to get(). get() resolves them in a fixed order and forwards
 * them to newInstance, which calls the constructor. Each of the three nested types has its own
 * factory in this package.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.TryAddPlusDeviceRequest.RequestFactory;
import com.yandex.passport.data.network.TryAddPlusDeviceRequest.ResponseTransformer;
import com.yandex.passport.data.network.TryAddPlusDeviceRequest.ResultTransformer;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TryAddPlusDeviceRequest_Factory implements Factory<TryAddPlusDeviceRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  /**
   * These three providers are typed by nested classes of TryAddPlusDeviceRequest; the two
   * transformers have factories with no dependencies, and the RequestFactory one needs a
   * RequestCreator and a CommonBackendQuery.
   */
  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<ResponseTransformer> responseTransformerProvider;

  private final Provider<ResultTransformer> resultTransformerProvider;

  private final Provider<UsingMasterTokenRequestUseCase> usingMasterTokenRequestUseCaseProvider;

  public TryAddPlusDeviceRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<UsingMasterTokenRequestUseCase> usingMasterTokenRequestUseCaseProvider) {
    // All seven providers are stored in the order given; none is called or null-checked here, so a
    // bad provider only shows up when get() runs.
    this.dispatchersProvider = dispatchersProvider;
    this.retryingOkHttpUseCaseProvider = retryingOkHttpUseCaseProvider;
    this.backendReporterWrapperProvider = backendReporterWrapperProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.usingMasterTokenRequestUseCaseProvider = usingMasterTokenRequestUseCaseProvider;
  }

  @Override
  public TryAddPlusDeviceRequest get() {
    // Every call asks each of the seven providers once, left to right, and builds a new
    // TryAddPlusDeviceRequest. Two get() calls therefore yield two distinct requests even if the
    // providers hand back shared objects. If a provider throws, construction stops and the
    // exception propagates after the earlier providers have already been called.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), requestFactoryProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), usingMasterTokenRequestUseCaseProvider.get());
  }

  public static TryAddPlusDeviceRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<ResponseTransformer> responseTransformerProvider,
      Provider<ResultTransformer> resultTransformerProvider,
      Provider<UsingMasterTokenRequestUseCase> usingMasterTokenRequestUseCaseProvider) {
    // Returns a new factory holding the given providers and resolves nothing itself.
    return new TryAddPlusDeviceRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, requestFactoryProvider, responseTransformerProvider, resultTransformerProvider, usingMasterTokenRequestUseCaseProvider);
  }

  public static TryAddPlusDeviceRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase, BackendReporterWrapper backendReporterWrapper,
      RequestFactory requestFactory, ResponseTransformer responseTransformer,
      ResultTransformer resultTransformer,
      UsingMasterTokenRequestUseCase usingMasterTokenRequestUseCase) {
    // The seven parameters are positional and all differ in type, so a swap that breaks type
    // agreement with the TryAddPlusDeviceRequest constructor fails to compile.
    return new TryAddPlusDeviceRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, requestFactory, responseTransformer, resultTransformer, usingMasterTokenRequestUseCase);
  }
}
