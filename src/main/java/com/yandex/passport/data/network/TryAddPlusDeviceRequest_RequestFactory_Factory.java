/*
 * Builds TryAddPlusDeviceRequest.RequestFactory from a RequestCreator and a CommonBackendQuery,
 * both taken from providers only when get() is called. create() wraps the two providers in a new
 * factory, and newInstance performs the construction that get() delegates to.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.data.network.TryAddPlusDeviceRequest.RequestFactory;
import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.data.network.core.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TryAddPlusDeviceRequest_RequestFactory_Factory implements Factory<RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public TryAddPlusDeviceRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RequestFactory get() {
    // Each call resolves both providers again, requestCreator first, and returns a new
    // RequestFactory.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static TryAddPlusDeviceRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new TryAddPlusDeviceRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    // Parameter order must stay aligned with the RequestFactory constructor it forwards to.
    return new RequestFactory(requestCreator, commonBackendQuery);
  }
}
