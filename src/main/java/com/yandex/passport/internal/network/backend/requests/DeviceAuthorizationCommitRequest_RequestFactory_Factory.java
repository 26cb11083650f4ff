/*
 * Supplies DeviceAuthorizationCommitRequest.RequestFactory instances, each combining a
 * RequestCreator and a CommonBackendQuery drawn from providers when get() runs.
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
public final class DeviceAuthorizationCommitRequest_RequestFactory_Factory implements Factory<DeviceAuthorizationCommitRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  // Stores the two providers without calling them, so constructing this factory creates neither
  // dependency.
  public DeviceAuthorizationCommitRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public DeviceAuthorizationCommitRequest.RequestFactory get() {
    // The creator is fetched before the query; each call produces a new RequestFactory, with
    // nothing cached here.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  // Static counterpart of the constructor; the providers remain uncalled.
  public static DeviceAuthorizationCommitRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new DeviceAuthorizationCommitRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  // Bypasses the providers for callers that already hold both values.
  public static DeviceAuthorizationCommitRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    return new DeviceAuthorizationCommitRequest.RequestFactory(creator, query);
  }
}
