/*
 * Builds CompleteStatusRequest objects from five injected dependencies: dispatchers, the rohuc use
 * case, a backend reporter, the request's RequestFactory and a UsingMasterTokenRequestUseCase. The
 * providers stay uncalled until get(), which takes one value from each and passes them to the
 * constructor in that same order. create() wraps providers without using them, and newInstance()
 * builds a request straight from values the caller supplies.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.BackendReporter;
import com.yandex.passport.internal.usecase.UsingMasterTokenRequestUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings; no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CompleteStatusRequest_Factory implements Factory<CompleteStatusRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  private final Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider;

  // An extra dependency beyond the dispatchers, rohuc, reporter and RequestFactory set the simpler
  // requests take; it is fetched last in get().
  private final Provider<UsingMasterTokenRequestUseCase> masterTokenRequestUseCaseProvider;

  // No null checks on the providers; a null one surfaces only when get() dereferences it.
  public CompleteStatusRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
      Provider<UsingMasterTokenRequestUseCase> masterTokenRequestUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.masterTokenRequestUseCaseProvider = masterTokenRequestUseCaseProvider;
  }

  @Override
  public CompleteStatusRequest get() {
    // Each call asks all five providers again, left to right, and returns a new request; a
    // provider that throws ends the call before construction.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get(), masterTokenRequestUseCaseProvider.get());
  }

  public static CompleteStatusRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
      Provider<UsingMasterTokenRequestUseCase> masterTokenRequestUseCaseProvider) {
    return new CompleteStatusRequest_Factory(dispatchersProvider, rohucProvider, backendReporterProvider, requestFactoryProvider, masterTokenRequestUseCaseProvider);
  }

  public static CompleteStatusRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter backendReporter,
      CompleteStatusRequest.RequestFactory requestFactory,
      UsingMasterTokenRequestUseCase masterTokenRequestUseCase) {
    return new CompleteStatusRequest(dispatchers, rohuc, backendReporter, requestFactory, masterTokenRequestUseCase);
  }
}
