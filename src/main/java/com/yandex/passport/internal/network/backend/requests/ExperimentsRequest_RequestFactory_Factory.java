/*
 * Builds ExperimentsRequest.RequestFactory objects. get() reads the RequestCreator and
 * CommonBackendQuery providers and passes both values to newInstance, which calls the nested
 * constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsRequest_RequestFactory_Factory implements Factory<ExperimentsRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public ExperimentsRequest_RequestFactory_Factory(Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static ExperimentsRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new ExperimentsRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Direct path for callers that already hold both values. The parameter types differ, so a
   * swapped call does not compile.
   */
  public static ExperimentsRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new ExperimentsRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  /**
   * Makes a new RequestFactory per call; sharing of its two inputs is decided by the providers'
   * scope.
   */
  @Override
  public ExperimentsRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}
