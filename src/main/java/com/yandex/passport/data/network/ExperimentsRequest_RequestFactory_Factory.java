/*
 * Supplies ExperimentsRequest.RequestFactory objects by resolving a RequestCreator provider and a
 * CommonBackendQuery provider on every get(). Both values go, in that order, through newInstance
 * to the nested class's constructor. create() and the constructor just store the two providers
 * without resolving them.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsRequest_RequestFactory_Factory implements Factory<ExperimentsRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public ExperimentsRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public ExperimentsRequest.RequestFactory get() {
    // Each call resolves both providers again and returns a new RequestFactory. The request
    // creator is resolved before the backend query.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static ExperimentsRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    // Returns a new factory per call; no instance is cached.
    return new ExperimentsRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static ExperimentsRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new ExperimentsRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
