/*
 * Supplies GetQrLinkRequest.RequestFactory objects from three providers: a RequestCreator, a
 * CommonBackendQuery and a HostDispatcher. create wraps the providers for the graph, get resolves
 * all three on each call, and newInstance passes them to the RequestFactory constructor in that
 * order. Besides the two dependencies every other request factory here takes, this one also needs
 * the HostDispatcher.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.HostDispatcher;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetQrLinkRequest_RequestFactory_Factory implements Factory<GetQrLinkRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  /**
   * The extra dependency this request factory takes beyond RequestCreator and CommonBackendQuery,
   * passed as the third constructor argument.
   */
  private final Provider<HostDispatcher> hostDispatcherProvider;

  public GetQrLinkRequest_RequestFactory_Factory(Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<HostDispatcher> hostDispatcherProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.hostDispatcherProvider = hostDispatcherProvider;
  }

  @Override
  public GetQrLinkRequest.RequestFactory get() {
    // Resolves the three providers left to right on each call and returns a new RequestFactory,
    // leaving sharing to the providers.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get(), hostDispatcherProvider.get());
  }

  public static GetQrLinkRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider,
      Provider<HostDispatcher> hostDispatcherProvider) {
    return new GetQrLinkRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider, hostDispatcherProvider);
  }

  public static GetQrLinkRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery, HostDispatcher hostDispatcher) {
    return new GetQrLinkRequest.RequestFactory(requestCreator, commonBackendQuery, hostDispatcher);
  }
}
