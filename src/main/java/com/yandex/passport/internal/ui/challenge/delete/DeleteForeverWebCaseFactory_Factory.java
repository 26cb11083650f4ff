/*
 * Supplies DeleteForeverWebCaseFactory objects to Dagger from five injected providers, covering
 * the authorization URL use case, URL dispatching, backend query data, UI language and properties.
 * create() or the constructor only stores the providers, and nothing is resolved until get() runs.
 * Each get() call then pulls a value from all five providers and builds a new instance through
 * newInstance. newInstance can also be called with dependencies that are already resolved, which
 * skips the providers entirely.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteForeverWebCaseFactory_Factory implements Factory<DeleteForeverWebCaseFactory> {
  /**
   * Each provider field stays unresolved until get() runs, so creating this factory builds none of
   * the dependencies.
   */
  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  private final Provider<UiLanguageProvider> uiLanguageProviderProvider;

  private final Provider<Properties> propertiesProvider;

  public DeleteForeverWebCaseFactory_Factory(
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<Properties> propertiesProvider) {
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public DeleteForeverWebCaseFactory get() {
    // Providers are resolved left to right, so the use case is obtained first and properties last;
    // an exception from any one of them stops construction before the constructor runs.
    return newInstance(getAuthorizationUrlUseCaseProvider.get(), baseUrlDispatcherProvider.get(), commonBackendQueryProvider.get(), uiLanguageProviderProvider.get(), propertiesProvider.get());
  }

  public static DeleteForeverWebCaseFactory_Factory create(
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<Properties> propertiesProvider) {
    return new DeleteForeverWebCaseFactory_Factory(getAuthorizationUrlUseCaseProvider, baseUrlDispatcherProvider, commonBackendQueryProvider, uiLanguageProviderProvider, propertiesProvider);
  }

  public static DeleteForeverWebCaseFactory newInstance(
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase,
      BaseUrlDispatcher baseUrlDispatcher,
      CommonBackendQuery commonBackendQuery,
      UiLanguageProvider uiLanguageProvider,
      Properties properties) {
    return new DeleteForeverWebCaseFactory(getAuthorizationUrlUseCase, baseUrlDispatcher, commonBackendQuery, uiLanguageProvider, properties);
  }
}
