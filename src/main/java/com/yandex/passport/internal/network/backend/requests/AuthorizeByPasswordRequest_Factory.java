/*
 * Builds AuthorizeByPasswordRequest objects for the dependency-injection graph by taking one value
 * from each of six providers and passing them to its constructor. The providers are stored when
 * the factory is made and are not called until get() runs, so building the factory has no side
 * effects. Each get() call asks every provider again and returns a new request. newInstance lets
 * callers skip the providers and pass values they already hold.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.internal.report.reporters.AuthorizationReporter;
import com.yandex.passport.internal.report.reporters.BackendReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings for the whole class; it changes nothing at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorizeByPasswordRequest_Factory implements Factory<AuthorizeByPasswordRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RetryingOkHttpUseCase> rohucProvider;

  private final Provider<BackendReporter> backendReporterProvider;

  // The transformer needs its own AuthorizationReporter, so a reporter is requested both through
  // this provider's chain and through authorizationReporterProvider; whether both get the same
  // object depends on the bindings behind the providers.
  private final Provider<AuthorizeByPasswordRequest.ResultTransformer> resultTransformerProvider;

  private final Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider;

  private final Provider<AuthorizationReporter> authorizationReporterProvider;

  // Only stores the providers, with no null checks, so a null one fails with NullPointerException
  // at the first get().
  public AuthorizeByPasswordRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<AuthorizeByPasswordRequest.ResultTransformer> resultTransformerProvider,
      Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider,
      Provider<AuthorizationReporter> authorizationReporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.rohucProvider = rohucProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.resultTransformerProvider = resultTransformerProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.authorizationReporterProvider = authorizationReporterProvider;
  }

  @Override
  public AuthorizeByPasswordRequest get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order,
    // dispatchers first and authorization reporter last; a provider that throws ends the call
    // before any request is built.
    return newInstance(dispatchersProvider.get(), rohucProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get(), authorizationReporterProvider.get());
  }

  // Wraps the providers without calling them, matching the constructor argument for argument.
  public static AuthorizeByPasswordRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> rohucProvider,
      Provider<BackendReporter> backendReporterProvider,
      Provider<AuthorizeByPasswordRequest.ResultTransformer> resultTransformerProvider,
      Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider,
      Provider<AuthorizationReporter> authorizationReporterProvider) {
    return new AuthorizeByPasswordRequest_Factory(dispatchersProvider, rohucProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider, authorizationReporterProvider);
  }

  public static AuthorizeByPasswordRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase rohuc, BackendReporter backendReporter,
      AuthorizeByPasswordRequest.ResultTransformer resultTransformer,
      AuthorizeByPasswordRequest.RequestFactory requestFactory,
      AuthorizationReporter authorizationReporter) {
    return new AuthorizeByPasswordRequest(dispatchers, rohuc, backendReporter, resultTransformer, requestFactory, authorizationReporter);
  }
}
