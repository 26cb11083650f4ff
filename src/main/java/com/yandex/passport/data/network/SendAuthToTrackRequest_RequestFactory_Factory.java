/*
 * Supplies SendAuthToTrackRequest.RequestFactory instances from a RequestCreator provider and a
 * CommonBackendQuery provider. create() wraps the providers. get() resolves both and builds the
 * nested class through newInstance.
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
public final class SendAuthToTrackRequest_RequestFactory_Factory implements Factory<SendAuthToTrackRequest.RequestFactory> {
  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  // Providers are kept unresolved so both dependencies are fetched only when an instance is
  // requested.
  public SendAuthToTrackRequest_RequestFactory_Factory(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public SendAuthToTrackRequest.RequestFactory get() {
    // Each call builds a separate RequestFactory from the values the providers return at that
    // moment.
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static SendAuthToTrackRequest_RequestFactory_Factory create(
      Provider<RequestCreator> requestCreatorProvider,
      Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new SendAuthToTrackRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  // Direct constructor path for callers that already have a RequestCreator and a
  // CommonBackendQuery, in that order.
  public static SendAuthToTrackRequest.RequestFactory newInstance(RequestCreator requestCreator,
      CommonBackendQuery commonBackendQuery) {
    return new SendAuthToTrackRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
