/*
 * Supplies GetDeviceCodeRequest.RequestFactory objects by resolving a RequestCreator and a
 * CommonBackendQuery from two stored providers and passing them to the constructor. create is the
 * graph's entry point, get builds one per call, and newInstance builds one from objects already in
 * hand.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceCodeRequest_RequestFactory_Factory implements Factory<GetDeviceCodeRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public GetDeviceCodeRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public GetDeviceCodeRequest.RequestFactory get() {
    // Both providers are asked again on each call, so each result is a distinct RequestFactory
    // even when its dependencies are shared.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static GetDeviceCodeRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new GetDeviceCodeRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static GetDeviceCodeRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new GetDeviceCodeRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
