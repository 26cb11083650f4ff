/*
 * Builds CheckLinkageRequest objects that take both a ResponseTransformer and a ResultTransformer,
 * in addition to dispatchers, the rohuc use case, a backend reporter and the request's
 * RequestFactory. The six providers are stored untouched; each get() asks all of them once, in
 * constructor order, and returns a new request. The two transformer providers can be backed by
 * CheckLinkageRequest_ResponseTransformer_Factory and
 * CheckLinkageRequest_ResultTransformer_Factory, whose create() methods return shared stateless
 * factories.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings; no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckLinkageRequest_Factory implements Factory<CheckLinkageRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  // The response and result transformers are distinct types in separate positions, so swapping
  // their providers would not compile because their generic types differ.
  private final Provider<CheckLinkageRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<CheckLinkageRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<CheckLinkageRequest.RequestFactory> requestFactoryProvider;

  // Only stores the providers; none is null-checked, so a null one fails only once get() reaches
  // it.
  public CheckLinkageRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<CheckLinkageRequest.ResponseTransformer> responseTransformerProvider,
      Provider<CheckLinkageRequest.ResultTransformer> resultTransformerProvider,
      Provider<CheckLinkageRequest.RequestFactory> requestFactoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.responseTransformerProvider = responseTransformerProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public CheckLinkageRequest get() {
    // Arguments are evaluated left to right, so the response transformer is requested before the
    // result transformer; if any provider throws, no request is built and later providers are not
    // asked.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
  }

  public static CheckLinkageRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<CheckLinkageRequest.ResponseTransformer> responseTransformerProvider,
      Provider<CheckLinkageRequest.ResultTransformer> resultTransformerProvider,
      Provider<CheckLinkageRequest.RequestFactory> requestFactoryProvider) {
    return new CheckLinkageRequest_Factory(dispatchersProvider, rohucProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
  }

  public static CheckLinkageRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter backendReporter,
      CheckLinkageRequest.ResponseTransformer responseTransformer,
      CheckLinkageRequest.ResultTransformer resultTransformer,
      CheckLinkageRequest.RequestFactory requestFactory) {
    return new CheckLinkageRequest(dispatchers, rohuc, backendReporter, responseTransformer, resultTransformer, requestFactory);
  }
}
