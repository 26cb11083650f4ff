/*
 * Assembles a RevokeMasterTokenRequest from six dependencies: coroutine dispatchers, the retrying
 * OkHttp use case, the backend reporter, a response transformer, a result transformer and a
 * request factory. The factory keeps one Provider per dependency and resolves them only inside
 * get(), which forwards the six values to newInstance, which then calls the constructor. Both
 * create() and the public constructor wrap the providers without calling them, so this factory can
 * be wired before any dependency exists.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevokeMasterTokenRequest_Factory implements Factory<RevokeMasterTokenRequest> {
  /**
   * Providers are stored and never called here; each one is read once per get() call.
   */
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> reporterProvider;

  private final Provider<RevokeMasterTokenRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<RevokeMasterTokenRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<RevokeMasterTokenRequest.RequestFactory> requestFactoryProvider;

  /**
   * No null checks: a null Provider is accepted here and fails with a NullPointerException only
   * when get() dereferences it.
   */
  public RevokeMasterTokenRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
                                          Provider<RetryingOkHttpUseCase> rohucProvider,
                                          Provider<BackendReporter> reporterProvider,
                                          Provider<RevokeMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
                                          Provider<RevokeMasterTokenRequest.ResultTransformer> resultTransformerProvider,
                                          Provider<RevokeMasterTokenRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.reporterProvider = reporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public RevokeMasterTokenRequest get() {
    // Calls the providers left to right in constructor-parameter order, once each, so a provider
    // that builds fresh objects gives every request its own transformers and request factory.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), reporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static RevokeMasterTokenRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> reporterProvider,
      Provider<RevokeMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
      Provider<RevokeMasterTokenRequest.ResultTransformer> resultTransformerProvider,
      Provider<RevokeMasterTokenRequest.RequestFactory> requestFactoryProvider) {
    return new RevokeMasterTokenRequest_Factory(dispatchersProvider, rohucProvider, reporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  /**
   * Takes resolved values directly, for callers that already hold the dependencies; the argument
   * order mirrors the RevokeMasterTokenRequest constructor.
   */
  public static RevokeMasterTokenRequest newInstance(CoroutineDispatchers dispatchers,
                                                     RetryingOkHttpUseCase rohuc, BackendReporter reporter,
                                                     RevokeMasterTokenRequest.ResponseTransformer responseTransformer,
                                                     RevokeMasterTokenRequest.ResultTransformer resultTransformer,
                                                     RevokeMasterTokenRequest.RequestFactory requestFactory) {
    return new RevokeMasterTokenRequest(dispatchers, rohuc, reporter, responseTransformer, resultTransformer, requestFactory);
  }
}
