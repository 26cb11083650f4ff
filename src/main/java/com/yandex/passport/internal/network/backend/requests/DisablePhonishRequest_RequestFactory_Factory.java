/*
 * Builds DisablePhonishRequest.RequestFactory objects from a RequestCreator provider and a
 * CommonBackendQuery provider. get() reads both providers and hands the values to newInstance,
 * which calls the nested class's constructor.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.RequestCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisablePhonishRequest_RequestFactory_Factory implements Factory<DisablePhonishRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public DisablePhonishRequest_RequestFactory_Factory(Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  public static DisablePhonishRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new DisablePhonishRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Skips the providers. The two parameters have distinct types, so passing them in the wrong
   * order fails to compile rather than mixing them up.
   */
  public static DisablePhonishRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new DisablePhonishRequest.RequestFactory(requestCreator, commonBackendQuery);
  }

  /**
   * Produces a new RequestFactory on every call; whether the two arguments are shared between
   * calls depends on how the providers are scoped.
   */
  @Override
  public DisablePhonishRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }
}
