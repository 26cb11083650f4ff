/*
 * Supplies GetAuthorizationUrlUseCase instances from six dependency providers. create turns the
 * providers into a factory, get pulls one value from each provider in constructor order and builds
 * the use case through newInstance, and newInstance can also be called directly with ready
 * dependencies. No state is kept beyond the six provider references, which stay fixed for the
 * factory's life.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.AuthorizeByXTokenRequest;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.AuthorizationReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Being a Factory, and so a Provider, this object can itself be injected wherever a provider of
 * this use case is expected.
 */
public final class GetAuthorizationUrlUseCase_Factory implements Factory<GetAuthorizationUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<AuthorizeByXTokenRequest> authorizeByXTokenRequestProvider;

  private final Provider<AuthorizationReporter> authorizationReporterProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  /**
   * Assignment alone, with no resolution and no null checks; a missing provider only shows up when
   * get first dereferences it.
   */
  public GetAuthorizationUrlUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<AuthorizeByXTokenRequest> authorizeByXTokenRequestProvider,
      Provider<AuthorizationReporter> authorizationReporterProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.authorizeByXTokenRequestProvider = authorizeByXTokenRequestProvider;
    this.authorizationReporterProvider = authorizationReporterProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public GetAuthorizationUrlUseCase get() {
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), baseUrlDispatcherProvider.get(), authorizeByXTokenRequestProvider.get(), authorizationReporterProvider.get(), environmentDataMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor that wiring code can call without naming the factory's
   * constructor.
   */
  public static GetAuthorizationUrlUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<AuthorizeByXTokenRequest> authorizeByXTokenRequestProvider,
      Provider<AuthorizationReporter> authorizationReporterProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new GetAuthorizationUrlUseCase_Factory(dispatchersProvider, retrieverProvider, baseUrlDispatcherProvider, authorizeByXTokenRequestProvider, authorizationReporterProvider, environmentDataMapperProvider);
  }

  /**
   * Parameter order mirrors the use case constructor, so it must change in step with it.
   */
  public static GetAuthorizationUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, BaseUrlDispatcher baseUrlDispatcher,
      AuthorizeByXTokenRequest authorizeByXTokenRequest,
      AuthorizationReporter authorizationReporter,
      EnvironmentDataMapper environmentDataMapper) {
    return new GetAuthorizationUrlUseCase(dispatchers, retriever, baseUrlDispatcher, authorizeByXTokenRequest, authorizationReporter, environmentDataMapper);
  }
}
