/*
 * Supplies DeviceAuthorizationSubmitRequest.RequestFactory instances, each built from a
 * RequestCreator and a CommonBackendQuery supplied by providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceAuthorizationSubmitRequest_RequestFactory_Factory implements Factory<DeviceAuthorizationSubmitRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  // Keeps the providers as the factory's only state and does not call them here.
  public DeviceAuthorizationSubmitRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public DeviceAuthorizationSubmitRequest.RequestFactory get() {
    // Asks for the creator, then the query, and returns a new RequestFactory on every call.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static DeviceAuthorizationSubmitRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    // Static equivalent of the constructor; no provider is called.
    return new DeviceAuthorizationSubmitRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  // Constructs from values the caller supplies, with no providers involved.
  public static DeviceAuthorizationSubmitRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new DeviceAuthorizationSubmitRequest.RequestFactory(creator, query);
  }
}
