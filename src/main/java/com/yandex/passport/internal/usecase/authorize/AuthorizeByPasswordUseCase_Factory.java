/*
 * Produces AuthorizeByPasswordUseCase objects for dagger's Factory interface. The seven providers
 * held here mix a request, a reporter, a properties source and two mappers, one of which converts
 * authorization results, together with a use case that processes those results. Nothing is fetched
 * until get(). get() resolves each provider once and hands the values to newInstance, which
 * invokes the constructor. Every get() creates a distinct use case, and reuse of its dependencies
 * is decided by the providers supplied.
 */
package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.network.mappers.AuthorizationResultDataMapper;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.reporters.AuthorizationReporter;
import com.yandex.passport.internal.usecase.ProcessAuthorizationResultUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizeByPasswordUseCase_Factory implements Factory<AuthorizeByPasswordUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<ProcessAuthorizationResultUseCase> processAuthorizationResultUseCaseProvider;

  private final Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;

  private final Provider<AuthorizationReporter> authorizationReporterProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  private final Provider<AuthorizationResultDataMapper> authorizationResultDataMapperProvider;

  /**
   * Stores the seven providers without calling or checking them. A missing (null) provider is only
   * noticed when get() dereferences it.
   */
  public AuthorizeByPasswordUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ProcessAuthorizationResultUseCase> processAuthorizationResultUseCaseProvider,
      Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider,
      Provider<AuthorizationReporter> authorizationReporterProvider,
      Provider<Properties> propertiesProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<AuthorizationResultDataMapper> authorizationResultDataMapperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.processAuthorizationResultUseCaseProvider = processAuthorizationResultUseCaseProvider;
    this.authorizeByPasswordRequestProvider = authorizeByPasswordRequestProvider;
    this.authorizationReporterProvider = authorizationReporterProvider;
    this.propertiesProvider = propertiesProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
    this.authorizationResultDataMapperProvider = authorizationResultDataMapperProvider;
  }

  @Override
  public AuthorizeByPasswordUseCase get() {
    // The arguments are evaluated left to right, so the properties provider is asked fifth, after
    // the reporter and before both mappers. Any exception thrown midway skips the remaining
    // providers and leaves no use case built.
    return newInstance(dispatchersProvider.get(), processAuthorizationResultUseCaseProvider.get(), authorizeByPasswordRequestProvider.get(), authorizationReporterProvider.get(), propertiesProvider.get(), environmentDataMapperProvider.get(), authorizationResultDataMapperProvider.get());
  }

  /**
   * Static alternative to the constructor that yields an identical factory.
   */
  public static AuthorizeByPasswordUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ProcessAuthorizationResultUseCase> processAuthorizationResultUseCaseProvider,
      Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider,
      Provider<AuthorizationReporter> authorizationReporterProvider,
      Provider<Properties> propertiesProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider,
      Provider<AuthorizationResultDataMapper> authorizationResultDataMapperProvider) {
    return new AuthorizeByPasswordUseCase_Factory(dispatchersProvider, processAuthorizationResultUseCaseProvider, authorizeByPasswordRequestProvider, authorizationReporterProvider, propertiesProvider, environmentDataMapperProvider, authorizationResultDataMapperProvider);
  }

  /**
   * Direct construction path for callers that already have all seven objects. It also fixes the
   * positional order that get() uses.
   */
  public static AuthorizeByPasswordUseCase newInstance(CoroutineDispatchers dispatchers,
      ProcessAuthorizationResultUseCase processAuthorizationResultUseCase,
      AuthorizeByPasswordRequest authorizeByPasswordRequest,
      AuthorizationReporter authorizationReporter, Properties properties,
      EnvironmentDataMapper environmentDataMapper,
      AuthorizationResultDataMapper authorizationResultDataMapper) {
    return new AuthorizeByPasswordUseCase(dispatchers, processAuthorizationResultUseCase, authorizeByPasswordRequest, authorizationReporter, properties, environmentDataMapper, authorizationResultDataMapper);
  }
}
