/*
 * Supplies DeviceAuthorizationSubmitRequest.RequestFactory to Dagger from a RequestCreator and a
 * CommonBackendQuery, both obtained from providers at the moment get is called.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAuthorizationSubmitRequest_RequestFactory_Factory implements Factory<DeviceAuthorizationSubmitRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public DeviceAuthorizationSubmitRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public DeviceAuthorizationSubmitRequest.RequestFactory get() {
    // Re-resolves creator and query on every call and wraps them in a new RequestFactory. This
    // class holds no instance between calls, so reuse depends entirely on the providers.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static DeviceAuthorizationSubmitRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new DeviceAuthorizationSubmitRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static DeviceAuthorizationSubmitRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    // Constructs the RequestFactory directly without providers. The creator must come first and
    // the query second.
    return new DeviceAuthorizationSubmitRequest.RequestFactory(creator, query);
  }
}
