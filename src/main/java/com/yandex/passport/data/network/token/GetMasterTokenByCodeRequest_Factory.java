/*
 * Assembles GetMasterTokenByCodeRequest objects from seven dependencies: coroutine dispatchers, a
 * RetryingOkHttpUseCase, a BackendReporterWrapper, the request's nested ResponseTransformer,
 * ResultTransformer and RequestFactory, and the MasterTokenTombstoneManager. Factories for the
 * three nested types sit in this package, and the RequestFactory one builds from a RequestCreator
 * and a CommonBackendQuery. create stores the seven providers, and get resolves all of them on
 * each call. newInstance hands them to the constructor in one fixed order, so these three methods
 * must keep their parameter lists aligned.
 */
package com.yandex.passport.data.network.token;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.RetryingOkHttpUseCase;
import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMasterTokenByCodeRequest_Factory implements Factory<GetMasterTokenByCodeRequest> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Supplies the RetryingOkHttpUseCase that the request receives as its second constructor
   * argument.
   */
  private final Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider;

  private final Provider<BackendReporterWrapper> backendReporterWrapperProvider;

  /**
   * The no-argument transformer factories in this package build a new transformer on every get.
   * Unless this provider is scoped, each request made here therefore receives its own transformer.
   */
  private final Provider<GetMasterTokenByCodeRequest.ResponseTransformer> responseTransformerProvider;

  private final Provider<GetMasterTokenByCodeRequest.ResultTransformer> resultTransformerProvider;

  /**
   * Supplies the nested RequestFactory, which its own factory builds from a RequestCreator and a
   * CommonBackendQuery.
   */
  private final Provider<GetMasterTokenByCodeRequest.RequestFactory> RequestFactoryProvider;

  /**
   * The same MasterTokenTombstoneManager type is also injected into
   * UsingMasterTokenRequestUseCase, so the two can share one manager if its provider is scoped.
   */
  private final Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider;

  /**
   * Only stores the providers; no dependency is created until get runs.
   */
  public GetMasterTokenByCodeRequest_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByCodeRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByCodeRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByCodeRequest.RequestFactory> RequestFactoryProvider,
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
   * Static entry point that mirrors the constructor. The argument list has the same order as the
   * fields, and the order matters because get reads the fields positionally into newInstance.
   */
  public static GetMasterTokenByCodeRequest_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RetryingOkHttpUseCase> retryingOkHttpUseCaseProvider,
      Provider<BackendReporterWrapper> backendReporterWrapperProvider,
      Provider<GetMasterTokenByCodeRequest.ResponseTransformer> responseTransformerProvider,
      Provider<GetMasterTokenByCodeRequest.ResultTransformer> resultTransformerProvider,
      Provider<GetMasterTokenByCodeRequest.RequestFactory> RequestFactoryProvider,
      Provider<MasterTokenTombstoneManager> masterTokenTombstoneManagerProvider) {
    return new GetMasterTokenByCodeRequest_Factory(dispatchersProvider, retryingOkHttpUseCaseProvider, backendReporterWrapperProvider, responseTransformerProvider, resultTransformerProvider, RequestFactoryProvider, masterTokenTombstoneManagerProvider);
  }

  /**
   * Calls the constructor directly with ready values. Keep the seven arguments in the same order
   * as the constructor, because both the dispatcher and the tombstone manager types appear in
   * other factories and are easy to misplace.
   */
  public static GetMasterTokenByCodeRequest newInstance(CoroutineDispatchers dispatchers,
      RetryingOkHttpUseCase retryingOkHttpUseCase,
      BackendReporterWrapper backendReporterWrapper, GetMasterTokenByCodeRequest.ResponseTransformer responseTransformer,
      GetMasterTokenByCodeRequest.ResultTransformer resultTransformer, GetMasterTokenByCodeRequest.RequestFactory RequestFactory,
      MasterTokenTombstoneManager masterTokenTombstoneManager) {
    return new GetMasterTokenByCodeRequest(dispatchers, retryingOkHttpUseCase, backendReporterWrapper, responseTransformer, resultTransformer, RequestFactory, masterTokenTombstoneManager);
  }

  @Override
  public GetMasterTokenByCodeRequest get() {
    // Resolves the seven providers left to right and builds a new request. If any provider's get
    // throws, the exception propagates and the constructor never runs.
    return newInstance(dispatchersProvider.get(), retryingOkHttpUseCaseProvider.get(), backendReporterWrapperProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), RequestFactoryProvider.get(), masterTokenTombstoneManagerProvider.get());
  }
}
