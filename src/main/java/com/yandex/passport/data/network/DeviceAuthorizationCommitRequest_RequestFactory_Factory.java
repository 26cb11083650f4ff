/*
 * Supplies DeviceAuthorizationCommitRequest.RequestFactory to Dagger by pairing a RequestCreator
 * with a CommonBackendQuery. Both are fetched from their providers only when get is called.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAuthorizationCommitRequest_RequestFactory_Factory implements Factory<DeviceAuthorizationCommitRequest.RequestFactory> {
  private final Provider<RequestCreator> creatorProvider;

  private final Provider<CommonBackendQuery> queryProvider;

  public DeviceAuthorizationCommitRequest_RequestFactory_Factory(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    this.creatorProvider = creatorProvider;
    this.queryProvider = queryProvider;
  }

  @Override
  public DeviceAuthorizationCommitRequest.RequestFactory get() {
    // Asks both providers again on every call and returns a fresh RequestFactory. Instances are
    // shared across calls only if the providers themselves return shared objects.
    return newInstance(creatorProvider.get(), queryProvider.get());
  }

  public static DeviceAuthorizationCommitRequest_RequestFactory_Factory create(
      Provider<RequestCreator> creatorProvider, Provider<CommonBackendQuery> queryProvider) {
    return new DeviceAuthorizationCommitRequest_RequestFactory_Factory(creatorProvider, queryProvider);
  }

  public static DeviceAuthorizationCommitRequest.RequestFactory newInstance(RequestCreator creator,
      CommonBackendQuery query) {
    // Direct construction path with no providers. Arguments go through in creator, query order, as
    // the nested RequestFactory constructor expects.
    return new DeviceAuthorizationCommitRequest.RequestFactory(creator, query);
  }
}
