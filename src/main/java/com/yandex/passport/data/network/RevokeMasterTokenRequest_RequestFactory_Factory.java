/*
 * Supplies RevokeMasterTokenRequest.RequestFactory instances built from a RequestCreator and a
 * CommonBackendQuery. create() wraps the two providers, and get() resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RevokeMasterTokenRequest_RequestFactory_Factory implements Factory<RevokeMasterTokenRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  // Holds the providers without resolving them, so dependency lookup is deferred until get().
  public RevokeMasterTokenRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RevokeMasterTokenRequest.RequestFactory get() {
    // No caching: every call returns a new RequestFactory built from freshly read provider values.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static RevokeMasterTokenRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new RevokeMasterTokenRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  // For callers that already hold both dependencies; RequestCreator comes first,
  // CommonBackendQuery second.
  public static RevokeMasterTokenRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new RevokeMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
